// Stand-in for the YouTube Android Player API in this project: the thumbnail loader type the
// project keeps per thumbnail view, so it can release it.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    void release();
}
