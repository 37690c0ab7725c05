// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.core;

import java.util.ArrayList;
import java.util.List;

/** A photo, video or audio item to show on the TV, found at an URL. */
public class MediaInfo {
    private final String url;
    private final String mimeType;
    private final String title;
    private final String description;
    private final List<ImageInfo> images;
    private final SubtitleInfo subtitleInfo;
    private final long duration;

    private MediaInfo(Builder b) {
        url = b.url;
        mimeType = b.mimeType;
        title = b.title;
        description = b.description;
        images = b.images;
        subtitleInfo = b.subtitleInfo;
        duration = b.duration;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public SubtitleInfo getSubtitleInfo() {
        return subtitleInfo;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private final String url;
        private final String mimeType;
        private String title;
        private String description;
        private final List<ImageInfo> images = new ArrayList<>();
        /**
         * No setter fills this, so every MediaInfo built here has a null subtitleInfo, unlike
         * Connect SDK's builder, which offers setSubtitleInfo.
         */
        private SubtitleInfo subtitleInfo;
        private long duration;

        public Builder(String url, String mimeType) {
            this.url = url;
            this.mimeType = mimeType;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setIcon(String iconUrl) {
            images.clear();
            if (iconUrl != null && !iconUrl.isEmpty()) images.add(new ImageInfo(iconUrl));
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }
}
