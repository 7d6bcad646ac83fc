/*
 * Reads a category's name and slug from the launching intent, shows the name as the title, and
 * asks the server for every video of that category with this activity as observer. When a
 * successful video list arrives it becomes the list's adapter. A tap on a row opens
 * VideoPlayActivity for that video.
 */
package com.calvavel.videoapps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvavel.videoapps.R;
import com.calvavel.videoapps.adapters.UpcomingVideosAdapter;
import com.calvavel.videoapps.interfaces.OnRecyclerviewItemClickListener;
import com.calvavel.videoapps.models.FeaturedVideoItem;
import com.calvavel.videoapps.models.VideoItem;
import com.calvavel.videoapps.models.VideoListResponse;
import com.calvavel.videoapps.retrofit.ApiRequestService;
import com.calvavel.videoapps.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

/**
 * Lists every video of the category named by the "category_name" and "category_slug" extras.
 */
public class ViewAllCategroiesVideoActivity extends BaseActivity implements OnRecyclerviewItemClickListener, Observer<Object> {

    private RecyclerView categoryVideosRecyclerview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_categories_video);
        String categoryName = getIntent().getStringExtra("category_name");
        String categorySlug = getIntent().getStringExtra("category_slug");
        ((TextView) findViewById(R.id.toolbarTitle)).setText(categoryName);
        categoryVideosRecyclerview = findViewById(R.id.categoryVideosRecyclerview);
        categoryVideosRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Without a network the request is skipped and the list stays empty; only the toast tells
        // the user why.
        if (AppUtils.isNetworkAvailable(this)) {
            new ApiRequestService().fetchAllVideosByCategory(categoryName, categorySlug, this);
        } else {
            AppUtils.showMessage(categoryVideosRecyclerview, this, getResources().getString(R.string.network_error));
        }
    }

    @Override
    public void onItemClick(VideoItem videoItem) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("videoId", videoItem.getVideoId());
        intent.putExtra("videoTitle", videoItem.getTitle());
        // Only the first category is passed on; a video with no categories starts the player
        // without a category_slug extra.
        if (videoItem.getCategory().size() > 0) {
            intent.putExtra("category_slug", videoItem.getCategory().get(0));
        }
        startActivity(intent);
    }

    @Override
    public void onFeaturedItemClick(FeaturedVideoItem videoItem) {
        // This page lists plain videos only.
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // Results arrive as untyped objects, so both the Response wrapper and its body type are
        // checked. An unsuccessful response or another body type is ignored, and the list stays
        // empty.
        if (o instanceof Response) {
            Response response = (Response) o;
            if (response.isSuccessful() && response.body() instanceof VideoListResponse) {
                // ApiRequestService observes on the main thread, so the adapter can be set here
                // directly.
                categoryVideosRecyclerview.setAdapter(new UpcomingVideosAdapter(this, ((VideoListResponse) response.body()).getVideoItems()));
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
