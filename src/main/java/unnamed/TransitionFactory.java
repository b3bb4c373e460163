package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public interface TransitionFactory<R> {
  /**
   * Takes the data source and whether this is the first resource, and returns a Transition for R.
   */
  Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
