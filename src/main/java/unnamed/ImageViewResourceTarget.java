/*
 * Base target for an ImageView. It shows placeholder and error drawables through the load
 * lifecycle and keeps an Animatable when the delivered resource is one, starting it at once and
 * stopping or restarting it with onStop and onStart. Subclasses supply applyResource.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageViewResourceTarget<Z> extends BaseViewTarget<ImageView, Z> implements ItemFilter.Callback2 {
    public Animatable animatable;

    public ImageViewResourceTarget(ImageView view) {
        super(view);
    }

    /**
     * setResource(null) runs first so the subclass clears its resource and the animatable
     * reference is dropped; the placeholder is then set last so it is what the view shows.
     */
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        this.setResource(null);
        this.setDrawable(placeholder);
    }

    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        this.setResource(null);
        this.setDrawable(errorDrawable);
    }

    /**
     * Stops the running animation before setResource(null) discards the reference to it.
     */
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        if(this.animatable != null) {
            this.animatable.stop();
        }

        this.setResource(null);
        this.setDrawable(placeholder);
    }

    public void onResourceReady(Z resource, ItemFilter<? super Z> transition) {
        // A null transition, or one whose matches returns false, applies the resource directly.
        // When it returns true, only the animatable is tracked and applyResource is not called.
        if(transition == null || !transition.matches(resource, this)) {
            this.setResource(resource);
        } else {
            this.setAnimatable(resource);
        }

    }

    public void onStart() {
        if(this.animatable != null) {
            this.animatable.start();
        }

    }

    public void onStop() {
        if(this.animatable != null) {
            this.animatable.stop();
        }

    }

    public abstract void applyResource(Z resource);

    public final void setResource(Z resource) {
        this.applyResource(resource);
        this.setAnimatable(resource);
    }

    /**
     * Starts the animation immediately and clears the reference for any non-animatable resource,
     * including null.
     */
    public final void setAnimatable(Z resource) {
        if(resource instanceof Animatable) {
            this.animatable = (Animatable)resource;
            this.animatable.start();
        } else {
            this.animatable = null;
        }

    }

    public void setDrawable(Drawable drawable) {
        ((ImageView)this.view).setImageDrawable(drawable);
    }
}
