/*
 * Base for the coudan screens: onCreate registers with PosTypeUtil and then reads the launch
 * Intent into fields, and onDestroy unregisters. parseIntent accepts either a scheme link whose
 * query carries type and id, or plain extras. In both cases it then reads the coupon extra into
 * promoText and the static hasPromo. Subclasses implement the abstract callbacks through which
 * loaded data, clicks, errors and loading states reach the screen.
 */
package com.fenlezo.zhe800.cart.coudan.mvp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fenlezo.zhe800.common.statistic.ActivityStatistic;

import org.greenrobot.eventbus.Subscribe;

import unnamed.CartItem;
import unnamed.DealListResult;
import unnamed.PosTypeUtil;

/**
 * 凑单模块基类
 */
public abstract class CBaseActivity extends ActivityStatistic{

    /**
     * This holds the raw coupon extra and becomes null when the Intent has none, because
     * parseIntent assigns it without a check.
     */
    public String coupon = "";

    /** What the launch names: page type, add-on list id, shop, product, whether it came from a coupon. */
    public int pageType;
    public String coudanId = "";
    public String shopId = "";
    public String zid = "";
    public boolean fromFlag;
    /** The promotion shown in the filter bar; launchWithInfo sets the statics before starting. */
    public static int cartType;
    /**
     * These fields are static, so every instance shares them, and the latest parseIntent
     * overwrites them for all open screens.
     */
    public static String promoId = "";
    public static boolean hasPromo;
    public String promoText = "";

    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // 1. 由scheme方式启动该Activity
            Uri coudanURI = intent.getData();
            if (coudanURI != null) {
                Log.i("CBaseActivity", "invoke to coudan by scheme!");
                String type = coudanURI.getQueryParameter("type");
                String id = coudanURI.getQueryParameter("id");
                // The type is taken only when it is non-empty and all digits: "type=2" gives 2,
                // while "type=abc" or a missing type leaves pageType as it was, which is 0 on a
                // fresh activity.
                if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
                    pageType = Integer.parseInt(type);
                }
                // A link's id is the discount's (or the seller's) id, the promotion it shows.
                coudanId = id;
                promoId = id;
                // Even a scheme launch reads from_quan from the extras, defaulting to false.
                boolean fromQuan = intent.getBooleanExtra("from_quan", false);
                fromFlag = fromQuan;
                int intFormDealItem = intent.getIntExtra("is_deal_detail", 3);
            } else {
                // 2. 通过startActivity方式启动该Activity
                Log.i("CBaseActivity", "invoke to coudan by startActivity!");
                int type;
                String id;
                String zId;
                String shopId;
                if (intent != null) {
                    // Missing extras give a type of 0 and a null id.
                    type = intent.getIntExtra("type", 0);
                    id = intent.getStringExtra("id");
                    // zid and shopId are only overwritten when their extra is present; otherwise
                    // they keep their "" defaults.
                    if (intent.hasExtra("zId")) {
                        zId = intent.getStringExtra("zId");
                        zid = zId;
                    }
                    if (intent.hasExtra("shopId")) {
                        shopId = intent.getStringExtra("shopId");
                        this.shopId = shopId;
                    }
                    pageType = type;
                    coudanId = id;
                }
                if (intent.hasExtra("from_quan")) {
                    boolean from;
                    from = intent.getBooleanExtra("from_quan", false);
                    fromFlag = from;
                }
            }
        }
        // hasPromo is true only for a coupon that is neither null nor "", and promoText copies the
        // coupon as it is.
        coupon = intent.getStringExtra("coupon");
        boolean isempty = "".equals(coupon);
        promoText = coupon;
        hasPromo = !isempty && coupon != null;
    }

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PosTypeUtil.register(this);
        // A subclass that calls super.onCreate first sees the parsed fields once that call
        // returns.
        parseIntent();
    }

    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate.
        PosTypeUtil.unregister(this);
    }

    // What the presenter and the list hand back to the screen.
    public abstract void onItemClick(DealListResult.DealItem item, int position);

    public abstract void onLoginRequired();

    public abstract void onCartItemAdded(CartItem item);

    public abstract void onCartDataLoaded(Object cartInfo);

    public abstract void onDataLoaded(int dataType, Object httpResult);

    public abstract void onLoadError(int errCode);

    public abstract void showLoadingView();

    public abstract void showLoadedOk();

    public abstract void showToast(String message);

    public abstract void showDialog();

    public abstract void dismissDialog();
}
