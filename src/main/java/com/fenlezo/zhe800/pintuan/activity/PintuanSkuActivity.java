/*
 * Shows a bottom-sheet dialog activity where the user picks a product's image and size variants
 * and a purchase quantity, then either opens an order page or returns a choice to the caller. The
 * launcher passes the product, the SKU model and the flags in Intent extras. onCreate reads them
 * and builds a PintuanSkuPresenter, and the presenter reports changes back through the
 * PresenterView callbacks. Those callbacks redraw the tag groups and recompute the stock ceiling
 * for the quantity stepper. The quantity, selections and stock are saved into DiscountCache static
 * fields on every close and read back on the next onCreate, so a reopened sheet resumes where it
 * stopped.
 */
package com.fenlezo.zhe800.pintuan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.pintuan.model.DetailOrder;
import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;
import com.fenlezo.zhe800.pintuan.model.SkuObj;
import com.fenlezo.zhe800.pintuan.model.SkuViewModel;
import com.fenlezo.zhe800.pintuan.model.Tag;
import com.fenlezo.zhe800.pintuan.view.TagView;

import java.util.Map;

import unnamed.ViewIdResources;
import unnamed.ProductImagePreviewDialog;
import unnamed.LayoutRes;
import unnamed.StringResourceIds;
import unnamed.StyleRes;
import unnamed.CaptchaTipPopup;
import unnamed.PintuanSkuPresenter;
import unnamed.StatisticSender;
import unnamed.CommonUtils;
import unnamed.AnimResIds;
import unnamed.DiscountCache;
import unnamed.ColorResources3;
import unnamed.PageRouter;
import unnamed.DrawableResources4;
import unnamed.ImageLoader2;

/**
 * The activity acts both as the presenter's view and as the click listener for the same-style,
 * remind, single-buy and group-buy buttons.
 */
public class PintuanSkuActivity extends PintuanBaseActivity implements PintuanSkuPresenter.PresenterView, View.OnClickListener {
    public TextView titleView, priceView;
    public ImageView imageView, closeImageView;
    public LinearLayout imgLayout, sizeLayout, closeLayout;
    public TagView imgGroup, sizeGroup;
    public Button buyButton;
    public TextView numView, addView, minusView;
    public SkuViewModel skuViewModel;
    /**
     * buyCount is the chosen quantity and stockCount is its upper bound; buyerCount and limitTimes
     * together give the per-user purchase cap.
     */
    public int buyCount = 1, stockCount = 1, buyerCount;
    public boolean isPin = false, enableBuy = false;
    public LinearLayout todoLayout;
    public Button sameButton, remindButton;
    public LinearLayout goingLayout;
    public Button buySingleButton, buyPinButton;
    public TextView imgNameView, sizeNameView, sizeUrlView;
    public Handler handler = new Handler(Looper.getMainLooper());
    public int pinStatus = 2;
    public String remindText = "";

    public Context context;
    public PintuanSkuPresenter presenter;
    public ProductStaticInfo productInfo;
    public int limitTimes;
    public String jumpKey;

    /**
     * Opens the sheet with request code 4 and status -100, so bindProduct treats it like the
     * default and shows the single buy button with no remind text.
     */
    public static void startPintuanSku(Activity context, SkuViewModel skuViewModel, ProductStaticInfo productStaticInfo, boolean isPin, String jumpKey, boolean enableBuy) {
        Intent intent = new Intent(context, PintuanSkuActivity.class);
        intent.putExtra("skuViewModel", skuViewModel);
        intent.putExtra("productStaticInfo", productStaticInfo);
        intent.putExtra("isPin", isPin);
        intent.putExtra("jumpKey", jumpKey);
        intent.putExtra("enableBuy", enableBuy);
        intent.putExtra("extra_pin_status", -100);
        intent.putExtra("extra_remind_text", "");
        context.startActivityForResult(intent, 4);
        context.overridePendingTransition(AnimResIds.pintuan_anim_bottom_in, AnimResIds.pintuan_anim_bottom_out);
    }

    public static void startPintuanSkuWithStatus(Activity context, SkuViewModel skuViewModel,
                                                 ProductStaticInfo productStaticInfo, boolean isPin, String jumpKey,
                                                 boolean enableBuy, int status, String remindText) {
        Intent intent = new Intent(context, PintuanSkuActivity.class);
        intent.putExtra("skuViewModel", skuViewModel);
        intent.putExtra("productStaticInfo", productStaticInfo);
        intent.putExtra("isPin", isPin);
        intent.putExtra("jumpKey", jumpKey);
        intent.putExtra("enableBuy", enableBuy);
        intent.putExtra("extra_pin_status", status);
        intent.putExtra("extra_remind_text", remindText);
        context.startActivityForResult(intent, 4);
        context.overridePendingTransition(AnimResIds.pintuan_anim_bottom_in, AnimResIds.pintuan_anim_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(StyleRes.pintuan_activity_dailog);
        setContentView(LayoutRes.pintuan_activity_sku);
        // context must be set here, before computeWindowHeight on the next lines, because that
        // method reads it for the status bar height and the content resolver.
        context = this;
        ScreenUtil.setDisplay(this);
        // Copies the current window attributes and overrides only the size, so the dialog-themed
        // activity spans the full width and the computed height.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(getWindow().getAttributes());
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = computeWindowHeight();
        getWindow().setAttributes(p);//设置生效
        Intent intent = getIntent();
        // This default is replaced by the deserialized extra whenever an Intent is present, which
        // is always the case for a launched activity.
        skuViewModel = new SkuViewModel();
        if (intent != null) {
            skuViewModel = (SkuViewModel) intent.getSerializableExtra("skuViewModel");
            stockCount = skuViewModel.getStock();
            LogUtil.i("PintuanSkuActivity", "mMaxCount init= " + stockCount);
            productInfo = (ProductStaticInfo) intent.getSerializableExtra("productStaticInfo");
            isPin = intent.getBooleanExtra("isPin", false);
            jumpKey = intent.getStringExtra("jumpKey");
            enableBuy = intent.getBooleanExtra("enableBuy", false);
            // The fallback 2 gives the same buy-button layout as the -100 sentinel from
            // startPintuanSku.
            pinStatus = intent.getIntExtra("extra_pin_status", 2);
            remindText = intent.getStringExtra("extra_remind_text");

            // limitTimes and buyerCount stay 0 when the product is absent, and a 0 limit means
            // hasTimesLimit is false.
            if (productInfo != null && productInfo.getProduct() != null) {
                limitTimes = productInfo.getProduct().getTimes();
                buyerCount = productInfo.getProduct().getBuyer_count();
            }
        }
        // Restores the quantity that finishWithResult saved on the last close; a pendingIndex of
        // -1 means no saved stock, so the SKU model's stock is kept.
        buyCount = DiscountCache.step;
        if (DiscountCache.pendingIndex != -1) {
            stockCount = DiscountCache.pendingIndex;
        }
        // Views are bound before the presenter is built, and bindProduct installs the tag
        // listeners that call presenter, so it must follow its construction; attach runs last,
        // once every view and listener exists.
        initView();
        presenter = new PintuanSkuPresenter(this, skuViewModel, productInfo, isPin, enableBuy);
        bindProduct();
        presenter.attach();
    }

    public final void initView() {
        titleView = (TextView) findViewById(ViewIdResources.title);
        priceView = (TextView) findViewById(ViewIdResources.price);
        imageView = (ImageView) findViewById(ViewIdResources.img);
        imgLayout = (LinearLayout) findViewById(ViewIdResources.img_layout);
        sizeLayout = (LinearLayout) findViewById(ViewIdResources.size_layout);
        imgGroup = (TagView) findViewById(ViewIdResources.img_group);
        sizeGroup = (TagView) findViewById(ViewIdResources.size_group);
        buyButton = (Button) findViewById(ViewIdResources.btn_buy);
        todoLayout = (LinearLayout) findViewById(ViewIdResources.ll_todo);
        sameButton = (Button) findViewById(ViewIdResources.btn_same);
        remindButton = (Button) findViewById(ViewIdResources.btn_remind);
        goingLayout = (LinearLayout) findViewById(ViewIdResources.ll_going);
        buySingleButton = (Button) findViewById(ViewIdResources.btn_buy_single);
        buyPinButton = (Button) findViewById(ViewIdResources.btn_buy_pin);
        imgNameView = (TextView) findViewById(ViewIdResources.img_name);
        sizeNameView = (TextView) findViewById(ViewIdResources.size_name);
        sizeUrlView = (TextView) findViewById(ViewIdResources.size_url);

        sameButton.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        buySingleButton.setOnClickListener(this);
        buyPinButton.setOnClickListener(this);
        closeImageView = (ImageView) findViewById(ViewIdResources.img_close);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithoutData();
            }
        });
        closeLayout = (LinearLayout) findViewById(ViewIdResources.layout_close);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithoutData();
            }
        });
        // When the model has no image list, the preview opens at the selected size instead of the
        // selected image; an unselected index of -1 falls back to the first picture.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skuViewModel.getImgList() == null || skuViewModel.getImgList().isEmpty()) {
                    new ProductImagePreviewDialog(PintuanSkuActivity.this, skuViewModel.getImgBigList(),
                            skuViewModel.getImgStrList(), presenter.getSelectedSize() != -1 ? presenter.getSelectedSize() : 0).show();
                } else {
                    new ProductImagePreviewDialog(PintuanSkuActivity.this, skuViewModel.getImgBigList(),
                            skuViewModel.getImgStrList(), presenter.getSelectedImg() != -1 ? presenter.getSelectedImg() : 0).show();
                }
            }
        });

        numView = (TextView) findViewById(ViewIdResources.id_num);
        addView = (TextView) findViewById(ViewIdResources.id_num_add);
        minusView = (TextView) findViewById(ViewIdResources.id_num_minus);
        numView.setText(String.valueOf(buyCount));
        updateNumButtons();
        // The purchase limit is checked before stock. For example, with limitTimes 3 and
        // buyerCount 1 the remaining limit is 2, so a tap at buyCount 2 shows the limit toast
        // instead of incrementing.
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasTimesLimit() && buyCount >= getRemainingLimit()) {
                    showToastMsg(buyerCount > 0 ? String.format(getString(StringResourceIds.pintuan_product_sku_limit_buyed), limitTimes, buyerCount, getRemainingLimit()) : String.format(getString(StringResourceIds.pintuan_product_sku_limit), limitTimes));
                } else if (buyCount >= stockCount) {
                    showToastMsg(getString(StringResourceIds.pintuan_product_stock_not_enough));
                } else {
                    buyCount++;
                    numView.setText(String.valueOf(buyCount));
                }
                updateNumButtons();
            }
        });
        // The quantity never drops below 1; a tap at 1 does nothing and leaves the button state
        // untouched.
        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyCount > 1) {
                    buyCount--;
                    numView.setText(String.valueOf(buyCount));
                    updateNumButtons();
                }
            }
        });
    }

    /**
     * Requires productInfo and its product to be non-null and the shop image list to be non-empty,
     * since the title and first image are read without checks.
     */
    public final void bindProduct() {
        titleView.setText(productInfo.getProduct().getTitle());
        ImageLoader2.setImageUrl(imageView, (String) productInfo.getProduct().getShop_images().get(0));
        // All three action areas are hidden first, so exactly one becomes visible for each status
        // value.
        todoLayout.setVisibility(View.GONE);
        goingLayout.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
        switch (pinStatus) {
            case -100:
                buyButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                buyButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                todoLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(remindText)) {
                    remindButton.setText(remindText);
                }
                break;
            default:
                buyButton.setVisibility(View.VISIBLE);
                break;
        }
        // The label follows isPin at bind time; the single and group buttons later change isPin
        // without relabeling this button.
        if (isPin) {
            buyButton.setText(getString(StringResourceIds.pintuan_product_tuan));
        } else {
            buyButton.setText(getString(StringResourceIds.pintuan_product_normal_buy));
        }
        if (!TextUtils.isEmpty(productInfo.getProduct().getSize_url())) {
            sizeUrlView.setVisibility(View.VISIBLE);
        } else {
            sizeUrlView.setVisibility(View.GONE);
        }
        sizeUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size URL is checked again at click time even though the view is hidden when
                // it is empty.
                if (!TextUtils.isEmpty(productInfo.getProduct().getSize_url())) {
                    PageRouter.openWebPage(PintuanSkuActivity.this, productInfo.getProduct().getSize_url(), PintuanSkuActivity.this.getResources().getString(StringResourceIds.pintuan_product_sku_size_table), -1);
                }
            }
        });
        imgGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                LogUtil.i("PintuanSkuActivity", "img position = " + position);
                if (presenter.isLoaded()) {
                    presenter.selectImg(position);
                }
            }
        });
        sizeGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, final int position) {
                LogUtil.i("PintuanSkuActivity", "size position = " + position);
                if (presenter.isLoaded()) {
                    presenter.selectSize(position);

                    // The property popup is posted 100 ms later on the main-thread handler and
                    // anchored to the tapped tag's child view; it shows only when a size is
                    // selected and the presenter has properties.
                    final Map props = presenter.getProps();
                    if (presenter.getSelectedSize() != -1 && props != null && !props.isEmpty()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new CaptchaTipPopup(PintuanSkuActivity.this, props).showAbove(sizeGroup.getChildAt(position));
                            }
                        }, 100);
                    }
                }
            }
        });
        // When buying is disabled the button gets a fixed ARGB grey; clicking it still sends the
        // statistic event but skips tryBuy.
        if (enableBuy) {
            buyButton.setBackgroundColor(getResources().getColor(ColorResources3.pintuan_primary_red));
        } else {
            buyButton.setBackgroundColor(0xFFD5D5D5);
        }
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableBuy) {
                    tryBuy();
                }
                if (isPin) {
                    StatisticSender.sendStatistic("groupbuy", 12, 0, "", "", "page_exchange");
                } else {
                    StatisticSender.sendStatistic("directbuy", 11, 0, "", "", "page_exchange");
                }
            }
        });
    }

    /**
     * For products without combined SKUs only one dimension is required: the image when images
     * exist, otherwise the size. For products with combined SKUs both must be selected before
     * submitOrder runs.
     */
    public final void tryBuy() {
        if (presenter.isNoSkus()) {
            if (presenter.hasImages()) {
                if (presenter.getSelectedImg() != -1) {
                    submitOrder();
                } else {
                    showToastMsg(getString(StringResourceIds.pintuan_product_sku_need_choose));
                }
            } else {
                if (presenter.getSelectedSize() != -1) {
                    submitOrder();
                } else {
                    showToastMsg(getString(StringResourceIds.pintuan_product_sku_need_choose));
                }
            }
        } else {
            if (presenter.getSelectedSize() != -1 && presenter.getSelectedImg() != -1) {
                submitOrder();
            } else {
                showToastMsg(getString(StringResourceIds.pintuan_product_sku_need_choose));
            }
        }
    }

    /**
     * Clamps at zero. For example, limitTimes 5 with buyerCount 2 gives 3, while limitTimes 2 with
     * buyerCount 5 gives 0 instead of -3.
     */
    public final int getRemainingLimit() {
        return limitTimes - buyerCount >= 0 ? limitTimes - buyerCount : 0;
    }

    /**
     * A logged-out user is sent to login and nothing else happens. Otherwise the quantity is
     * checked against the remaining limit and then the stock, and the order page URL is built from
     * the DetailOrder's string form followed by jumpKey.
     */
    public final void submitOrder() {
        if (Tao800Application.isUserLoggedIn()) {
            if (hasTimesLimit() && buyCount > getRemainingLimit()) {
                showToastMsg(buyerCount > 0 ? String.format(getString(StringResourceIds.pintuan_product_sku_limit_buyed), limitTimes, buyerCount, getRemainingLimit()) : String.format(getString(StringResourceIds.pintuan_product_sku_limit), limitTimes));
                return;
            }
            if (buyCount > stockCount) {
                showToastMsg(getString(StringResourceIds.pintuan_product_stock_not_enough));
                return;
            }
            DetailOrder order = new DetailOrder();
            order.setId(productInfo.getProduct().getDealid());
            order.setZid(productInfo.getProduct().getZid());
            order.setSku_num(presenter.getSkuKey());
            order.setSku_name(presenter.getSkuDesc());
            order.setCur_price(presenter.getPrice());
            order.setBuy_count(String.valueOf(buyCount));
            //是否为开团
            if (isPin) {
                order.setTuan_flag("1");
            } else {
                order.setTuan_flag("0");
            }
            //跳转订单页
            PageRouter.openUrl(this, "http://orders.shop.example/detailorder/detailorder.html" + order.toString() + jumpKey);
        } else {
            SchemeHelper.login(this);
        }
    }

    /**
     * Any limitTimes of 0 or below means no per-user cap applies.
     */
    public final boolean hasTimesLimit() {
        return limitTimes > 0;
    }

    /**
     * Looks up the cached discount item for this product's zid, opens its detail URL through the
     * scheme helper, and closes without setting a result or saving state to DiscountCache.
     */
    @Override
    public void onSkuAvailable() {
        SchemeHelper.startFromAllScheme(this, DiscountCache.discountItems.get(productInfo.getProduct().getZid()).getDetail_url());
        finish();
    }

    /**
     * Stock is recomputed from the chosen SKU only when the selection is complete for the
     * product's SKU shape; otherwise it falls back to the presenter's overall stock. A product
     * with no combined SKUs and no images is left unchanged here, and onSizeTagsChanged handles
     * it.
     */
    @Override
    public void onImgTagsChanged() {
        if (!TextUtils.isEmpty(presenter.getImgName())) {
            imgNameView.setText(presenter.getImgName());
        }
        imgGroup.setTags(presenter.getImgTags(), presenter.getSelectedImg());
        if (presenter.isNoSkus()) {
            if (presenter.hasImages()) {
                if (presenter.getSelectedImg() != -1) {
                    refreshStockAndCount();
                } else {
                    resetStock();
                }
            }
        } else {
            if (presenter.getSelectedImg() != -1 && presenter.getSelectedSize() != -1) {
                refreshStockAndCount();
            } else {
                resetStock();
            }
        }

        LogUtil.i("PintuanSkuActivity", "mMaxCount = " + stockCount);
    }

    /**
     * Mirrors onImgTagsChanged with the roles swapped. For products without combined SKUs that
     * have images, stock is always reset here because the size tags do not determine the SKU;
     * without images, a selected size refreshes the stock and an unselected one leaves it
     * unchanged.
     */
    @Override
    public void onSizeTagsChanged() {
        if (!TextUtils.isEmpty(presenter.getSizeName())) {
            sizeNameView.setText(presenter.getSizeName());
        }
        sizeGroup.setTags(presenter.getSizeTags(), presenter.getSelectedSize());
        if (presenter.isNoSkus()) {
            if (!presenter.hasImages()) {
                if (presenter.getSelectedSize() != -1) {
                    refreshStockAndCount();
                }
            } else {
                resetStock();
            }
        } else {
            if (presenter.getSelectedImg() != -1 && presenter.getSelectedSize() != -1) {
                refreshStockAndCount();
            } else {
                resetStock();
            }
        }

        LogUtil.i("PintuanSkuActivity", "mMaxCount = " + stockCount);
    }

    /**
     * Used when no specific SKU is resolved, so the ceiling becomes the presenter's aggregate
     * stock and the quantity is pulled into range.
     */
    public final void resetStock() {
        stockCount = presenter.getStock();
        clampBuyCount();
        updateNumButtons();
    }

    @Override
    public void onPriceChanged(String price, String img) {
        priceView.setText(price);
        ImageLoader2.setImageUrl(imageView, img);
    }

    /**
     * Exactly one selector row stays visible, the image row when images exist and the size row
     * otherwise, which matches the single dimension tryBuy then requires.
     */
    @Override
    public void onNoSkus() {
        if (presenter.hasImages()) {
            sizeLayout.setVisibility(View.GONE);
            imgLayout.setVisibility(View.VISIBLE);
        } else {
            imgLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The presenter's unavailable signal goes straight to submitOrder, which still applies the
     * login, limit and stock checks.
     */
    @Override
    public void onSkuUnavailable() {
        submitOrder();
    }

    /**
     * Reads the count of the SKU entry keyed by the presenter's current SKU key and casts it to
     * SkuObj, so the key must be present in the map when the selection is complete.
     */
    public final void refreshStockAndCount() {
        stockCount = ((SkuObj) presenter.getSkuMap().get(presenter.getSkuKey())).getCount();
        clampBuyCount();
        updateNumButtons();
    }

    /**
     * The limit is applied before stock, and a result of 0 is raised back to 1. For example,
     * buyCount 4 with a remaining limit of 3 and stock 2 gives 3 and then 2, and zero stock gives
     * 0 and then 1.
     */
    public final void clampBuyCount() {
        if (hasTimesLimit() && buyCount > getRemainingLimit()) {
            buyCount = getRemainingLimit();
        }
        if (buyCount > stockCount) {
            buyCount = stockCount;
        }
        if (buyCount == 0) {
            buyCount = 1;
        }
        // The label is rewritten even when nothing changed, which keeps it in step after callers
        // change buyCount directly.
        numView.setText(String.valueOf(buyCount));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detach runs after the base class teardown, on the presenter created in onCreate.
        presenter.detach();
    }

    @Override
    public void onClick(View v) {
        // The same-style and remind buttons return RESULT_OK with EXTRA_TYPE 1 or 2 so the caller
        // can tell them apart; the close paths return an Intent without that extra.
        if (v.getId() == ViewIdResources.btn_same) {
            Intent data = new Intent();
            Bundle b = new Bundle();
            b.putInt("EXTRA_TYPE", 1);
            data.putExtras(b);
            finishWithResult(data);
        } else if (v.getId() == ViewIdResources.btn_remind) {
            Intent data = new Intent();
            Bundle b = new Bundle();
            b.putInt("EXTRA_TYPE", 2);
            data.putExtras(b);
            finishWithResult(data);
        } else if (v.getId() == ViewIdResources.btn_buy_single) {
            // isPin is set before tryBuy so submitOrder writes the matching tuan_flag.
            isPin = false;
            tryBuy();
        } else if (v.getId() == ViewIdResources.btn_buy_pin) {
            isPin = true;
            tryBuy();
        }
    }

    /**
     * The default height is the ScreenUtil screen height minus the status bar. When
     * ScreenUtil.isMeizu() is true and the mz_smartbar_auto_hide system setting is not 1, the
     * display's size height is used minus both the status bar and the smart bar height.
     */
    public final int computeWindowHeight() {
        int windowHeight = ScreenUtil.HEIGHT - CommonUtils.getStatusBarHeight(context);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        boolean smartBarAutoHide = (Settings.System.getInt(context.getContentResolver(),
                "mz_smartbar_auto_hide", 0) == 1);
        boolean isMeizuWithSmartBar = ScreenUtil.isMeizu() && !smartBarAutoHide;
        if (isMeizuWithSmartBar) {
            return point.y - CommonUtils.getStatusBarHeight(context) - ScreenUtil.getSmartBarHeight(context);
        } else {
            return windowHeight;
        }
    }

    /**
     * Back is routed through dismissWithoutData, so selections are saved and the closing animation
     * runs just as with the close controls.
     */
    @Override
    public void onBackPressed() {
        dismissWithoutData();
    }

    /**
     * Returns RESULT_OK with an empty Intent, so the caller finds no EXTRA_TYPE and the selection
     * state is still saved.
     */
    public final void dismissWithoutData() {
        finishWithResult(new Intent());
    }

    /**
     * Saves the image and size selections, the quantity and the stock ceiling into DiscountCache
     * before finishing; onCreate later reads step and pendingIndex back. The transition override
     * follows finish so that the bottom animation also plays on close.
     */
    public final void finishWithResult(Intent intent) {
        DiscountCache.tabIndex = presenter.getSelectedImg();
        DiscountCache.lastIndex = presenter.getSelectedSize();
        DiscountCache.step = buyCount;
        DiscountCache.pendingIndex = stockCount;
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(AnimResIds.pintuan_anim_bottom_in, AnimResIds.pintuan_anim_bottom_out);
    }

    /**
     * The minus control looks disabled at 1, and the plus control looks disabled once either the
     * remaining limit or the stock is reached, matching the checks in the add listener.
     */
    public final void updateNumButtons() {
        if (buyCount > 1) {
            minusView.setBackgroundResource(DrawableResources4.pintuan_sku_number_minus);
        } else {
            minusView.setBackgroundResource(DrawableResources4.pintuan_sku_number_minus_unable);
        }
        if ((hasTimesLimit() && buyCount >= getRemainingLimit()) || (buyCount >= stockCount)) {
            addView.setBackgroundResource(DrawableResources4.pintuan_sku_number_add_unable);
        } else {
            addView.setBackgroundResource(DrawableResources4.pintuan_sku_number_add);
        }
    }
}
