/*
 * Renders the home feed, a mixed list of sections, a categories block and native ads, each handled
 * by its runtime type. Sections and the categories block share one row layout. Each bind gives
 * that row's inner horizontal list a fresh SectionListDataAdapter. Ad rows are filled by
 * SectionListDataAdapter's static helper. A section's More button reports to the context, which
 * must be a CategoryClickListener.
 */
package com.calvavel.videoapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.interfaces.CategoryClickListener;
import com.calvavel.videoapps.models.CategoryResponse;
import com.calvavel.videoapps.models.SectionDataModel;
import com.calvavel.videoapps.viewholders.UnifiedNativeAdViewHolder;

import java.util.ArrayList;

/**
 * The feed's rows, chosen by the runtime type of each item: a SectionDataModel or a
 * CategoryResponse is a titled horizontal list, a UnifiedNativeAd is an ad row.
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_VIEW_TYPE = 0;
    private static final int CATEGORIES_VIEW_TYPE = 1;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 2;

    private ArrayList<Object> dataList;
    private Context mContext;

    public RecyclerViewDataAdapter(Context context, ArrayList<Object> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is neither an ad nor a CategoryResponse counts as a section and is later
        // cast to SectionDataModel.
        Object item = dataList.get(position);
        if (item instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        } else if (item instanceof CategoryResponse) {
            return CATEGORIES_VIEW_TYPE;
        }
        return SECTION_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            return new UnifiedNativeAdViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ad_unified, viewGroup, false));
        }
        // The section and categories view types use the same row layout, so one holder class
        // serves both.
        return new ItemRowHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_section, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Object item = dataList.get(i);
        switch (getItemViewType(i)) {
            case SECTION_VIEW_TYPE:
                final SectionDataModel section = (SectionDataModel) item;
                ItemRowHolder sectionHolder = (ItemRowHolder) holder;
                sectionHolder.bind(section.getHeaderTitle(), section.getAllItemsInSection());
                // Only a category's section leads to its page; the featured one has no slug.
                if (section.getCategorySlug() != null) {
                    sectionHolder.btnMore.setVisibility(View.VISIBLE);
                    // The context is cast only at click time, so a context that is not a
                    // CategoryClickListener fails only when More is tapped.
                    sectionHolder.btnMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((CategoryClickListener) mContext).onCategoryClicked(section.getHeaderTitle(), section.getCategorySlug());
                        }
                    });
                } else {
                    // Holders are recycled, so the button is hidden explicitly; otherwise a
                    // featured row could keep a button shown for an earlier category.
                    sectionHolder.btnMore.setVisibility(View.GONE);
                }
                break;

            case CATEGORIES_VIEW_TYPE:
                CategoryResponse categoryResponse = (CategoryResponse) item;
                ItemRowHolder categoriesHolder = (ItemRowHolder) holder;
                // The categories are copied into a list of Object because the inner adapter takes
                // mixed items.
                categoriesHolder.bind(categoryResponse.getTitle(), new ArrayList<Object>(categoryResponse.getCategories()));
                // Hidden explicitly because this holder may have been recycled from a section row
                // that showed More.
                categoriesHolder.btnMore.setVisibility(View.GONE);
                break;

            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // SectionListDataAdapter holds the code that fills an ad row.
                SectionListDataAdapter.populateNativeAdView((UnifiedNativeAd) item, ((UnifiedNativeAdViewHolder) holder).getAdView());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected Button btnMore;
        protected RecyclerView recyclerViewList;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.btnMore = view.findViewById(R.id.btnMore);
            this.recyclerViewList = view.findViewById(R.id.recycler_view_list);
            // Set once per holder; the horizontal layout manager stays across rebinds, and bind
            // only swaps the adapter.
            this.recyclerViewList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        void bind(String title, ArrayList<Object> items) {
            itemTitle.setText(title);
            // A new inner adapter is built on each bind, from the items of the row being bound.
            recyclerViewList.setAdapter(new SectionListDataAdapter(mContext, items));
        }
    }
}
