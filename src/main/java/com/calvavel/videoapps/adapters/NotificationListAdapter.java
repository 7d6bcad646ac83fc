/*
 * Holds the notifications shown so far and appends each further page with addAll. While a page
 * loads, addLoadingFooter appends an empty placeholder and removeLoadingFooter takes it away.
 * getItemViewType turns that placeholder into a progress row, which onBindViewHolder leaves
 * unfilled.
 */
package com.calvavel.videoapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvavel.videoapps.R;
import com.calvavel.videoapps.models.notifications.NotificationsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per notification, and a loading row at the end while more pages may come. The loading
 * row is an empty NotificationsItem at the end of the list.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private Context context;
    private List<NotificationsItem> notificationsItems = new ArrayList<>();
    /**
     * True exactly while the placeholder footer is the last element of notificationsItems.
     */
    private boolean isLoadingAdded = false;

    public NotificationListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while the flag is set. With the flag
        // clear, the last item binds as a notification.
        return (position == notificationsItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == LOADING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_progress, parent, false)) {
            };
        }
        return new NotificationViewHolder(inflater.inflate(R.layout.list_item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotificationViewHolder) {
            NotificationsItem item = notificationsItems.get(position);
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
            notificationViewHolder.title.setText(item.getNotificationTitle());
            notificationViewHolder.body.setText(item.getNotificationBody());
            notificationViewHolder.date.setText(item.getNotificationDate());
        }
    }

    @Override
    public int getItemCount() {
        return notificationsItems.size();
    }

    /**
     * Returns the empty placeholder if asked for the last position while loading.
     */
    public NotificationsItem getItem(int position) {
        return notificationsItems.get(position);
    }

    /**
     * New rows go after whatever is last, so the footer must be removed first or it would end up
     * among real rows. Example: with 10 rows, adding 5 inserts positions 10 to 14.
     */
    public void addAll(List<NotificationsItem> items) {
        int start = notificationsItems.size();
        notificationsItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clear() {
        // The flag is dropped too, since the footer went out with the list.
        isLoadingAdded = false;
        notificationsItems.clear();
        notifyDataSetChanged();
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        notificationsItems.add(new NotificationsItem());
        notifyItemInserted(notificationsItems.size() - 1);
    }

    public void removeLoadingFooter() {
        // The guard stops a second call from removing a real notification.
        if (isLoadingAdded) {
            isLoadingAdded = false;
            notificationsItems.remove(notificationsItems.size() - 1);
            // After the removal the size equals the footer's old index. Example: 11 entries with
            // the footer at 10; removing it leaves 10 and notifies position 10.
            notifyItemRemoved(notificationsItems.size());
        }
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView body;
        TextView date;

        NotificationViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notificationTitle);
            body = view.findViewById(R.id.notificationBody);
            date = view.findViewById(R.id.notificationDate);
        }
    }
}
