package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A minute after the cart shows (message 1999999) the cart is loaded again, so expired lines show. */
public class ExpiredCheckHandler extends Handler {
    private final CartPresenter presenter;

    public ExpiredCheckHandler(Activity activity, CartPresenter presenter) {
        super(Looper.getMainLooper());
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1999999) {
            presenter.refreshCart();
        }
    }
}
