package unnamed;

import android.app.Activity;

/** Makes the cart's presenter and hands it to its view. */
public class CartPresenterBinder {
    public CartPresenterBinder(CartView view, Activity activity) {
        view.setPresenter(new CartPresenter(view, activity));
    }
}
