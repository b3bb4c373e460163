/*
 * Builds a DefaultRenderer for the given context and attaches the supplied path builder before
 * returning it.
 */
package unnamed;

import android.content.Context;

public final class RendererFactory {

    public static Renderer create(final Context context, final PathBuilder pathBuilder) {
        Renderer renderer = new DefaultRenderer(context);

        renderer.setPathBuilder(pathBuilder);
        return renderer;
    }

}
