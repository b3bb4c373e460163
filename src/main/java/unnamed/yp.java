package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public interface yp<R> {
  /**
   * Takes the data source and whether this is the first resource, and returns a Transition for R.
   */
  Transition<R> a(DataSource dataSource, boolean isFirstResource);
}
