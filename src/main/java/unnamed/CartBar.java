package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONObject;

/**
 * The add-on screen's cart bar: how many pieces the signed-in user's cart holds, and a tap that
 * goes to the cart.
 */
public class CartBar extends TextView {
    public interface OnCartClickListener {
        void onCartClick();
    }

    public String category = "";
    public boolean released;

    public CartBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#e60044"));
        setText("购物车");
    }

    public void setOnCartClickListener(final OnCartClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCartClick();
            }
        });
    }

    /** Adds the bar at the bottom of the screen's root view. */
    public void attach(View root) {
        if (getParent() == null && root instanceof ViewGroup) {
            ((ViewGroup) root).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(getContext(), 48)));
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** Asks the cart service for the cart's piece count and shows it. */
    public void refresh() {
        if (!Tao800Application.isLogin()) {
            return;
        }
        HttpRequester requester = new HttpRequester();
        NetworkWorker.getInstance().get(Tao800API.getNetwork().GET_USER_CART_COUNT_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (released || status != 200 || TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    setText("购物车(" + new JSONObject(result).optInt("value") + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, requester);
    }

    /** The screen is gone: answers that come later are dropped. */
    public void release() {
        released = true;
    }
}
