/*
 * Runs one VideoItemDao call off the main thread, chosen by the int given to the constructor. 0
 * inserts the item and returns it when the new row id is positive, else null. 1 deletes rows with
 * its videoId and returns null. 2 returns the stored row for that videoId. Other values return the
 * item unchanged.
 */
package com.calvavel.videoapps.async;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.calvavel.videoapps.databases.TokplayDatabase;
import com.calvavel.videoapps.models.VideoItem;

public class VideoFavoriteOperateAsync extends AsyncTask<String  ,Integer, VideoItem>{

    private Context context;
    private Application application;
    private TokplayDatabase tokplayDatabase;
    private VideoItem videoItem;
    private int operation;



    public VideoFavoriteOperateAsync(Context context, Application application, VideoItem videoItem, int operatin) {
        this.application = application;
        this.context = context;
        this.videoItem = videoItem;
        this.operation = operatin;
        // The database handle is fetched once here from the application, before execute starts the
        // background work.
        this.tokplayDatabase = TokplayDatabase.getDatabase( application );
    }

    @Override
    protected VideoItem doInBackground(String... strings) {
        switch (operation) {
            case 0:
                // Insert to database
                if (tokplayDatabase.videoItemDao().insert(videoItem) > 0) {

                    return videoItem;
                }
                return null;
            case 1:
                //   Delete from database
                tokplayDatabase.videoItemDao().deleteVideo(videoItem.getVideoId());
                return null;
            case 2:
                return tokplayDatabase.videoItemDao().getVideoItemByVideoId(videoItem.getVideoId());

        }

        return videoItem;
    }

    @Override
    protected void onPostExecute(VideoItem videoItem) {
        super.onPostExecute(videoItem);
    }
}
