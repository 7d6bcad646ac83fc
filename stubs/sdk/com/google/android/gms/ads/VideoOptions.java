// Stand-in for the Google Mobile Ads SDK in this project: video options for native ads; it
// only holds the start-muted flag the project sets.
package com.google.android.gms.ads;

public final class VideoOptions {

    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    @Override
    public String toString() {
        return "VideoOptions{startMuted=" + startMuted + "}";
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder() {
        }

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
