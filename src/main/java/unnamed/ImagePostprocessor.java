package unnamed;

import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * The placeholder loader's postprocessor: the decoded bitmap is copied into a bitmap of the
 * pipeline's own pool before display (Fresco's base behaviour), so the cached original stays
 * untouched.
 */
public class ImagePostprocessor extends BasePostprocessor {

    @Override
    public String getName() {
        return "ImagePostprocessor";
    }
}
