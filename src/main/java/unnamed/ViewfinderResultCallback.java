package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.fenlezo.tao800.share.widget.zxing.view.ViewfinderView;

/**
 * Callback to notify the ViewfinderView that something interesting happened with the preview.
 */
public final class ViewfinderResultCallback implements ResultPointCallback {

  public final ViewfinderView viewfinder;

  public ViewfinderResultCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    // ZXing calls this during decoding with each candidate point, so the viewfinder can draw it
    // before a result exists.
    viewfinder.addPossibleResultPoint(point);
  }
}
