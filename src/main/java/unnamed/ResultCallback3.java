/*
 * Glide load callback: a lock object, success with resource and data source, and failure.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public interface ResultCallback3 {
  public Object getLock();

  public void onResult(Resource<?> resource, DataSource dataSource);

  void onFailure(GlideException exception);
}
