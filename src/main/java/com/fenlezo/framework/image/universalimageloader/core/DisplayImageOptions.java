package com.fenlezo.framework.image.universalimageloader.core;

import android.graphics.Bitmap;

/**
 * How one image is to be shown: whether it may come from and go to the memory and disk caches,
 * and the bitmap config to decode with. Built with {@link Builder}.
 */
public final class DisplayImageOptions {
    private final boolean cacheInMemory;
    private final boolean cacheOnDisc;
    private final Bitmap.Config bitmapConfig;

    private DisplayImageOptions(Builder builder) {
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisc = builder.cacheOnDisc;
        this.bitmapConfig = builder.bitmapConfig;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisc() {
        return cacheOnDisc;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public static class Builder {
        private boolean cacheInMemory = false;
        private boolean cacheOnDisc = false;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisc(boolean cacheOnDisc) {
            this.cacheOnDisc = cacheOnDisc;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
