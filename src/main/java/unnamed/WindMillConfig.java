/*
 * Holds the windmill layout settings. Builder collects the card size in dp plus the loop and
 * offset values, and build converts the size to pixels with DpUtils. maxRotation and curved are
 * not set by Builder, so they keep 0 and false unless assigned directly.
 */
package unnamed;

import android.content.Context;

/** The windmill's card size (set in dp, kept in px), its loop and offset, tilt and curve. */
public class WindMillConfig {
    public int itemWidth;
    public int itemHeight;
    public boolean loop;
    public int offset;
    public float maxRotation;
    public boolean curved;

    /**
     * newBuilder and builder are interchangeable; both return a fresh Builder.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public float getMaxRotation() {
        return maxRotation;
    }

    public boolean isCurved() {
        return curved;
    }

    public static class Builder {
        public final Context context;
        /**
         * build fills in and returns this one object, so calling build twice returns the same
         * config, and a later setter call also changes it.
         */
        public final WindMillConfig config = new WindMillConfig();
        /**
         * Card size defaults to 300 by 400 dp when the item setters are not called.
         */
        public int widthDp = 300;
        public int heightDp = 400;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLoop(boolean loop) {
            config.loop = loop;
            return this;
        }

        public Builder setOffset(int offset) {
            config.offset = offset;
            return this;
        }

        public Builder setItemHeight(int dp) {
            heightDp = dp;
            return this;
        }

        public Builder setItemWidth(int dp) {
            widthDp = dp;
            return this;
        }

        /**
         * Sizes are converted at build time, so the screen density of this builder's context
         * decides the pixel values.
         */
        public WindMillConfig build() {
            config.itemWidth = DpUtils.dpToPx(context, widthDp);
            config.itemHeight = DpUtils.dpToPx(context, heightDp);
            return config;
        }
    }
}
