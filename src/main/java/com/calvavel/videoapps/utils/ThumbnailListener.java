/*
 * Keeps a reference to its owner's map of thumbnail views and their loaders, shared rather than
 * copied, and releases every loader in it at once.
 */
package com.calvavel.videoapps.utils;

import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.Map;

/**
 * Shares the adapter's map of thumbnail loaders so they can be released together.
 */
public class ThumbnailListener {

    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;

    public ThumbnailListener(Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap) {
        this.thumbnailViewToLoaderMap = thumbnailViewToLoaderMap;
    }

    public void releaseLoaders() {
        for (YouTubeThumbnailLoader loader : thumbnailViewToLoaderMap.values()) {
            loader.release();
        }
        // Clearing after the release stops a later call from releasing the same loaders again.
        thumbnailViewToLoaderMap.clear();
    }
}
