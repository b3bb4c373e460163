/*
 * Shows a full-screen dialog that holds a HotCategoryView and slides its grid into place each time
 * the dialog is shown. The constructor builds everything through initView. setCategories passes a
 * list into the view, and show starts the entrance animation once the window is up.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.fenlezo.zhe800.common.models.HotCategoryDeal;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.list.components.HotCategoryView;

import java.util.List;

public class HotCategoryDialog extends Dialog {
    public ImageView closeButton;
    public HotCategoryView categoryView;

    public Animation slideIn;

    public HotCategoryDialog(Context context) {
        super(context, HotCategoryStyles.hot_category_dialog_style);
        initView(context);
    }

    public final void initView(Context context) {
        //初始化动画的参数
        slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.15f, Animation.RELATIVE_TO_SELF, 0.0f);
        // The grid starts 15% of its own height below its final spot and moves up to it; the
        // overshoot tension of 3.0 makes it pass the spot and settle back within 400 ms.
        slideIn.setDuration(400);
        slideIn.setInterpolator(new OvershootInterpolator(3.0f));

        setContentView(HotCategoryLayouts.hot_category_dialog);
        // The lookups need setContentView first, or findViewById finds nothing.
        categoryView = (HotCategoryView) findViewById(HotCategoryIds.hot_category);

        closeButton = (ImageView) findViewById(HotCategoryIds.iv_caceled);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Sizes the window to the screen width and ScreenUtil.HEIGHT instead of the style's
        // default size.
        lp.width = ScreenUtil.getWidth();
        lp.height = ScreenUtil.HEIGHT;

        dialogWindow.setAttributes(lp);
    }

    public void setCategories(List<HotCategoryDeal.HotCategoryValue> categories) {
        categoryView.setVisibility(View.VISIBLE);
        categoryView.updateList(categories);
    }

    @Override
    public void show() {
        // super.show() runs first so the grid is attached when the animation starts, and the
        // animation replays on every show.
        super.show();
        categoryView.categoryGrid.startAnimation(slideIn);
    }
}
