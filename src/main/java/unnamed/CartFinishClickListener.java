package unnamed;

import android.app.Activity;
import android.view.View;

/** The bottom button: it needs some lines checked; in edit mode it deletes them, otherwise it checks them out. */
public class CartFinishClickListener implements View.OnClickListener {
    private final Activity activity;
    private final CartPresenter presenter;
    private final CartView view;

    public CartFinishClickListener(Activity activity, CartPresenter presenter, CartView view) {
        this.activity = activity;
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (presenter.getSelectedItemCount() <= 0) {
            ToastUtil.show(activity, "您还没有选择宝贝哦");
        } else if (CartAdapterBase.isEditMode) {
            view.showDeleteConfirm(null);
        } else {
            presenter.submit();
        }
    }
}
