package unnamed;

import com.bumptech.glide.load.Transformation;

/** A Glide {@link Transformation} of this app's image loading; it adds no members. */
public interface Transformation2<T> extends Transformation<T> {
}
