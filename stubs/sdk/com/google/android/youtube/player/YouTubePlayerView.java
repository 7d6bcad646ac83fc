// Stand-in for the YouTube Android Player API in this project: a text view in place of the
// player. initialize() hands the listener a player at once (a fresh start, wasRestored false);
// that player's loadVideo(id) shows the requested video id as text, and setFullscreen(b) passes
// b on to the fullscreen listener. Calls are logged; no video is played.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    private static final String TAG = "YouTubeStub";

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        Log.i(TAG, "YouTubePlayerView.initialize: reporting success with a stand-in player");
        YouTubePlayer player = new YouTubePlayer() {
            private YouTubePlayer.OnFullscreenListener fullscreenListener;

            @Override
            public void loadVideo(String videoId) {
                Log.i(TAG, "loadVideo " + videoId);
                setText(videoId);
            }

            @Override
            public void setOnFullscreenListener(YouTubePlayer.OnFullscreenListener l) {
                fullscreenListener = l;
            }

            @Override
            public void setFullscreen(boolean fullscreen) {
                Log.i(TAG, "setFullscreen " + fullscreen);
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreen(fullscreen);
                }
            }
        };
        listener.onInitializationSuccess(this, player, false);
    }
}
