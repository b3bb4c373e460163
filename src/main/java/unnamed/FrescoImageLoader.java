/*
 * The Builder collects an optional placeholder and failure drawable into an immutable loader.
 * display puts those drawables on the view's hierarchy, then attaches a new controller for the
 * URI.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/** Loads a URI into a Fresco view, with optional placeholder and failure drawables. */
public class FrescoImageLoader {

    /**
     * Unset drawables stay null, which display treats as leaving the view's own drawables
     * unchanged.
     */
    public static class Builder {
        private Drawable placeholder;
        private Drawable failure;

        public Builder setPlaceholderImage(Drawable d) {
            placeholder = d;
            return this;
        }

        public Builder setFailureImage(Drawable d) {
            failure = d;
            return this;
        }

        public FrescoImageLoader build() {
            return new FrescoImageLoader(placeholder, failure);
        }
    }

    private final Drawable placeholder;
    private final Drawable failure;

    private FrescoImageLoader(Drawable placeholder, Drawable failure) {
        this.placeholder = placeholder;
        this.failure = failure;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void display(SimpleDraweeView view, String src) {
        // Loads without a listener.
        display(view, src, null);
    }

    /** The listener is told of the load when it is a Fresco controller listener. */
    @SuppressWarnings("unchecked")
    public void display(SimpleDraweeView view, String src, Object listener) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // Only non-null drawables are set, so a view keeps any placeholder or failure image it
        // already had.
        if (placeholder != null) {
            hierarchy.setPlaceholderImage(placeholder);
        }
        if (failure != null) {
            hierarchy.setFailureImage(failure);
        }
        // Passing the old controller lets Fresco reuse the view's current controller instead of
        // building a new one, which suits recycled list rows.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(src))
                .setOldController(view.getController())
                .setControllerListener(listener instanceof ControllerListener
                        ? (ControllerListener<? super ImageInfo>) listener : null)
                .build();
        view.setController(controller);
    }
}
