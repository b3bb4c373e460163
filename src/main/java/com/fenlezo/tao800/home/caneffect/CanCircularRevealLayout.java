package com.fenlezo.tao800.home.caneffect;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal of a view: a circle around (centerX, centerY) that grows or shrinks from
 * startRadius to endRadius and clips the view to it.
 */
public final class CanCircularRevealLayout {

    private CanCircularRevealLayout() {
    }

    /** Collects the reveal's centre and radii, then creates the animator with create(). */
    public static final class Builder {
        private final View view;
        private int centerX;
        private int centerY;
        private float startRadius;
        private float endRadius;

        private Builder(View view) {
            this.view = view;
        }

        public static Builder on(View view) {
            return new Builder(view);
        }

        public Builder centerX(int centerX) {
            this.centerX = centerX;
            return this;
        }

        public Builder centerY(int centerY) {
            this.centerY = centerY;
            return this;
        }

        public Builder startRadius(float startRadius) {
            this.startRadius = startRadius;
            return this;
        }

        public Builder endRadius(float endRadius) {
            this.endRadius = endRadius;
            return this;
        }

        /** The view must be attached to a window when the animator is created. */
        public Animator create() {
            return ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
        }
    }
}
