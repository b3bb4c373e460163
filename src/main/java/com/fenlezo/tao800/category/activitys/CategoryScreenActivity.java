/*
 * Shows a full-screen filter panel for a deal list and returns the chosen filter through a static
 * callback. invoke packs the caller's current filter into Intent extras and stores the callback;
 * onCreate binds views, registers listeners, reads the extras and then fills the widgets, so the
 * first setChecked and setText calls already run through the listeners. Checkboxes, two price
 * fields, up to three preset price buttons and the category and brand grids all edit shared
 * activity fields: the two position sets and the price strings. Confirming turns that state into a
 * type id and prices in hundredths and calls onFilterApply, while finish calls onFilterReset when
 * a callback is set and nothing was confirmed.
 */
package com.fenlezo.tao800.category.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.components.ChangeTextSizeCheckBox;
import com.fenlezo.tao800.category.components.SortAndScreenLayoutV2;
import com.fenlezo.tao800.category.models.BgBrand;
import com.fenlezo.tao800.category.models.BgCategory;
import com.fenlezo.tao800.share.components.GridViewInScrollView;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.TreeSet;

import unnamed.ActivityInitHelper;
import unnamed.BaseListAdapter2;
import unnamed.ClientInfo;
import unnamed.CommonUtils;
import unnamed.EventLogger;
import unnamed.ExposeClickListener;
import unnamed.ExposeTracker;
import unnamed.FilterConfig;
import unnamed.JsonArray;
import unnamed.JsonResponse;

/**
 * 描述：单页面筛选页面集成activity
 */
public class CategoryScreenActivity extends BaseContainerActivity3 implements CompoundButton.OnCheckedChangeListener {
    /**
     * The mask gets an empty click listener in initClickListener so it takes taps itself.
     */
    @BindView(R.id.sort_v2_screen_layout_click_base)
    public LinearLayout sortV2ScreenLayoutClickBase;//点击蒙版
    @BindView(R.id.sort_v2_clean_btn)
    public TextView sortV2CleanBtn;//清空
    @BindView(R.id.rbt_taobao)
    public CheckBox rbtTaobao;
    @BindView(R.id.rbt_tianmao)
    public CheckBox rbtTianmao;
    @BindView(R.id.rbt_shangcheng)
    public CheckBox rbtShangcheng;
    @BindView(R.id.rbt_cuxiao)
    public CheckBox rbtCuxiao;
    @BindView(R.id.layout_select_prices)
    public LinearLayout layoutSelectPrices;//价格选区
    @BindView(R.id.tv_middle)
    public TextView tvMiddle;
    @BindView(R.id.edit_min_price)
    public EditText editMinPrice;
    @BindView(R.id.edit_max_price)
    public EditText editMaxPrice;
    @BindView(R.id.sort_v2_category_names)
    public TextView sortV2CategoryNames;
    @BindView(R.id.sort_v2_category_grid)
    public GridViewInScrollView sortV2CategoryGrid;
    @BindView(R.id.sort_v2_screen_category_layout)
    public LinearLayout sortV2ScreenCategoryLayout;//分类选区
    @BindView(R.id.sort_v2_brand_names)
    public TextView sortV2BrandNames;
    @BindView(R.id.sort_v2_brand_grid)
    public GridViewInScrollView sortV2BrandGrid;
    @BindView(R.id.sort_v2_screen_brand_layout)
    public LinearLayout sortV2ScreenBrandLayout;//品牌选区
    @BindView(R.id.sort_v2_submit_btn)
    public TextView sortV2SubmitBtn;//提交数据
    @BindView(R.id.sort_v2_screen_layout)
    public LinearLayout sortV2ScreenLayout;//筛选页面
    @BindView(R.id.left_empty_view)
    public View leftEmptyView;//左边空白区域
    @BindView(R.id.select_prices_left)
    public CheckBox selectPricesLeft;
    @BindView(R.id.select_prices_mid)
    public CheckBox selectPricesMid;
    @BindView(R.id.select_prices_right)
    public CheckBox selectPricesRight;


    /**
     * Static so invoke can hand the callback over without the Intent; a second invoke replaces the
     * first, and finish sets it back to null.
     */
    public static SortAndScreenLayoutV2.ScreenFilterCallback onSubmitListener = null;//提交事件

    public GridAdapter adapter;//分类适配器
    public BrandGridAdapter brandGridAdapter;//品牌适配器
    public boolean isNeedShowCategory = false;//是否展示二级分类,若不展示则隐藏
    public boolean isNeedShowBrands = false;//是否展示品牌，若不展示则隐藏
    public ArrayList<BgCategory> categoryList = new ArrayList<BgCategory>();//分类存储
    public ArrayList<BgBrand> brandList = new ArrayList<BgBrand>();//品牌存储
    /**
     * Set by the confirm button before it calls finish, so finish does not follow an applied
     * filter with onFilterReset.
     */
    public boolean isSubmitData = false;//是否提交删选数据

    /**
     * Holds positions into categoryList, not tag ids; the TreeSet keeps them unique and ascending,
     * which fixes the order of names drawn in initViews and of ids in the track value.
     */
    public TreeSet<Integer> setSelectCategoryPosition = new TreeSet<Integer>();//统计选中适配器position
    /**
     * Positions into brandList, kept unique and ascending in the same way as the category set.
     */
    public TreeSet<Integer> setSelectBrandPosition = new TreeSet<Integer>();//统计选中适配器position
    /**
     * Holds "normal" when no source is chosen, "all", or a comma list of the digits 0, 1 and 2 as
     * built by getDealTypeId, for example "1,0".
     */
    public String mCurrentDealTypeId = "normal";//当前页面所有商品的type_id，划线勾选使用
    /**
     * Prices travel as strings in hundredths of the amount typed in the fields, so "1250" shows as
     * 12.5; an empty string means no bound.
     */
    public String mCurrentMinPrice;//当前页面的价格区间，划线勾选使用
    public String mCurrentMaxPrice;//当前页面的价格区间，划线勾选使用

    /**
     * Parsed from deals_pricegap_v1; entry i belongs to the button at index i of
     * listEditSelectPrices, and both lists are read with the same index.
     */
    public ArrayList<SelectPriceModel> listSelectPrices = new ArrayList<>();//配置的价格选区
    /**
     * Filled in initViews with as many of the three preset buttons as there are presets, in left,
     * middle, right order.
     */
    public ArrayList<CheckBox> listEditSelectPrices = new ArrayList<>();//编辑框前面的几个配置的选区
    /**
     * JSON array text whose objects carry "min" and "max" strings; empty text gives no presets.
     */
    public String deals_pricegap_v1 = "";//商品列表所带回的价格区间配置
    public boolean isSelectCuXiao = false;//是否勾选促销商品


    /**-----------------------开放api 开始--------------------------*/
    /**
     * 入口引用
     * -------------isSecondCategoryActivity 是由todaybuy进入 还是由首页剧场tag进入
     */
    public static void invoke(Activity act, boolean isSecondCategoryActivity, SortAndScreenLayoutV2.ScreenFilterCallback listener,
                              String mDealTypeId, String minPrice, String maxPrice,
                              TreeSet<Integer> cate, ArrayList<BgCategory> mListCategory, String deals_pricegap_v1,
                              TreeSet<Integer> brands, ArrayList<BgBrand> mListBrands, boolean isSelectCuXiao) {
        // Lists and TreeSets go in as Serializable extras and are cast back in initExtra; the
        // callback is not put in the Intent but kept in the static onSubmitListener.
        Intent intent = new Intent(act, CategoryScreenActivity.class);
        intent.putExtra("dealTypeId", mDealTypeId);
        intent.putExtra("maxPrice", maxPrice);
        intent.putExtra("minPrice", minPrice);
        intent.putExtra("categoryList", mListCategory);
        intent.putExtra("brandList", mListBrands);
        intent.putExtra("categories", cate);
        intent.putExtra("brands", brands);
        intent.putExtra("deals_pricegap_v1", deals_pricegap_v1);
        intent.putExtra("isSelectCuXiao", isSelectCuXiao);
        intent.putExtra("isSecondCategoryActivity", isSecondCategoryActivity);
        act.startActivity(intent);
        // Slide-in for entry; finish plays the matching slide-out.
        act.overridePendingTransition(R.anim.anim_right_in, 0);
        setOnScreenActivitySubmitListener(listener);
    }

    /**------------------------开放api结束---------------------------*/


    @Override
    public void onCreate(Bundle savedInstanceState) {
        isNeedSetTheme = false;
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_screen_activity, false);
        // Stretches the window to the whole screen in both directions, so the left empty view
        // covers the area outside the panel and can close it.
        Window mWindow = getWindow();
        WindowManager.LayoutParams mWindowLayoutParams = mWindow.getAttributes();
        mWindowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(mWindowLayoutParams);
        // Binding must come before registerListener, because every listener is attached to a field
        // that ButterKnife fills.
        ButterKnife.bind(this);
        // Listeners go on before initExtra and initViews, so the setChecked calls in initViews run
        // onCheckedChanged, with its colors and the exclusions in cleanDealTypeButton, and the
        // price setText calls run the text watchers while listEditSelectPrices is still empty.
        registerListener();
        initExtra();
        initViews();
    }

    private void initExtra() {
        Intent intent = getIntent();
        // The two lists and two TreeSets read here replace the field initializers and are null if
        // the caller passed null.
        mCurrentDealTypeId = intent.getStringExtra("dealTypeId");
        mCurrentMinPrice = intent.getStringExtra("minPrice");
        mCurrentMaxPrice = intent.getStringExtra("maxPrice");
        deals_pricegap_v1 = intent.getStringExtra("deals_pricegap_v1");
        isSelectCuXiao = intent.getBooleanExtra("isSelectCuXiao", false);
        categoryList = (ArrayList<BgCategory>) intent.getSerializableExtra("categoryList");
        brandList = (ArrayList<BgBrand>) intent.getSerializableExtra("brandList");
        setSelectCategoryPosition = (TreeSet<Integer>) intent.getSerializableExtra("categories");
        setSelectBrandPosition = (TreeSet<Integer>) intent.getSerializableExtra("brands");
        boolean isSecondCategoryActivity = intent.getBooleanExtra("isSecondCategoryActivity", false);
        //统计埋点---页面数据设置
        setPageName("select");
        // The page id used for tracking depends on which entry screen opened this page.
        if(isSecondCategoryActivity){
            setPageId("select_jutag");
        }else{
            setPageId("select_today");
        }

        // Must run before initViews, which sizes the preset price row from listSelectPrices.
        initSelectPricesData();
    }

    private void initViews() {
        // Decodes the type id back into checkboxes: "0" is rbtTaobao, "1" rbtTianmao and "2"
        // rbtShangcheng, matching getDealTypeId, so "1,0" checks the first two and leaves
        // rbtShangcheng unchecked.
        if (mCurrentDealTypeId.equals("normal")) {
            rbtTaobao.setChecked(false);
            rbtTianmao.setChecked(false);
            rbtShangcheng.setChecked(false);
        } else if (mCurrentDealTypeId.equals("all")) {
            rbtTaobao.setChecked(true);
            rbtTianmao.setChecked(true);
            rbtShangcheng.setChecked(true);
        } else {
            if (mCurrentDealTypeId.contains("0")) {
                rbtTaobao.setChecked(true);
            } else {
                rbtTaobao.setChecked(false);
            }
            if (mCurrentDealTypeId.contains("1")) {
                rbtTianmao.setChecked(true);
            } else {
                rbtTianmao.setChecked(false);
            }
            if (mCurrentDealTypeId.contains("2")) {
                rbtShangcheng.setChecked(true);
            } else {
                rbtShangcheng.setChecked(false);
            }
        }
        if (isSelectCuXiao) {
            rbtCuxiao.setChecked(true);
        } else {
            rbtCuxiao.setChecked(false);
        }
        //设置价格
        String minPrice = "";
        if (!CommonUtils.isEmpty(mCurrentMinPrice)) {
            // Stored prices are hundredths, so they are divided by 100 for display and a whole
            // result drops its ".0": "1200" shows as "12" and "1250" as "12.5".
            minPrice = Float.parseFloat(mCurrentMinPrice) / 100f + "";
            if (minPrice.endsWith(".0")) {
                minPrice = minPrice.substring(0, minPrice.indexOf("."));
            }
        }

        String maxPrice = "";
        if (!CommonUtils.isEmpty(mCurrentMaxPrice)) {
            maxPrice = Float.parseFloat(mCurrentMaxPrice) / 100f + "";
            if (maxPrice.endsWith(".0")) {
                maxPrice = maxPrice.substring(0, maxPrice.indexOf("."));
            }
        }
        editMinPrice.setText(minPrice);
        editMaxPrice.setText(maxPrice);

        //设置分类
        if (categoryList != null && categoryList.size() >= 2) {
            isNeedShowCategory = true;
            adapter = new GridAdapter(this);
            sortV2CategoryGrid.setAdapter(adapter);
            sortV2ScreenCategoryLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // Redraws the label from the preselected positions with status 0, appending each name
            // in ascending position order.
            if (setSelectCategoryPosition != null && setSelectCategoryPosition.size() <= categoryList.size()) {
                for (int position : setSelectCategoryPosition) {
                    initCateNamesText(categoryList.get(position).bg_tag_name, 0);
                }
            }
        } else {
            isNeedShowCategory = false;
            sortV2ScreenCategoryLayout.setVisibility(View.GONE);
        }
        //设置品牌
        if (brandList != null && brandList.size() >= 2) {
            isNeedShowBrands = true;
            brandGridAdapter = new BrandGridAdapter(this);
            sortV2BrandGrid.setAdapter(brandGridAdapter);
            sortV2ScreenBrandLayout.setVisibility(View.VISIBLE);
            brandGridAdapter.notifyDataSetChanged();
            if (setSelectBrandPosition != null && setSelectBrandPosition.size() <= brandList.size()) {
                for (int position : setSelectBrandPosition) {
                    initBrandNamesText(brandList.get(position).brand_name, 0);
                }
            }
        } else {
            isNeedShowBrands = false;
            sortV2ScreenBrandLayout.setVisibility(View.GONE);
        }
        //设置自定义的价格
        if (listSelectPrices != null && listSelectPrices.size() > 0) {
            layoutSelectPrices.setVisibility(View.VISIBLE);
            int priceSize = listSelectPrices.size();
            switch (priceSize) {
                case 1:
                    selectPricesMid.setVisibility(View.INVISIBLE);
                    selectPricesRight.setVisibility(View.INVISIBLE);
                    listEditSelectPrices.add(selectPricesLeft);
                    initEditSelectPriceItemText(selectPricesLeft, listSelectPrices.get(0));
                    break;
                case 2:
                    selectPricesRight.setVisibility(View.INVISIBLE);
                    listEditSelectPrices.add(selectPricesLeft);
                    listEditSelectPrices.add(selectPricesMid);
                    initEditSelectPriceItemText(selectPricesLeft, listSelectPrices.get(0));
                    initEditSelectPriceItemText(selectPricesMid, listSelectPrices.get(1));
                    break;
                case 3:
                    listEditSelectPrices.add(selectPricesLeft);
                    listEditSelectPrices.add(selectPricesMid);
                    listEditSelectPrices.add(selectPricesRight);
                    initEditSelectPriceItemText(selectPricesLeft, listSelectPrices.get(0));
                    initEditSelectPriceItemText(selectPricesMid, listSelectPrices.get(1));
                    initEditSelectPriceItemText(selectPricesRight, listSelectPrices.get(2));
                    break;
                default:
                    break;
            }
            // Run once the buttons are bound, so a preset that matches the prefilled fields starts
            // checked; the earlier text watcher calls found an empty button list.
            initSelectPricesButtonStatus(null);
        } else {
            layoutSelectPrices.setVisibility(View.GONE);
        }

        //左侧空白区域点击关闭页面
        leftEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the panel closes the page; finish then reports a reset because
                // nothing was confirmed.
                CategoryScreenActivity.this.finish();
                EventLogger.sendClickEvent("back", "", "2", "page_clicks", ClientInfo.getStaticKey());
            }
        });
    }

    private void registerListener() {
        rbtTaobao.setOnCheckedChangeListener(this);
        rbtTianmao.setOnCheckedChangeListener(this);
        rbtShangcheng.setOnCheckedChangeListener(this);
        rbtCuxiao.setOnCheckedChangeListener(this);

        // Preset buttons get both the shared check listener, which sets their text color, and a
        // click listener that fills the price fields.
        selectPricesLeft.setOnCheckedChangeListener(this);
        selectPricesMid.setOnCheckedChangeListener(this);
        selectPricesRight.setOnCheckedChangeListener(this);
        addPriceButtonCLickListener(selectPricesLeft);
        addPriceButtonCLickListener(selectPricesMid);
        addPriceButtonCLickListener(selectPricesRight);

        editMaxPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is hidden only when the other price field is not focused either, so
                // moving between the two fields keeps it open.
                if (!hasFocus && !editMinPrice.isFocused()) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(editMaxPrice.getWindowToken(), 0);
                }
            }
        });

        editMinPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !editMaxPrice.isFocused()) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(editMinPrice.getWindowToken(), 0);
                }
            }
        });

        // Each edit of either field rechecks which preset button matches the two fields.
        addTextChangeListener(editMaxPrice);
        addTextChangeListener(editMinPrice);
        initClickListener();
    }


    /**
     * 初始化,点击监听器
     */
    private void initClickListener() {
        if (sortV2CleanBtn != null) {
            // Reset clears the form but keeps the page open; nothing reaches the callback until
            // confirm.
            sortV2CleanBtn.setOnClickListener(new ExposeClickListener() {
                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getModelItemIndex() {
                    return "";
                }

                @Override
                public String getModelName() {
                    return "reset";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    cleanScreenData();
                    daDian("reset", "1", "", "1");
                }
            });
        }
        if (sortV2SubmitBtn != null) {
            sortV2SubmitBtn.setOnClickListener(new ExposeClickListener() {
                @Override
                public String getModelIndex() {
                    return "3";
                }

                @Override
                public String getModelItemIndex() {
                    return "";
                }

                @Override
                public String getModelName() {
                    return "confirm";
                }

                @Override
                public String getStaticKey() {
                    // The static key is built from the same track string that the confirm daDian
                    // call sends.
                    return ClientInfo.buildStaticKey(getDaDianModelId());
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public void onClick(View v) {
                    // Set first so that finish, called at the end, does not follow the apply with
                    // onFilterReset.
                    isSubmitData = true;
                    if (onSubmitListener != null) {
                        // getPrices must come before both the track call and onFilterApply, since
                        // both read mCurrentMinPrice and mCurrentMaxPrice, which it recomputes
                        // from the fields.
                        getPrices();
                        daDian("confirm", "3", getDaDianModelId(), "1");
                        // Passes the position sets held by this activity and the promotion
                        // checkbox as a separate flag, since getDealTypeId leaves rbtCuxiao out.
                        onSubmitListener.onFilterApply(getDealTypeId(), mCurrentMinPrice, mCurrentMaxPrice,
                                setSelectCategoryPosition, setSelectBrandPosition, rbtCuxiao.isChecked());
                    }
                    super.onClick(v);
                    CategoryScreenActivity.this.finish();
                }
            });
        }
        if (sortV2ScreenLayoutClickBase != null) {
            //拦截蒙版点击，不做处理
            sortV2ScreenLayoutClickBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * 点击清除所有条件
     */
    public void cleanScreenData() {
        // Each setChecked(false) runs onCheckedChanged for colors, and clearing the fields runs
        // the text watchers, which recheck the preset buttons against the empty fields.
        rbtTaobao.setChecked(false);
        rbtTianmao.setChecked(false);
        rbtShangcheng.setChecked(false);
        rbtCuxiao.setChecked(false);

        editMinPrice.setText("");
        editMaxPrice.setText("");

        if (isNeedShowCategory) {
            setSelectCategoryPosition.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Status 2 replaces the label outright.
            initCateNamesText("所有", 2);
        }
        if (isNeedShowBrands) {
            setSelectBrandPosition.clear();
            if (brandGridAdapter != null) {
                brandGridAdapter.notifyDataSetChanged();
            }
            initBrandNamesText("所有", 2);
        }
    }

    /**
     * 编辑框输入后监听
     *
     * @param editText
     */
    private void addTextChangeListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the edited field so its cursor can be moved to the end when a preset
                // matches.
                initSelectPricesButtonStatus(editText);
            }
        });
    }


    /**
     * 给预设的价格段绑定事件
     *
     * @param addButton
     */
    private void addPriceButtonCLickListener(final CheckBox addButton) {
        addButton.setOnClickListener(new ExposeClickListener() {
            // 1-based index of the preset last chosen through this button, reported as the item
            // index; stays 0 until the first checked click.
            public int clickPosition=0;
            @Override
            public String getModelIndex() {
                return "4";
            }

            @Override
            public String getModelItemIndex() {
                return ""+clickPosition;
            }

            @Override
            public String getModelName() {
                return "interval";
            }

            @Override
            public String getStaticKey() {
                return ClientInfo.getStaticKey();
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public void onClick(View v) {
                // CompoundButton has already flipped the check state when onClick runs, so
                // isChecked gives the new state.
                if (addButton.isChecked()) {
                    int subIndex = listEditSelectPrices.size();
                    for (int index = 0; index < subIndex; index++) {
                        if (listEditSelectPrices.get(index) == addButton) {
                            // Each setText fires the text watchers, which recheck every preset
                            // against both fields; once both fields hold this preset's values, its
                            // button ends up checked.
                            editMinPrice.setText(listSelectPrices.get(index).minPrice);
                            editMaxPrice.setText(listSelectPrices.get(index).maxPrice);
                            clickPosition=index+1;
                            daDian("interval", "4",clickPosition+"", "1");
                        } else {
                            // Other buttons are unchecked directly so only one preset is active.
                            listEditSelectPrices.get(index).setChecked(false);
                        }
                    }
                    super.onClick(v);
                } else {
                    // Unchecking a preset clears both bounds.
                    editMinPrice.setText("");
                    editMaxPrice.setText("");
                }
                // Asks focus for the button in normal and touch mode so that it can leave the
                // price fields, whose focus listeners hide the keyboard.
                addButton.requestFocus();
                addButton.requestFocusFromTouch();
            }
        });
    }

    /**
     * 初始化预设的价格区间状态
     *
     * @param text
     */
    private void initSelectPricesButtonStatus(EditText text) {
        if (listEditSelectPrices != null && listEditSelectPrices.size() > 0) {
            String minText = editMinPrice.getText().toString();
            String maxText = editMaxPrice.getText().toString();
            int subIndex = listEditSelectPrices.size();
            for (int index = 0; index < subIndex; index++) {
                // A preset matches when both fields equal its strings exactly, or when the min
                // field is empty, the preset min is "0" and the max strings agree; with preset
                // "0"-"100", fields "" and "100" or "0" and "100" match, but "0" and "100.0" do
                // not, because the compare is textual.
                if ((minText.equals(listSelectPrices.get(index).minPrice) &&
                        maxText.equals(listSelectPrices.get(index).maxPrice)) || (("".equals(minText) &&
                        "0".equals(listSelectPrices.get(index).minPrice) &&
                        maxText.equals(listSelectPrices.get(index).maxPrice)))) {
                    listEditSelectPrices.get(index).setChecked(true);
                    if (text != null) {
                        // Keeps the cursor at the end of the field being typed in after a match.
                        text.setSelection(text.getText().toString().length());
                    }
                } else {
                    listEditSelectPrices.get(index).setChecked(false);
                }
            }
        }
    }

    /**
     * 初始化配置留下的价格区间，传递json--》显示text
     */
    private void initSelectPricesData() {
        if (!TextUtils.isEmpty(deals_pricegap_v1)) {
            // Each array element becomes one preset in array order, with its "min" and "max" read
            // as strings.
            JsonArray pricesArray = new JsonArray(deals_pricegap_v1);
            int size = pricesArray.length();
            for (int index = 0; index < size; index++) {
                JsonResponse priceObject = pricesArray.getJsonResponse(index);
                listSelectPrices.add(new SelectPriceModel(priceObject.optString("min"), priceObject.optString("max")));
            }
        }
    }

    /**
     * 添加配置留下的价格区间text—+动作
     *
     * @param button
     * @param model
     */
    private void initEditSelectPriceItemText(CheckBox button, SelectPriceModel model) {
        if (button != null && model != null) {
            // Label rules: both bounds give "min-max"; only a max, for example 50, gives "0-50"
            // and stores "0" as the min so the empty-min rule in initSelectPricesButtonStatus can
            // match it; only a min gives "≥min"; both empty leave the button text unchanged.
            if (!TextUtils.isEmpty(model.minPrice) && !TextUtils.isEmpty(model.maxPrice)) {
                button.setText(model.minPrice + "-" + model.maxPrice);
            }
            if (TextUtils.isEmpty(model.minPrice) && !TextUtils.isEmpty(model.maxPrice)) {
                model.minPrice = "0";
                button.setText("0" + "-" + model.maxPrice);
            }
            if (!TextUtils.isEmpty(model.minPrice) && TextUtils.isEmpty(model.maxPrice)) {
                button.setText("≥" + model.minPrice);
            }
        }
    }

    /**
     * 获取提交时候的type_id
     *
     * @return
     */
    private String getDealTypeId() {
        // rbtCuxiao is not part of the type id; the confirm button sends it as a separate flag.
        if (rbtTianmao.isChecked() && rbtTaobao.isChecked() && rbtShangcheng.isChecked()) {
            return "all";
        }
        if (rbtTianmao.isChecked() || rbtTaobao.isChecked() || rbtShangcheng.isChecked()) {
            StringBuilder builder = new StringBuilder();
            // Digits are appended in the order 1, 0, 2, each followed by a comma, and the last
            // comma is cut: rbtTaobao with rbtShangcheng gives "0,2", rbtTianmao with rbtTaobao
            // gives "1,0".
            if (rbtTianmao.isChecked()) {
                builder.append("1");
                builder.append(",");
            }
            if (rbtTaobao.isChecked()) {
                builder.append("0");
                builder.append(",");
            }
            if (rbtShangcheng.isChecked()) {
                builder.append("2");
                builder.append(",");
            }
            return builder.substring(0, builder.lastIndexOf(","));
        } else {
            return "normal";
        }
    }

    /**
     * 获取提价的价格区间
     */
    private void getPrices() {
        String minPrice = editMinPrice.getText().toString();
        String maxPrice = editMaxPrice.getText().toString();
        // An empty min counts as 0 and an empty max as -1, which marks no upper bound.
        float min = 0;
        if (!TextUtils.isEmpty(minPrice)) {
            min = Float.parseFloat(minPrice);
        } else {
            min = 0;
        }
        float max = -1;
        boolean minEmpty = TextUtils.isEmpty(minPrice);
        if (!TextUtils.isEmpty(maxPrice)) {
            max = Float.parseFloat(maxPrice);
        } else {
            max = -1;
        }

        // Both bounds are dropped when the fields give nothing or only zero: both empty, min 0
        // with max empty, or min 0 with max 0 all yield empty strings.
        if ((minEmpty && max == -1) || (min == 0 && (max == -1 || max == 0))) {
            mCurrentMinPrice = "";
            mCurrentMaxPrice = "";
        } else {
            //交换交换价格位置
            if (min > max && max != -1) {
                // The swap also rewrites the fields as float text: min 30 and max 10 show as
                // "10.0" and "30.0" and are sent as "1000" and "3000".
                editMinPrice.setText("" + max);
                editMaxPrice.setText("" + min);
                mCurrentMinPrice = formatFloatNumber(max, 100f);
                mCurrentMaxPrice = formatFloatNumber(min, 100f);
            } else {
                mCurrentMinPrice = formatFloatNumber(min, 100f);
                // With no max only the lower bound is sent, so min 20 gives "2000" and an empty
                // max.
                mCurrentMaxPrice = max != -1 ? formatFloatNumber(max, 100f) : "";
            }
            // formatFloatNumber keeps a decimal part, so it is cut at the point here. For example,
            // 12.5 yuan becomes "1250.00" and then "1250".
            if (mCurrentMinPrice.contains(".")) {
                mCurrentMinPrice = mCurrentMinPrice.substring(0, mCurrentMinPrice.indexOf("."));
            }
            if (mCurrentMaxPrice.contains(".")) {
                mCurrentMaxPrice = mCurrentMaxPrice.substring(0, mCurrentMaxPrice.indexOf("."));
            }
        }
    }

    /**
     * 处理浮点数情况
     *
     * @param d1
     * @param d2
     * @return
     */
    public static String formatFloatNumber(float d1, float d2) {
        // Each float enters BigDecimal through its String.valueOf text, so 0.1f times 100 gives
        // "10.00" rather than the long binary value of the float; the result keeps its decimal
        // part.
        return new BigDecimal(String.valueOf(d1)).multiply(new BigDecimal(String.valueOf(d2))).toPlainString();
    }

    @Override
    public void handleTitleBarEvent(int actionId) {
        //返回
        if (actionId == 7) {
            // Logs the back click; finish then reports a reset if a callback is set and nothing
            // was confirmed.
            daDian("back", "2", "", "1");
            finish();
        }
    }

    /**
     * 筛选页是否默认状态设置
     *
     * @return
     */
    public boolean isScreenNormalStatus() {
        // True only when no type or promotion box is checked, both price fields pass
        // CommonUtils.isEmpty, and the category and brand sets are empty; the set of a hidden grid
        // is ignored.
        if (rbtTaobao.isChecked()) {
            return false;
        } else if (rbtTianmao.isChecked()) {
            return false;
        } else if (rbtShangcheng.isChecked()) {
            return false;
        } else if (rbtCuxiao.isChecked()) {
            return false;
        } else if (!CommonUtils.isEmpty(editMaxPrice.getText().toString())) {
            return false;
        } else if (!CommonUtils.isEmpty(editMinPrice.getText().toString())) {
            return false;
        }
        if (isNeedShowCategory) {
            if (!setSelectCategoryPosition.isEmpty()) {
                return false;
            }
        }
        if (isNeedShowBrands) {
            if (!setSelectBrandPosition.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /********************分类部分开始**************************************/
    /**
     * 初始化分类选中状态
     *
     * @param currentString
     * @param status
     */
    public void initCateNamesText(String currentString, int status) {
        if (isNeedShowCategory) {
            // Status 0 appends a name, 1 removes one and 2 replaces the label; while the label
            // reads "所有" every status replaces it, so the first selection shows alone.
            if (status == 2 || "所有".equals(sortV2CategoryNames.getText().toString())) {
                sortV2CategoryNames.setText(currentString);
            } else {
                String nowText = sortV2CategoryNames.getText().toString();
                if (status == 0) {
                    sortV2CategoryNames.setText(nowText + "/" + currentString);
                } else if (nowText.contains("/")) {
                    String padded = "/" + nowText + "/";
                    int index = padded.indexOf("/" + currentString + "/");
                    if (index >= 0) {
                        padded = padded.substring(0, index) + padded.substring(index + currentString.length() + 1);
                    }
                    sortV2CategoryNames.setText(padded.substring(1, padded.length() - 1));
                } else {
                    // A label without a slash holds one name, so removing it goes back to "所有".
                    sortV2CategoryNames.setText("所有");
                }
            }
        }
    }

    /********************分类部分结束**************************************/

    /*************************品牌部分开始**************************************************/
    public class BrandGridAdapter extends BaseListAdapter2<BgBrand> {

        public BrandGridAdapter(Activity context) {
            super(context);
        }

        /**
         * Counts rows straight from the activity's brandList.
         */
        @Override
        public int getItemCount() {
            return brandList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are reused through the ViewHolder tag; a view without a tag is inflated again.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.layer_sort_v2_categoty_item, null);
                holder.checkCategory = (ChangeTextSizeCheckBox) convertView.findViewById(R.id.check_category);
                holder.checkCategoryBase = (LinearLayout) convertView.findViewById(R.id.check_category_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.checkCategory.setText(brandList.get(position).brand_name);
            // Check state and color are set from setSelectBrandPosition on every bind, since a
            // reused row may still show another position's state.
            if (setSelectBrandPosition.contains(position)) {
                holder.checkCategory.setChecked(true);
                holder.checkCategory.setTextColor(getResources().getColor(R.color.app_red_by_120));
            } else {
                holder.checkCategory.setChecked(false);
                holder.checkCategory.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
            }
            // Selection changes through the row layout's click, which updates the set next to each
            // toggle so the set and the checkbox stay in step.
            holder.checkCategoryBase.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (holder.checkCategory.isChecked()) {
                        holder.checkCategory.toggle();
                        setSelectBrandPosition.remove(position);
                        initBrandNamesText(holder.checkCategory.getText().toString(), 1);
                    } else {
                        // Adding is refused with a toast once FilterConfig.maxSelectCount brands
                        // are chosen; removing has no limit.
                        if (setSelectBrandPosition.size() >= FilterConfig.maxSelectCount) {
                            CommonUtils.showToast(mContext, "只可选择" + FilterConfig.maxSelectCount + "个品牌哦~");
                            return;
                        }
                        setSelectBrandPosition.add(position);
                        holder.checkCategory.toggle();
                        initBrandNamesText(holder.checkCategory.getText().toString(), 0);
                    }
                }
            });

            // Set after the setChecked above, so it recolors on later toggles; on a reused row the
            // setChecked above runs the listener left from the earlier bind, which recolors the
            // same holder.
            holder.checkCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        holder.checkCategory.setTextColor(getResources().getColor(R.color.app_red_by_120));
                    } else {
                        holder.checkCategory.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ChangeTextSizeCheckBox checkCategory;
            public LinearLayout checkCategoryBase;
        }
    }

    /**
     * 初始化品牌选中状态
     *
     * @param currentString
     * @param status
     */
    public void initBrandNamesText(String currentString, int status) {
        if (isNeedShowBrands) {
            // Same label rules as initCateNamesText, applied to the brand label.
            if (status == 2 || "所有".equals(sortV2BrandNames.getText().toString())) {
                sortV2BrandNames.setText(currentString);
            } else {
                String nowText = sortV2BrandNames.getText().toString();
                if (status == 0) {
                    sortV2BrandNames.setText(nowText + "/" + currentString);
                } else if (nowText.contains("/")) {
                    String padded = "/" + nowText + "/";
                    int index = padded.indexOf("/" + currentString + "/");
                    if (index >= 0) {
                        padded = padded.substring(0, index) + padded.substring(index + currentString.length() + 1);
                    }
                    sortV2BrandNames.setText(padded.substring(1, padded.length() - 1));
                } else {
                    sortV2BrandNames.setText("所有");
                }
            }
        }
    }


    /*************************品牌部分结束**************************************************/

    /************************************打点部分开始********************************************/
    private void daDian(String modelName, String modelItemIndex, String modelId, String modelIndex) {
        // Position type and value come from ActivityInitHelper; the other fields are the
        // arguments, and visit_type is fixed to page_clicks.
        ExposeBean bean = new ExposeBean();
        bean.posType = ActivityInitHelper.getPosType();
        bean.posValue = ActivityInitHelper.getPosValue();
        bean.modelname = modelName;
        bean.modelItemIndex = modelItemIndex;
        bean.modelId = modelId;
        bean.modelIndex = modelIndex;
        bean.visit_type = "page_clicks";
        ExposeTracker.send(bean);
    }

    /**
     * 获取类目的track值
     *
     * @return
     */
    private String getDaDianCategoriesModelId() {
        if (setSelectCategoryPosition != null && setSelectCategoryPosition.size() > 0) {
            if (categoryList != null && !categoryList.isEmpty()) {
                // Gives "urlname:" and each selected bg_tag_id with a trailing comma, in ascending
                // position order, for example "urlname:11,12,"; getDaDianModelId later cuts the
                // final comma.
                StringBuilder builder = new StringBuilder("urlname" + ":");
                for (int sub : setSelectCategoryPosition) {
                    builder.append(categoryList.get(sub).bg_tag_id + ",");
                }
                return builder.toString();
            }
        }
        return "";
    }

    /**
     * 获取品牌的track值
     *
     * @return
     */
    private String getDaDianBrandModelId() {
        if (setSelectBrandPosition != null && setSelectBrandPosition.size() > 0) {
            if (brandList != null && !brandList.isEmpty()) {
                StringBuilder builder = new StringBuilder("brand" + ":");
                // sub counts passes so the last id gets no underscore: ids 7 and 9 give
                // "brand:7_9," with a single comma closing the segment.
                int sub = 0;
                for (int position : setSelectBrandPosition) {
                    if (sub != setSelectBrandPosition.size() - 1) {
                        builder.append(brandList.get(position).id + "_");
                    } else {
                        builder.append(brandList.get(position).id);
                    }
                    sub++;

                }
                builder.append(",");
                return builder.toString();
            }
        }
        return "";
    }

    /**
     * 获取价格的track值
     *
     * @return
     */
    private String getDaDianPriceModelId() {
        // Uses the hundredths strings that getPrices left, for example
        // "min_price:1000,max_price:3000,".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mCurrentMinPrice)) {
            builder.append("min_price:" + mCurrentMinPrice + ",");
        }
        if (!TextUtils.isEmpty(mCurrentMaxPrice)) {
            builder.append("max_price:" + mCurrentMaxPrice + ",");
        }
        return builder.toString();
    }

    /**
     * 获取所有商品的track值
     *
     * @return
     */
    private String getDaDianDealTypeModelId() {
        // rbtTianmao has no token of its own here.
        StringBuilder builder = new StringBuilder();
        if (rbtTaobao.isChecked()) {
            builder.append("tbtmall,");
        }
        if (rbtCuxiao.isChecked()) {
            builder.append("cuxiao,");
        }
        if (rbtShangcheng.isChecked()) {
            builder.append("store,");
        }
        return builder.toString();
    }

    /**
     * 获取全部商品的track值
     *
     * @return
     */
    private String getDaDianModelId() {
        // Every segment ends in a comma, so cutting at the last comma removes only the final one:
        // "tbtmall,min_price:1000," becomes "tbtmall,min_price:1000".
        String modelId = getDaDianDealTypeModelId() + getDaDianPriceModelId() + getDaDianCategoriesModelId() +
                getDaDianBrandModelId();
        if (TextUtils.isEmpty(modelId)) return "";
        return modelId.substring(0, modelId.lastIndexOf(","));
    }

    /************************************打点部分结束********************************************/




    /*************************分类部分开始**************************************************/
    public class GridAdapter extends BaseListAdapter2<BgCategory> {

        public GridAdapter(Activity context) {
            super(context);
        }

        /**
         * Mirrors BrandGridAdapter over categoryList and setSelectCategoryPosition, with the
         * category label and its own limit toast.
         */
        @Override
        public int getItemCount() {
            return categoryList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.layer_sort_v2_categoty_item, null);
                holder.checkCategory = (ChangeTextSizeCheckBox) convertView.findViewById(R.id.check_category);
                holder.checkCategoryBase = (LinearLayout) convertView.findViewById(R.id.check_category_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.checkCategory.setText(categoryList.get(position).bg_tag_name);
            if (setSelectCategoryPosition.contains(position)) {
                holder.checkCategory.setChecked(true);
                holder.checkCategory.setTextColor(getResources().getColor(R.color.app_red_by_120));
            } else {
                holder.checkCategory.setChecked(false);
                holder.checkCategory.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
            }
            holder.checkCategoryBase.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (holder.checkCategory.isChecked()) {
                        holder.checkCategory.toggle();
                        setSelectCategoryPosition.remove(position);
                        initCateNamesText(holder.checkCategory.getText().toString(), 1);
                    } else {
                        // Same FilterConfig.maxSelectCount limit as brands, counted on the
                        // category set alone.
                        if (setSelectCategoryPosition.size() >= FilterConfig.maxSelectCount) {
                            CommonUtils.showToast(mContext, "只可选择" + FilterConfig.maxSelectCount + "个分类哦~");
                            return;
                        }
                        setSelectCategoryPosition.add(position);
                        holder.checkCategory.toggle();
                        initCateNamesText(holder.checkCategory.getText().toString(), 0);
                    }
                }
            });

            holder.checkCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        holder.checkCategory.setTextColor(getResources().getColor(R.color.app_red_by_120));
                    } else {
                        holder.checkCategory.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ChangeTextSizeCheckBox checkCategory;
            public LinearLayout checkCategoryBase;
        }
    }

    /*************************分类部分结束**************************************************/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces any earlier callback; invoke calls it and finish clears it.
     */
    public static void setOnScreenActivitySubmitListener(SortAndScreenLayoutV2.ScreenFilterCallback listener) {
        onSubmitListener = listener;
    }

    @Override
    public void finish() {
        // Closing without confirming tells the caller to reset; the confirm path sets isSubmitData
        // first to skip this.
        if (onSubmitListener != null && !isSubmitData) {
            onSubmitListener.onFilterReset();
        }
        // Cleared so the static field does not keep the caller's callback after this page closes.
        onSubmitListener = null;
        super.finish();
        overridePendingTransition(0, R.anim.anim_right_out);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every handled box is recolored; rbtTaobao, rbtCuxiao and rbtShangcheng also apply
        // exclusions, and rbtTianmao changes only through the rbtTaobao case of
        // cleanDealTypeButton.
        switch (buttonView.getId()) {
            case R.id.rbt_taobao:
                initCheckBoxCheckStatus(rbtTaobao, isChecked);
                cleanDealTypeButton(buttonView.getId(), isChecked);
                break;
            case R.id.rbt_cuxiao:
                initCheckBoxCheckStatus(rbtCuxiao, isChecked);
                cleanDealTypeButton(buttonView.getId(), isChecked);
                break;
            case R.id.rbt_shangcheng:
                initCheckBoxCheckStatus(rbtShangcheng, isChecked);
                cleanDealTypeButton(buttonView.getId(), isChecked);
                break;
            case R.id.rbt_tianmao:
                initCheckBoxCheckStatus(rbtTianmao, isChecked);
                break;
            case R.id.select_prices_left:
                initCheckBoxCheckStatus(selectPricesLeft, isChecked);
                break;
            case R.id.select_prices_mid:
                initCheckBoxCheckStatus(selectPricesMid, isChecked);
                break;
            case R.id.select_prices_right:
                initCheckBoxCheckStatus(selectPricesRight, isChecked);
                break;

            default:
                break;
        }
    }

    /**
     * 根据CheckBox选中状态设置文字颜色
     *
     * @param buttonView
     * @param isChecked
     */
    private void initCheckBoxCheckStatus(CheckBox buttonView, boolean isChecked) {
        // Checked boxes use the red text color, unchecked ones the normal text color.
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.app_red_by_120));
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
        }
    }

    /**
     * 点击type选区  情况互斥情况的现象
     *
     * @param buttonId
     * @param isChecked
     */
    private void cleanDealTypeButton(int buttonId, boolean isChecked) {
        // The setChecked calls here re-enter onCheckedChanged: checking rbtTaobao also checks
        // rbtTianmao and clears rbtShangcheng and rbtCuxiao, so getDealTypeId returns "1,0"; when
        // rbtCuxiao or rbtShangcheng unchecks rbtTaobao, that change unchecks rbtTianmao too.
        switch (buttonId) {
            case R.id.rbt_cuxiao:
                if (isChecked) {
                    rbtTaobao.setChecked(false);
                    rbtShangcheng.setChecked(false);
                }
                break;
            case R.id.rbt_taobao:
                // rbtTianmao follows rbtTaobao in both directions.
                rbtTianmao.setChecked(isChecked);
                if (isChecked) {
                    rbtShangcheng.setChecked(false);
                    rbtCuxiao.setChecked(false);
                }
                break;
            case R.id.rbt_shangcheng:
                if (isChecked) {
                    rbtTaobao.setChecked(false);
                    rbtCuxiao.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 配置留下的价格区间实体类
     */
    public class SelectPriceModel implements Serializable {
        /**
         * initEditSelectPriceItemText sets this to "0" when the preset has only a max.
         */
        public String minPrice;
        public String maxPrice;

        public SelectPriceModel(String min, String max) {
            this.minPrice = min;
            this.maxPrice = max;
        }

    }

    /**
     * These lifecycle overrides only call through to the base class.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
