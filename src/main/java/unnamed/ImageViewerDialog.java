/*
 * Modal dialog that shows a bitmap with cancel and confirm buttons and ignores touches outside it.
 * The constructor already wires every view, so setImage may be called as soon as it returns.
 * Cancel only closes the dialog, while confirm closes it and then passes the string "true" to the
 * callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class ImageViewerDialog extends Dialog {

  public ImageView imageView;
  public TextView cancelButton;
  public TextView confirmButton;
  public ResultCallback6 callback;
  public Context context;

  public ImageViewerDialog(Context context, ResultCallback6 callback) {
    super(context, R.style.dialog_style);
    this.callback = callback;
    this.context = context;
    initViews();
  }

  public final void initViews() {
    setContentView(R.layout.dialog_imageviewer);
    setCanceledOnTouchOutside(false);
    imageView = findViewById(IdRes3.iv_image);
    cancelButton = findViewById(IdRes3.wish_dialog_cancel_btn);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isShowing()) {
          dismiss();
        }
      }
    });

    confirmButton = findViewById(IdRes3.wish_dialog_confirm_btn);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        callback.callBack("true");
      }
    });
  }

  /**
   * The bitmap must be non-null and have a non-zero width, since its width is the divisor below.
   */
  public void setImage(Bitmap bitmap) {
    imageView.setImageBitmap(bitmap);
    // Scales the height to a 270dp-wide box and keeps the aspect ratio, multiplying before the
    // integer division. For example, with 270dp at 810px, a 600x300 bitmap gives 300*810/600 = 405
    // < 810, so the view height becomes 405px. A bitmap at least as tall as it is wide keeps the
    // layout's own height.
    int height = bitmap.getHeight() * ScreenUtil.dip2px(context, 270) / bitmap.getWidth();
    if (height < ScreenUtil.dip2px(context, 270)) {
      imageView.getLayoutParams().height = bitmap.getHeight() * ScreenUtil.dip2px(context, 270) / bitmap.getWidth();
    }
  }
}
