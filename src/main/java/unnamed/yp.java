package unnamed;

import com.bumptech.glide.load.DataSource;

public interface yp<R> {
  /**
   * Takes the data source and whether this is the first resource, and returns an xp for R.
   */
  xp<R> a(DataSource dataSource, boolean isFirstResource);
}
