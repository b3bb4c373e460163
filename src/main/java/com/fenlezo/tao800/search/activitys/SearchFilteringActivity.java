/*
 * A filter panel for search results that is launched for a result and returns the chosen filters
 * to the caller. start packs a FilterModel, category names, price-preset JSON, attribute JSON, a
 * store-box state and a coupon state into the intent; onCreate reads them, builds the price tags,
 * attribute grid, category group and coupon toggle, registers listeners, then restores the
 * previous selections. The checkbox listener keeps the four platform boxes consistent, and the
 * price text watchers keep the preset tags in step with the typed prices. On submit the boxes
 * become a deal-type id, the typed prices become cent strings, and a FilterModel.FilterCallback is
 * set as the OK result before the screen finishes. The static filterTracker is called in onCreate
 * and on submit, and statistic events are sent for back, reset, interval and confirm clicks.
 */
package com.fenlezo.tao800.search.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.components.SearchCategoryViewGroup;
import com.fenlezo.tao800.search.models.AttributeTagModel;
import com.fenlezo.tao800.search.models.FilterModel;
import com.fenlezo.tao800.search.models.SelectPriceModel;
import com.fenlezo.tao800.search.widget.attribute.BackAttriData;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AttributeSpanSizeLookup;
import unnamed.AttributeTagAdapter;
import unnamed.CommonUtils2;
import unnamed.ItemDecorationHelper;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.ModelParser;
import unnamed.PageStatistics;
import unnamed.ResultCallback6;
import unnamed.SearchListUtil;
import unnamed.StateListener;
import unnamed.StatisticContext;

/**
 * Reports itself as the listener for all four platform checkboxes; the dispatch on the view id
 * happens in onCheckedChanged.
 */
public class SearchFilteringActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
   @BindView(R.id.rbt_taobao)
   public CheckBox rbtTaobao;
   @BindView(R.id.rbt_tianmao)
   public CheckBox rbtTianmao;
   @BindView(R.id.rbt_shangcheng)
   public CheckBox rbtShangcheng;
   @BindView(R.id.rbt_cuxiao)
   public CheckBox rbtCuxiao;
   @BindView(R.id.edit_max_price)
   public EditText editMaxPrice;
   @BindView(R.id.edit_min_price)
   public EditText editMinPrice;
   @BindView(R.id.close)
   public RelativeLayout close;
   @BindView(R.id.search_price_select_helper)
   public LinearLayout searchPriceSelect_layer;
   /**
    * Price presets parsed from priceSelectJson, capped at three; index i pairs with
    * priceTagViews[i].
    */
   public List<SelectPriceModel> selectPriceModels = new ArrayList();
   /**
    * Lower price bound as a whole number of cents, or "" for no bound; parsePriceInputs writes it
    * on submit and restoreFilterState loads it from the FilterModel.
    */
   public String minPrice;
   public String maxPrice;
   /**
    * Static and dereferenced without a check in onCreate and on submit, so it has to be assigned
    * before this activity starts.
    */
   public static StateListener filterTracker;
   /**
    * "normal" means no platform box is checked, "all" means all four are, and any other value is a
    * comma list of the digits 0 to 3 built by collectCheckedPlatforms.
    */
   public String dealTypeId;
   @BindView(R.id.sort_v2_category_names)
   public TextView sortV2CategoryNames;
   @BindView(R.id.sort_v2_screen_category_layout)
   public LinearLayout sortV2ScreenCategoryLayout;
   @BindView(R.id.sort_v2_category_layout)
   public LinearLayout sortV2CategoryLayout;
   /**
    * Created once in the constructor; submitFilterResult puts the result extra into it and passes
    * it to setResult.
    */
   public Intent resultIntent;
   public String priceSelectJson;
   public String attributeDataJson;
   public String initialMinPrice;
   public String initialMaxPrice;
   public ArrayList<String> listData;
   public FilterModel filterModel;
   /**
    * Stays true until setupCategoryFilter receives a non-empty list; while true, an empty list
    * hides the category section.
    */
   public boolean isFirstCategoryLoad;
   public String lastCategoryUrl;
   public BackAttriData lastAttribute;
   public ArrayList<AttributeTagModel> attributeTags;
   public boolean isInitialState;
   /**
    * -1 leaves the store box as restored, 0 forces it checked and 1 forces it unchecked; see
    * applyStoreCheckState.
    */
   public int checkedStatusOfShangcheng;
   /**
    * Always exactly three views, filled by setupPriceTags.
    */
   public TextView[] priceTagViews;
   /**
    * The price tag that is currently highlighted, or null; refreshPriceSelection recomputes it
    * from the typed prices.
    */
   public TextView selectedPriceView;
   public AttributeTagAdapter attributeAdapter;
   public SearchCategoryViewGroup categoryViewGroup;
   /**
    * True only when the store box is the sole checked platform box; it is passed to
    * filterTracker.onResult on submit.
    */
   public boolean onlyStoreChecked;
   public BackAttriData currentAttribute;
   /**
    * -1 hides the coupon row, 0 shows it unselected and 1 shows it selected; any value other than
    * 0 or 1 hides the row.
    */
   public int taoCouponStatus;
   /**
    * Comma list of platform labels from collectCheckedPlatforms, used only in the confirm
    * statistic key.
    */
   public String platformNames;
   @BindView(R.id.attribute_tag_rv)
   public RecyclerView mAttributeRV;
   @BindView(R.id.sort_v2_filter_coupon_title)
   public TextView taoCouponFilterTitleTv;
   @BindView(R.id.sort_v2_filter_coupon_yes)
   public TextView taoCouponFilterYesTv;

   /**
    * Sets defaults before onCreate runs: no prices, no platforms ("normal") and no forced store
    * state (-1).
    */
   public SearchFilteringActivity() {
      this.minPrice = "";
      this.maxPrice = "";
      this.dealTypeId = "normal";
      this.lastCategoryUrl = "";
      this.isInitialState = true;
      this.isFirstCategoryLoad = true;
      this.onlyStoreChecked = false;
      this.checkedStatusOfShangcheng = -1;
      this.platformNames = "";
      this.resultIntent = new Intent();
   }

   /**
    * The extra keys written here must match those read in onCreate. A null or empty listData is
    * not put at all, so onCreate leaves listData null and the category section is hidden.
    */
   public static void start(Activity from, FilterModel searchFilter, ArrayList<String> listData, String priceSelect, String attributeJson, int checkedStatusOfShangcheng, int taoCouponStatus, int requestCode) {
      Intent intent = new Intent(from, SearchFilteringActivity.class);
      intent.putExtra("filter_reset", searchFilter);
      if (listData != null && listData.size() > 0) {
         intent.putStringArrayListExtra("list_data", listData);
      }

      intent.putExtra("checked_status_of_shangcheng", checkedStatusOfShangcheng);
      intent.putExtra("search_price_select_helper", priceSelect);
      intent.putExtra("search_attribute_data_json", attributeJson);
      intent.putExtra("search_tao_coupon_status", taoCouponStatus);
      from.startActivityForResult(intent, requestCode);
      from.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_bottom_out);
   }

   /**
    * Multiplies through BigDecimal values built from the floats' shortest decimal text, so 19.9 and
    * 100 give "1990.00". 12 and 100 give "1200.00"; 0.5 and 100 give "50.00". Callers cut
    * the text at the decimal point.
    */
   public static String multiplyAsString(float left, float right) {
      BigDecimal bigDecimal = new BigDecimal(Float.toString(left)).multiply(new BigDecimal(Float.toString(right)));
      return bigDecimal.toPlainString();
   }

   /**
    * Any state other than 0 or 1 changes nothing. It runs after restoreCheckBoxes, so it overrides
    * whatever the restored deal-type id set for the store box.
    */
   public final void applyStoreCheckState(int state) {
      if (state != -1) {
         if (state == 0) {
            this.rbtShangcheng.setTextColor(this.getResources().getColor(R.color.unified_red));
            SearchListUtil.checkAll(this.rbtShangcheng);
            SearchListUtil.uncheckAll(this.rbtTianmao, this.rbtTaobao, this.rbtCuxiao);
         } else if (state == 1) {
            this.rbtShangcheng.setTextColor(this.getResources().getColor(R.color.search_filter_black));
            SearchListUtil.uncheckAll(this.rbtShangcheng);
         }
      }
   }

   /**
    * Runs before restoreFilterState, so the setChecked calls made while restoring already go
    * through onCheckedChanged and its exclusion rules.
    */
   public final void setupListeners() {
      this.rbtTaobao.setOnCheckedChangeListener(this);
      this.rbtTianmao.setOnCheckedChangeListener(this);
      this.rbtShangcheng.setOnCheckedChangeListener(this);
      this.rbtCuxiao.setOnCheckedChangeListener(this);
      // Hides the soft keyboard when a price field loses focus.
      this.editMaxPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && SearchFilteringActivity.this.editMaxPrice != null) {
               InputMethodManager imm = (InputMethodManager)SearchFilteringActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(SearchFilteringActivity.this.editMaxPrice.getWindowToken(), 0);
            }

         }
      });
      this.editMinPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
               InputMethodManager imm = (InputMethodManager)SearchFilteringActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(SearchFilteringActivity.this.editMinPrice.getWindowToken(), 0);
            }

         }
      });
      // Both fields get a watcher, so any change to either one, typed or set in code, re-checks
      // which preset tag matches.
      this.addPriceWatcher(this.editMaxPrice);
      this.addPriceWatcher(this.editMinPrice);
   }

   /**
    * Only afterTextChanged does work; the edited field is passed on so that refreshPriceSelection
    * can move its cursor to the end on a match.
    */
   public final void addPriceWatcher(EditText editText) {
      editText.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            SearchFilteringActivity.this.refreshPriceSelection(editText);
         }
      });
   }

   /**
    * Clearing the two price fields fires their watchers, which removes the highlight from every
    * price tag. The coupon state is only reset to 0 when the coupon row is in use, so a hidden row
    * keeps -1.
    */
   public final void resetFilters() {
      SearchListUtil.uncheckAll(this.rbtTaobao, this.rbtTianmao, this.rbtShangcheng, this.rbtCuxiao);
      this.editMinPrice.setText("");
      this.editMaxPrice.setText("");
      if (this.categoryViewGroup != null) {
         this.categoryViewGroup.clearSelection();
      }

      this.attributeAdapter.clearSelections();
      if (this.taoCouponStatus != -1) {
         this.taoCouponFilterYesTv.setSelected(false);
         this.taoCouponStatus = 0;
      }

   }

   /**
    * The four click events differ only in modelIndex and modelName: reset is 1, back 2, confirm 3
    * and interval 4.
    */
   public final void trackResetClick() {
      StatisticModel statisticModel = new StatisticModel();
      statisticModel.posType = "searc";
      statisticModel.posValue = "searc";
      statisticModel.modelId = "";
      statisticModel.modelItemIndex = "";
      statisticModel.modelIndex = "1";
      statisticModel.visitType = "page_clicks";
      statisticModel.modelName = "reset";
      statisticModel.staticKey = StatisticContext.getStaticKey("");
      PageStatistics.sendWithReferInfo(statisticModel, 3);
   }

   public final void trackBackClick() {
      StatisticModel statisticModel = new StatisticModel();
      statisticModel.posType = "searc";
      statisticModel.posValue = "searc";
      statisticModel.modelId = "";
      statisticModel.modelItemIndex = "";
      statisticModel.modelIndex = "2";
      statisticModel.visitType = "page_clicks";
      statisticModel.modelName = "back";
      statisticModel.staticKey = StatisticContext.getStaticKey("");
      PageStatistics.sendWithReferInfo(statisticModel, 3);
   }

   public final void trackIntervalClick(int i) {
      StatisticModel statisticModel = new StatisticModel();
      statisticModel.posType = "searc";
      statisticModel.posValue = "searc";
      statisticModel.modelId = "";
      // The tag position is sent 1-based, so the first tag (i = 0) is sent as "1".
      statisticModel.modelItemIndex = "" + (i + 1);
      statisticModel.modelIndex = "4";
      statisticModel.visitType = "page_clicks";
      statisticModel.modelName = "interval";
      statisticModel.staticKey = StatisticContext.getStaticKey("");
      PageStatistics.sendWithReferInfo(statisticModel, 3);
   }

   /**
    * Builds a comma-joined key from the submitted state, so it has to run after submitFilterResult
    * has refreshed platformNames, minPrice and maxPrice.
    */
   public final void trackConfirmClick() {
      String category = "";
      if (this.categoryViewGroup != null && this.categoryViewGroup.getSelectedCategoryView() != null) {
         category = this.categoryViewGroup.getSelectedCategoryView().getUrl();
      }

      StringBuilder builder = new StringBuilder();
      // Every part appended below ends with a comma, for example "cuxiao,min_price:1990," when
      // only the promotion box and a minimum of 19.9 are set.
      if (!this.platformNames.equals("")) {
         builder.append(this.platformNames).append(",");
      }

      if (!this.minPrice.equals("")) {
         builder.append("min_price").append(":").append(this.minPrice).append(",");
      }

      if (!this.maxPrice.equals("")) {
         builder.append("max_price").append(":").append(this.maxPrice).append(",");
      }

      if (!category.equals("")) {
         builder.append("urlname").append(":").append(category).append(",");
      }

      if (!this.attributeAdapter.buildSelectedString().equals("")) {
         builder.append("property").append(":").append(this.attributeAdapter.buildSelectedString()).append(",");
      }

      if (this.taoCouponStatus == 1) {
         builder.append("coup:1,");
      }

      StatisticModel statisticModel = new StatisticModel();
      statisticModel.posType = "searc";
      statisticModel.posValue = "searc";
      statisticModel.modelId = "";
      statisticModel.modelItemIndex = "";
      statisticModel.modelIndex = "3";
      statisticModel.visitType = "page_clicks";
      statisticModel.modelName = "confirm";
      String key = "";
      // Cuts off the trailing comma, so the example becomes "cuxiao,min_price:1990"; when nothing
      // was appended the key stays "".
      if (builder.length() > 1) {
         key = builder.substring(0, builder.lastIndexOf(","));
      }

      LogUtil.d("lyl", statisticModel.modelId);
      statisticModel.staticKey = StatisticContext.getStaticKey(key);
      PageStatistics.sendWithReferInfo(statisticModel, 3);
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      switch (buttonView.getId()) {
         case R.id.rbt_cuxiao:
            SearchListUtil.setCheckBoxTextColor(this, this.rbtCuxiao, isChecked);
            if (isChecked) {
               this.rbtShangcheng.setChecked(false);
            }

            if (isChecked) {
               this.rbtTianmao.setChecked(false);
               this.rbtTaobao.setChecked(false);
            }

            this.updateOnlyStoreFlag();
            break;
         case R.id.rbt_shangcheng:
            SearchListUtil.setCheckBoxTextColor(this, this.rbtShangcheng, isChecked);
            if (isChecked) {
               this.rbtCuxiao.setChecked(false);
               this.rbtTianmao.setChecked(false);
               this.rbtTaobao.setChecked(false);
            }

            this.updateOnlyStoreFlag();
            break;
         case R.id.rbt_taobao:
            SearchListUtil.setCheckBoxTextColor(this, this.rbtTaobao, isChecked);
            // The mirroring goes one way: unchecking taobao unchecks tianmao, but unchecking
            // tianmao leaves taobao as it is.
            this.rbtTianmao.setChecked(isChecked);
            if (isChecked) {
               this.rbtCuxiao.setChecked(false);
               this.rbtShangcheng.setChecked(false);
            }

            this.updateOnlyStoreFlag();
            break;
         case R.id.rbt_tianmao:
            SearchListUtil.setCheckBoxTextColor(this, this.rbtTianmao, isChecked);
            this.updateOnlyStoreFlag();
      }

   }

   @OnClick({2131296757, 2131299796, 2131299813})
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.close:
            // Finishes without calling setResult, so the caller receives the default canceled
            // result.
            this.finish();
            this.trackBackClick();
            break;
         case R.id.sort_v2_clean_btn:
            // A rapid repeat tap is ignored for both reset and submit.
            if (!SearchListUtil.isDoubleClick()) {
               // The reset only runs when something is set, but the click is tracked either way.
               if (!this.isFilterEmpty()) {
                  this.resetFilters();
               }

               this.trackResetClick();
            }
            break;
         case R.id.sort_v2_submit_btn:
            if (!SearchListUtil.isDoubleClick()) {
               if (this.categoryViewGroup != null) {
                  this.categoryViewGroup.setLastSelectedToCurrent();
               }

               // The tracker is told the screen is finishing, then receives the store-only flag,
               // before the result is built.
               filterTracker.onFinish();
               filterTracker.onResult(this.onlyStoreChecked);
               // setResult is only delivered if it is called before finish, which is why
               // submitting comes before finish here.
               this.submitFilterResult();
               this.trackConfirmClick();
               this.finish();
            }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.layer_search_filtering_dialog);
      ButterKnife.bind(this);
      ScreenUtil.setDisplay(this);
      // Copies the current window attributes so that only the width changes.
      WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
      wl.copyFrom(this.getWindow().getAttributes());
      // The window spans the full screen width.
      wl.width = WindowManager.LayoutParams.MATCH_PARENT;
      this.getWindow().setAttributes(wl);
      Intent intent = this.getIntent();
      if (intent.hasExtra("filter_reset")) {
         this.filterModel = (FilterModel)intent.getSerializableExtra("filter_reset");
      }

      if (intent.hasExtra("list_data")) {
         this.listData = intent.getStringArrayListExtra("list_data");
      }

      // A missing extra gives -1, which means no forced store state and no coupon row.
      this.checkedStatusOfShangcheng = intent.getIntExtra("checked_status_of_shangcheng", -1);
      this.priceSelectJson = intent.getStringExtra("search_price_select_helper");
      this.attributeDataJson = intent.getStringExtra("search_attribute_data_json");
      this.taoCouponStatus = intent.getIntExtra("search_tao_coupon_status", -1);
      this.lastCategoryUrl = this.filterModel.getLastCategoryUrl();
      this.lastAttribute = this.filterModel.getLastAttribute();
      this.setupPriceTags(this.searchPriceSelect_layer);
      this.setupAttributeList(this.mAttributeRV);
      this.setupCategoryFilter(this.listData, this.lastCategoryUrl);
      this.setupCouponFilter();
      this.setupListeners();
      this.restoreFilterState();
      filterTracker.onStart();
   }

   /**
    * Parses the attribute list under the "objects" key into a three-column grid whose span sizes
    * come from the adapter. It then restores the selection saved in the FilterModel, and hides the
    * list when parsing gives null or no tags.
    */
   public final void setupAttributeList(RecyclerView mAttributeRV) {
      if (this.attributeTags == null) {
         this.attributeTags = new ArrayList();
      }

      // Replaces the list created just above with the parsed one, which may be null.
      this.attributeTags = ModelParser.parseListForKey(this.attributeDataJson, AttributeTagModel.class, "objects");
      this.attributeAdapter = new AttributeTagAdapter(this);
      GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
      layoutManager.setSpanSizeLookup(new AttributeSpanSizeLookup(this.attributeAdapter, layoutManager));
      mAttributeRV.setLayoutManager(layoutManager);
      mAttributeRV.setAdapter(this.attributeAdapter);
      mAttributeRV.setNestedScrollingEnabled(false);
      ItemDecorationHelper.addGridSpacing(20, 20, false, mAttributeRV);
      this.attributeAdapter.setModels(this.attributeTags);
      this.attributeAdapter.restoreSelection(this.lastAttribute);
      if (this.attributeTags == null || this.attributeTags.size() == 0) {
         mAttributeRV.setVisibility(View.GONE);
      }

   }

   /**
    * Category names load asynchronously through SearchListUtil. The section is only hidden on a
    * first load with an empty list; any other call marks the first load as done and builds the
    * group inside the callback.
    */
   public final void setupCategoryFilter(List<String> listData, String lastCategoryUrl) {
      if (ListUtil.isEmpty(listData) && this.isFirstCategoryLoad) {
         this.sortV2ScreenCategoryLayout.setVisibility(View.GONE);
      } else {
         this.isFirstCategoryLoad = false;
         SearchListUtil.loadCategoryNames(listData, new ResultCallback6() {
            @Override
            public boolean callBack(Object... args) {
               // The callback only acts on a non-empty Map as its first argument; anything else
               // leaves the category layout as it was.
               if (args != null && args.length > 0 && args[0] instanceof Map) {
                  Map<String, String> categoryMap = (Map)args[0];
                  if (categoryMap != null && categoryMap.size() > 0) {
                     LogUtil.d("spf", "show category size: " + categoryMap.size());
                     // The callback may arrive off the main thread, so the views are built on the
                     // UI thread.
                     SearchFilteringActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           // Screen width minus 12dp on each side and 49dp more; at density 3 on a
                           // 1080px screen that is 1080 - 72 - 147 = 861px.
                           int maxWidth = ScreenUtil.getWidth() - ScreenUtil.dip2px(SearchFilteringActivity.this, 12.0F) * 2 - ScreenUtil.dip2px(SearchFilteringActivity.this, 49.0F);
                           SearchFilteringActivity.this.categoryViewGroup = new SearchCategoryViewGroup(SearchFilteringActivity.this, maxWidth);
                           SearchFilteringActivity.this.categoryViewGroup.setCategoryClickCallback(new SearchCategoryViewGroup.CategoryClickListener() {
                              @Override
                              public void onCategoryClicked(String categoryName) {
                                 // An empty category name shows the fixed "all" label.
                                 SearchFilteringActivity.this.sortV2CategoryNames.setText(TextUtils.isEmpty(categoryName) ? "所有" : categoryName);
                              }
                           });
                           // The group is created with the previous category URL so that it can
                           // restore that selection, which applyPendingSelection then applies.
                           SearchFilteringActivity.this.categoryViewGroup.setCategories(categoryMap, lastCategoryUrl);
                           if (SearchFilteringActivity.this.categoryViewGroup != null) {
                              SearchFilteringActivity.this.categoryViewGroup.applyPendingSelection();
                           }

                           if (SearchFilteringActivity.this.sortV2CategoryLayout != null) {
                              // Clears the layout first so that a repeated load does not stack
                              // several groups.
                              SearchFilteringActivity.this.sortV2CategoryLayout.removeAllViews();
                              SearchFilteringActivity.this.sortV2CategoryLayout.addView(SearchFilteringActivity.this.categoryViewGroup);
                           }

                        }
                     });
                  }
               }

               return false;
            }
         });
      }
   }

   /**
    * The toggle is shown only for status 0 or 1 and is sized to a third of the space left after
    * margins. At density 3 on a 1080px screen that is (1080 - 72 - 147 - 60) / 3 = 267px.
    */
   public final void setupCouponFilter() {
      if (this.taoCouponStatus != 0 && this.taoCouponStatus != 1) {
         this.taoCouponFilterTitleTv.setVisibility(View.GONE);
         this.taoCouponFilterYesTv.setVisibility(View.GONE);
      } else {
         this.taoCouponFilterTitleTv.setVisibility(View.VISIBLE);
         this.taoCouponFilterYesTv.setVisibility(View.VISIBLE);
         boolean isYesSelected = this.taoCouponStatus == 1;
         ViewGroup.LayoutParams lp = this.taoCouponFilterYesTv.getLayoutParams();
         if (lp != null) {
            int maxWidth = ScreenUtil.getWidth() - ScreenUtil.dip2px(this, 12.0F) * 2 - ScreenUtil.dip2px(this, 49.0F) - ScreenUtil.dip2px(this, 10.0F) * 2;
            lp.width = maxWidth / 3;
            this.taoCouponFilterYesTv.setLayoutParams(lp);
         }

         this.taoCouponFilterYesTv.setSelected(isYesSelected);
         // Each tap flips the selected state and writes 1 or 0 straight into taoCouponStatus.
         this.taoCouponFilterYesTv.setOnClickListener((v) -> {
            v.setSelected(!v.isSelected());
            this.taoCouponStatus = v.isSelected() ? 1 : 0;
         });
      }
   }

   /**
    * All three tags are first cleared, unhighlighted and made INVISIBLE, so unused ones keep their
    * space. Only as many as there are presets are bound and shown, and the whole row is hidden
    * when there are none. Each click toggles one highlighted tag, then writes that preset into the
    * price fields or clears them.
    */
   public final void setupPriceTags(LinearLayout tagLayout) {
      this.priceTagViews = new TextView[3];
      this.priceTagViews[0] = (TextView)tagLayout.findViewById(R.id.tv_price_select_tag_0);
      this.priceTagViews[1] = (TextView)tagLayout.findViewById(R.id.tv_price_select_tag_1);
      this.priceTagViews[2] = (TextView)tagLayout.findViewById(R.id.tv_price_select_tag_2);
      this.parsePriceSelectJson();

      for (TextView tmp : this.priceTagViews) {
         tmp.setText("");
         this.setPriceTagChecked(tmp, false);
         tmp.setVisibility(View.INVISIBLE);
      }

      if (this.selectPriceModels.size() < 1) {
         tagLayout.setVisibility(View.GONE);
      }

      for(int i = 0; i < this.selectPriceModels.size(); ++i) {
         // Safe to index only because parsePriceSelectJson keeps at most three presets.
         TextView tvPrice = this.priceTagViews[i];
         int finalI = i;
         this.bindPriceTag(tvPrice, this.selectPriceModels.get(i));
         tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               TextView tmpPriceTV = (TextView)v;
               if (SearchFilteringActivity.this.selectedPriceView == null) {
                  SearchFilteringActivity.this.setPriceTagChecked(tmpPriceTV, true);
                  SearchFilteringActivity.this.selectedPriceView = tmpPriceTV;
               } else if (SearchFilteringActivity.this.selectedPriceView == tmpPriceTV) {
                  SearchFilteringActivity.this.setPriceTagChecked(tmpPriceTV, false);
                  SearchFilteringActivity.this.selectedPriceView = null;
               } else {
                  SearchFilteringActivity.this.setPriceTagChecked(SearchFilteringActivity.this.selectedPriceView, false);
                  SearchFilteringActivity.this.setPriceTagChecked(tmpPriceTV, true);
                  SearchFilteringActivity.this.selectedPriceView = tmpPriceTV;
               }

               // Setting the texts fires the price watchers, which run refreshPriceSelection and
               // may move the highlight again from the resulting text. A "≥" preset has an empty
               // max, so the max field is cleared.
               if (SearchFilteringActivity.this.selectedPriceView != null) {
                  SearchFilteringActivity.this.editMinPrice.setText(SearchFilteringActivity.this.selectPriceModels.get(finalI).minPrice);
                  SearchFilteringActivity.this.editMaxPrice.setText(SearchFilteringActivity.this.selectPriceModels.get(finalI).maxPrice);
               }

               if (SearchFilteringActivity.this.selectedPriceView == null) {
                  SearchFilteringActivity.this.editMinPrice.setText("");
                  SearchFilteringActivity.this.editMaxPrice.setText("");
               }

               SearchFilteringActivity.this.trackIntervalClick(finalI);
            }
         });
         tvPrice.setVisibility(View.VISIBLE);
      }

      // The first pass, before any watcher is registered, highlights a tag only if the fields
      // already match one.
      this.refreshPriceSelection((EditText)null);
   }

   /**
    * A tag matches when both typed prices equal its preset, or when the min field is empty, the
    * preset min is "0" and the max values agree. For example, preset 0-50 matches min "" with max
    * "50". selectedPriceView is reset first; if several presets match, the last one stays
    * selected.
    */
   public final void refreshPriceSelection(EditText currTextView) {
      if (this.priceTagViews != null && this.priceTagViews.length > 0) {
         String editMin = this.editMinPrice.getText().toString();
         String editMax = this.editMaxPrice.getText().toString();
         this.selectedPriceView = null;

         for(int i = 0; i < this.selectPriceModels.size(); ++i) {
            if (editMin.equals(this.selectPriceModels.get(i).minPrice) && editMax.equals(this.selectPriceModels.get(i).maxPrice) || "".equals(editMin) && "0".equals(this.selectPriceModels.get(i).minPrice) && editMax.equals(this.selectPriceModels.get(i).maxPrice)) {
               this.setPriceTagChecked(this.priceTagViews[i], true);
               this.selectedPriceView = this.priceTagViews[i];
               if (currTextView != null) {
                  // On a match, the cursor of the edited field moves to the end of its text.
                  currTextView.setSelection(currTextView.getText().toString().length());
               }
            } else {
               this.setPriceTagChecked(this.priceTagViews[i], false);
            }
         }
      }

   }

   /**
    * Min and max give "min-max". An empty min with a max rewrites the model's min to "0" and shows
    * "0-max", so both the click fill and the "0" rule in refreshPriceSelection use "0". A min
    * without a max shows "≥min". When both are empty the text stays as setupPriceTags left it, "".
    */
   public final void bindPriceTag(TextView targetPriceTV, SelectPriceModel selectPriceModel) {
      if (targetPriceTV != null && selectPriceModel != null) {
         if (!TextUtils.isEmpty(selectPriceModel.minPrice) && !TextUtils.isEmpty(selectPriceModel.maxPrice)) {
            targetPriceTV.setText(selectPriceModel.minPrice + "-" + selectPriceModel.maxPrice);
         }

         if (TextUtils.isEmpty(selectPriceModel.minPrice) && !TextUtils.isEmpty(selectPriceModel.maxPrice)) {
            selectPriceModel.minPrice = "0";
            targetPriceTV.setText("0-" + selectPriceModel.maxPrice);
         }

         if (!TextUtils.isEmpty(selectPriceModel.minPrice) && TextUtils.isEmpty(selectPriceModel.maxPrice)) {
            targetPriceTV.setText("≥" + selectPriceModel.minPrice);
         }

      }
   }

   /**
    * Reads an array of objects with "min" and "max" keys, appends one preset per object, and then
    * keeps only the first three.
    */
   public final void parsePriceSelectJson() {
      if (!TextUtils.isEmpty(this.priceSelectJson)) {
         JsonArrayWrapper jsonPriceArray = new JsonArrayWrapper(this.priceSelectJson);
         int i = 0;

         for(int len = jsonPriceArray.length(); i < len; ++i) {
            JsonObjectWrapper selectJSONObject = jsonPriceArray.getObjectOrEmpty(i);
            this.selectPriceModels.add(new SelectPriceModel(selectJSONObject.optString("min"), selectJSONObject.optString("max")));
         }
      }

      if (this.selectPriceModels.size() > 3) {
         this.selectPriceModels = this.selectPriceModels.subList(0, 3);
      }

   }

   /**
    * All four boxes give "all" and none give "normal". Otherwise ids are listed in the order
    * tianmao 1, taobao 0, promotion 3, store 2; for example taobao plus tianmao gives "1,0" with
    * the names "tbtmall".
    */
   public final void collectCheckedPlatforms() {
      if (this.rbtTianmao.isChecked() && this.rbtTaobao.isChecked() && this.rbtShangcheng.isChecked() && this.rbtCuxiao.isChecked()) {
         this.dealTypeId = "all";
         this.platformNames = "tmall,taobao,cuxiao,store";
      } else if (!this.rbtTianmao.isChecked() && !this.rbtTaobao.isChecked() && !this.rbtShangcheng.isChecked() && !this.rbtCuxiao.isChecked()) {
         this.dealTypeId = "normal";
         this.platformNames = "";
      } else {
         StringBuilder ids = new StringBuilder();
         StringBuilder names = new StringBuilder();
         if (this.rbtTianmao.isChecked()) {
            ids.append("1").append(",");
         }

         if (this.rbtTaobao.isChecked()) {
            ids.append("0").append(",");
            names.append("tbtmall").append(",");
         }

         if (this.rbtCuxiao.isChecked()) {
            ids.append("3").append(",");
            names.append("cuxiao").append(",");
         }

         if (this.rbtShangcheng.isChecked()) {
            ids.append("2").append(",");
            names.append("store").append(",");
         }

         // At least one box is checked in this branch, so ids always contains a comma to cut at.
         this.dealTypeId = ids.substring(0, ids.lastIndexOf(","));
         // Tianmao adds no name, so tianmao alone leaves platformNames as "".
         this.platformNames = names.length() > 0 ? names.substring(0, names.lastIndexOf(",")) : "";
      }

   }

   /**
    * Converts the typed prices to cent strings. An empty or unparseable min counts as 0, and an
    * empty or unparseable max counts as -1, meaning no bound; a typed max of -1 is also treated as
    * no bound. For example, min "19.9" with an empty max gives minPrice "1990" and maxPrice "".
    */
   public final void parsePriceInputs() {
      String minInputPrice = this.editMinPrice.getText().toString();
      String maxInputPrice = this.editMaxPrice.getText().toString();
      float min = 0.0F;
      float max = -1.0F;
      if (!TextUtils.isEmpty(minInputPrice)) {
         try {
            min = Float.parseFloat(minInputPrice);
         } catch (NumberFormatException e) {
         }
      }

      if (!TextUtils.isEmpty(maxInputPrice)) {
         try {
            max = Float.parseFloat(maxInputPrice);
         } catch (NumberFormatException e) {
         }
      }

      // With no usable max, an empty min or a min of 0 clears both prices and empties the min
      // field, so "0" alone submits as no price filter.
      if (TextUtils.isEmpty(minInputPrice) && max == -1.0F || min == 0.0F && max == -1.0F) {
         this.minPrice = "";
         this.editMinPrice.setText("");
         this.maxPrice = "";
         return;
      }

      // Reversed bounds are swapped in both the fields and the result. For example, min 50 with
      // max 10 shows "10.0" and "50.0" and gives "1000" and "5000".
      if (min > max && max != -1.0F) {
         this.editMinPrice.setText("" + max);
         this.editMaxPrice.setText("" + min);
         this.minPrice = multiplyAsString(max, 100.0F);
         this.maxPrice = multiplyAsString(min, 100.0F);
      } else {
         this.minPrice = multiplyAsString(min, 100.0F);
         this.maxPrice = max != -1.0F ? multiplyAsString(max, 100.0F) : "";
      }

      // Cuts at the point instead of rounding, so 19.999 gives "1999.9000" and then "1999".
      if (this.minPrice.contains(".")) {
         this.minPrice = this.minPrice.substring(0, this.minPrice.indexOf("."));
      }

      if (this.maxPrice.contains(".")) {
         this.maxPrice = this.maxPrice.substring(0, this.maxPrice.indexOf("."));
      }

   }

   public final void loadCurrentAttribute() {
      this.currentAttribute = this.attributeAdapter.buildSelectedData();
   }

   /**
    * Reads the views, not the fields: true only when no box is checked, both price fields are
    * empty, no category or attribute is selected and the coupon toggle is off.
    */
   public boolean isFilterEmpty() {
      return !this.rbtTaobao.isChecked() && !this.rbtTianmao.isChecked() && !this.rbtShangcheng.isChecked() && !this.rbtCuxiao.isChecked() && CommonUtils2.isEmptyOrNull(this.editMaxPrice.getText().toString()) && CommonUtils2.isEmptyOrNull(this.editMinPrice.getText().toString()) && (this.categoryViewGroup == null || this.categoryViewGroup.getSelectedCategoryView() == null) && !this.attributeAdapter.hasSelection() && !this.taoCouponFilterYesTv.isSelected();
   }

   /**
    * The steps run in order. Platforms and prices are collected, which may rewrite the price
    * fields, then the attribute selection; only after that is emptiness checked, so a min of "0"
    * that was cleared counts as empty.
    */
   public final void submitFilterResult() {
      this.collectCheckedPlatforms();
      this.parsePriceInputs();
      this.loadCurrentAttribute();
      boolean isFilterEmpty = this.isFilterEmpty();
      // Returns without a result when both prices equal the initial values and isInitialState is
      // false.
      if (this.minPrice.equals(this.initialMinPrice) && this.maxPrice.equals(this.initialMaxPrice) && !this.isInitialState) {
         return;
      }

      String category = "";
      if (this.categoryViewGroup != null && this.categoryViewGroup.getSelectedCategoryView() != null) {
         category = this.categoryViewGroup.getSelectedCategoryView().getUrl();
      }

      FilterModel.FilterCallback filterCallback = new FilterModel.FilterCallback(this.dealTypeId, this.minPrice, this.maxPrice, category, this.currentAttribute, isFilterEmpty);
      filterCallback.setTaoCouponStatus(this.taoCouponStatus);
      this.resultIntent.putExtra("filter_result", filterCallback);
      // -1 is Activity.RESULT_OK.
      this.setResult(-1, this.resultIntent);
   }

   public final void updateOnlyStoreFlag() {
      if (!this.rbtTaobao.isChecked() && !this.rbtTianmao.isChecked() && !this.rbtCuxiao.isChecked() && this.rbtShangcheng.isChecked()) {
         this.onlyStoreChecked = true;
      } else {
         this.onlyStoreChecked = false;
      }

   }

   /**
    * Maps the saved deal-type id back onto the boxes. Listeners are already registered, so each
    * setChecked applies the exclusion rules in this order. For example, "1,0" checks taobao, which
    * also checks tianmao, and tianmao stays checked. With "2", checking the store box clears the
    * others.
    */
   public final void restoreCheckBoxes() {
      switch(this.dealTypeId) {
         case "normal":
            SearchListUtil.uncheckAll(this.rbtTaobao, this.rbtTianmao, this.rbtShangcheng, this.rbtCuxiao);
            break;
         case "all":
            SearchListUtil.checkAll(this.rbtTaobao, this.rbtTianmao, this.rbtShangcheng, this.rbtCuxiao);
            break;
         default:
            if (this.dealTypeId.contains("0")) {
               this.rbtTaobao.setChecked(true);
            } else {
               this.rbtTaobao.setChecked(false);
            }

            if (this.dealTypeId.contains("1")) {
               this.rbtTianmao.setChecked(true);
            } else {
               this.rbtTianmao.setChecked(false);
            }

            if (this.dealTypeId.contains("2")) {
               this.rbtShangcheng.setChecked(true);
            } else {
               this.rbtShangcheng.setChecked(false);
            }

            if (this.dealTypeId.contains("3")) {
               this.rbtCuxiao.setChecked(true);
            } else {
               this.rbtCuxiao.setChecked(false);
            }
      }

      // Writing the price fields fires their watchers, which highlight any matching preset tag.
      this.updatePriceEditTexts();
      if (this.categoryViewGroup != null) {
         this.categoryViewGroup.applyPendingSelection();
      }

   }

   /**
    * Turns cent strings back into display text and drops a ".0" ending: "1990" becomes "19.9" and
    * "5000" becomes "50". An empty or null value leaves the field empty.
    */
   public final void updatePriceEditTexts() {
      String min = "";
      String max = "";
      if (!CommonUtils2.isEmptyOrNull(this.minPrice)) {
         min = "" + Float.parseFloat(this.minPrice) / 100.0F;
         if (min.endsWith(".0")) {
            min = min.substring(0, min.indexOf("."));
         }
      }

      if (!CommonUtils2.isEmptyOrNull(this.maxPrice)) {
         max = "" + Float.parseFloat(this.maxPrice) / 100.0F;
         if (max.endsWith(".0")) {
            max = max.substring(0, max.indexOf("."));
         }
      }

      this.editMinPrice.setText(min);
      this.editMaxPrice.setText(max);
   }

   /**
    * Loads the last submitted deal type and prices from the FilterModel before restoring the
    * boxes; the forced store state is applied last so that it wins.
    */
   public final void restoreFilterState() {
      this.dealTypeId = this.filterModel.getLastDealTypeId();
      this.minPrice = this.filterModel.getLastMinPrice();
      this.maxPrice = this.filterModel.getLastMaxPrice();
      this.restoreCheckBoxes();
      this.applyStoreCheckState(this.checkedStatusOfShangcheng);
   }

   /**
    * The checked look is red text with the clicked frame; the unchecked look is black text with
    * the plain frame.
    */
   public void setPriceTagChecked(TextView targetPriceTV, boolean isChecked) {
      if (isChecked) {
         targetPriceTV.setTextColor(this.getResources().getColor(R.color.unified_red));
         targetPriceTV.setBackgroundResource(R.drawable.search_filter_clicked_frame_style);
      } else {
         targetPriceTV.setTextColor(this.getResources().getColor(R.color.search_filter_black));
         targetPriceTV.setBackgroundResource(R.drawable.search_filter_noclick_frame_style);
      }

   }

   @Override
   public void finish() {
      super.finish();
      this.overridePendingTransition(0, R.anim.anim_right_out);
   }
}
