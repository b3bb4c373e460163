/*
 * Screen that lists the user's favourite brands and lets them select some and delete them in a
 * batch. onCreate wires the four buttons and builds a paged list whose request carries the brand
 * cookies. Edit mode slides the delete button in, and list rows report taps through selectBrand
 * and deselectBrand into selectedIds. deleteSelected posts the joined IDs, removes them locally on
 * success and then calls updateLoadState to refill or reload the list. The fields editMode and
 * selectedIds are shared by the click handler, the list callbacks and the HTTP callback, all of
 * which expect to run on the UI thread.
 */
package com.fenlezo.tao800.brand.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.brand.domain.BrandManageItem;
import com.fenlezo.tao800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BusinessInfo;
import org.apache.http.cookie.Cookie;
import unnamed.DataSource;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.CookieKeys;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.LoadingHelper;
import unnamed.JsonObjectWrapper;
import unnamed.ListItemCallback;
import unnamed.PageState;
import unnamed.Urls;
import unnamed.ItemFactory;
import unnamed.ListController;
import unnamed.ToastUtil;

public class BrandManageActivity extends FaceHitBaseActivity_2 implements View.OnClickListener {
    private FrameLayout container;
    private ListController listController;
    private PageState pageLoader;
    private DataSource requestParams;
    protected BrandManageItem brandItem;
    private ImageView backButton;
    private TextView editButton;
    private TextView cancelButton;
    private Button deleteButton;
    /**
     * Public so list rows can read it; the load-finished callback resets it whenever a refresh
     * ends.
     */
    public boolean editMode = false;
    boolean deleting = false;
    /**
     * Holds the brand IDs picked in edit mode, in tap order. selectBrand appends without a
     * duplicate check, so one ID can appear twice.
     */
    List<String> selectedIds = new ArrayList<String>();
    private LoadingHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) throws ChangeToOtherActivityException {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_manage);
        container = (FrameLayout) findViewById(R.id.fly_content);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        editButton = (TextView) findViewById(R.id.tv_brand_manage_edit);
        cancelButton = (TextView) findViewById(R.id.tv_brand_manage_cancel);
        backButton = (ImageView) findViewById(R.id.back_btn);
        loadingHelper = new LoadingHelper(this);
        editButton.setOnClickListener(BrandManageActivity.this);
        cancelButton.setOnClickListener(BrandManageActivity.this);
        backButton.setOnClickListener(BrandManageActivity.this);
        deleteButton.setOnClickListener(BrandManageActivity.this);
        setupList();
    }

    private void setupList() {
        brandItem = new BrandManageItem(getViewKey());
        requestParams = new DataSource();
        // Cookies stored under the brand cookie key are attached to every page request for the
        // list.
        List<Cookie> cookies = AppSettings.getInstance().getCookies(Urls.brandCookieKey);
        requestParams.setCookies(cookies);
        pageLoader = new PageState(6, 1, 40, true, true, false, true, "http://api.example/cn/favorite_brand_libraries", brandItem, requestParams);
        // The ItemFactory receives this activity, so the items it builds can call back into
        // selectBrand and deselectBrand.
        listController = new ListController(19, new ItemFactory(BrandManageActivity.this), pageLoader, true, true);
        listController.setLoadingView(loadingHelper.getLoadingView());
        // Tapping the empty-state view opens MainActivity with argument 2 and closes this screen;
        // returning false leaves the list's own handling in place.
        listController.setOnEmptyClickListener(new ListItemCallback() {
            @Override
            public boolean onCallback(Object[] objects) {
                MainActivity.invoke(BrandManageActivity.this, 2);
                BrandManageActivity.this.finish();
                return false;
            }
        });
        listController.setOnLoadFinishedListener(new ListItemCallback() {
            @Override
            public boolean onCallback(Object[] objects) {
                // A reload ends edit mode, so stale check marks are not left on new rows;
                // selectedIds itself is not cleared here.
                if (editMode) {
                    editMode = false;
                    exitEditMode();
                }
                // objects[0] is the loaded item list; the Edit button is shown only when it has at
                // least one entry.
                List objs = (List) objects[0];
                if (objs.size() == 0) {
                    editButton.setVisibility(View.GONE);
                } else {
                    editButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        listController.setMode(5);
        container.addView(listController.getView());
        // Starts the first page load as soon as the list view has been added to the container.
        listController.refresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void deleteSelected() {
        // With nothing selected only a toast appears and no request is sent.
        if (selectedIds.size() == 0) {
            ToastUtil.show((Context) BrandManageActivity.this, "请选择要删除的商品");
        } else {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("act_type", "del");
            StringBuilder builder = new StringBuilder();
            for (String s : selectedIds) {
                builder.append(",").append(s);
            }
            // Each ID is prefixed with a comma, so the first character is always a comma when the
            // list is non-empty; for IDs ["12","34"] the builder holds ",12,34" and the parameter
            // becomes "12,34".
            paramsMap.put("brandId", builder.deleteCharAt(0).toString());
            RequestParams params = new RequestParams();
            params.setParams(paramsMap);
            // The delete request uses the default cookie set, not the brand cookie key used for
            // loading the list.
            params.setCookies(AppSettings.getInstance().getCookies(CookieKeys.DEFAULT));

            deleting = true;
            HttpClient.getInstance().post(ApiUrls.getInstance().deleteFavoriteBrandUrl, new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(int statusCode, String responseBody) {
                    deleting = false;
                    // Both the HTTP status and the "status" field of the JSON body must be 201. If
                    // the body parses but its status differs, nothing changes: edit mode and the
                    // selection stay as they were, and no toast appears.
                    if (statusCode == 201 && !StringUtil.isEmpty(responseBody)) {
                        try {
                            JsonObjectWrapper jsonObject = new JsonObjectWrapper(responseBody);
                            int status = jsonObject.optInt("status");
                            String message = jsonObject.optString("message");
                            if (status == 201) {
                                List items = listController.getItems();
                                Iterator iterator = items.iterator();
                                // Removals go to a copy, so the iterator over the original list is
                                // never changed during the walk; each item is checked against
                                // every selected ID.
                                List<BrandManageItem> list = new ArrayList<BrandManageItem>(items);
                                while (iterator.hasNext()) {
                                    Object next = iterator.next();
                                    BrandManageItem item = (BrandManageItem) next;
                                    for (String selectedId : selectedIds) {
                                        if (selectedId.equals(item.id)) {
                                            list.remove(next);
                                        }
                                    }
                                }
                                listController.setItems(list);
                                listController.notifyDataSetChanged();
                                exitEditMode();
                                ToastUtil.show((Context) BrandManageActivity.this, message);
                                selectedIds.clear();
                                // Runs after the local removal, so it sees the shortened list.
                                updateLoadState();
                            }
                        } catch (Exception e) {
                            // A parse failure still leaves edit mode and drops the selection, but
                            // shows no message.
                            exitEditMode();
                            selectedIds.clear();
                            e.printStackTrace();
                        }
                    } else {
                        exitEditMode();
                        selectedIds.clear();
                        // Any non-201 response or empty body is reported as a network timeout.
                        ToastUtil.show(BrandManageActivity.this, R.string.label_net_timeout);
                    }
                }
            }, params);
        }
    }

    /**
     * After a delete, an empty list is refreshed from the server. Between 1 and 39 remaining
     * items, the next page is pulled if the pager has more. For example, 40 items with 3 deleted
     * leaves 37, so one more page is requested.
     */
    private void updateLoadState() {
        if (listController.getItems().size() == 0) {
            listController.refresh(false);
        }
        if (listController.getItems().size() > 0 && listController.getItems().size() < 40) {
            if (pageLoader.hasMore()) {
                pageLoader.loadMore();
            }
        }
    }

    @Override
    public int getViewKey() {
        // Fixed key for this screen; setupList passes it to each BrandManageItem it creates.
        return 18;
    }

    @Override
    public boolean isFooterShown() {
        return super.isFooterShown();
    }

    @Override
    public void setFooterShown(boolean b) {
        super.setFooterShown(b);
    }

    @Override
    public BusinessInfo getBusinessInfo() {
        // No business info is supplied for this screen.
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                if (!this.isFinishing()) {
                    finish();
                }
                break;
            case R.id.tv_brand_manage_edit:
                enterEditMode();
                break;
            case R.id.tv_brand_manage_cancel:
                exitEditMode();
                selectedIds.clear();
                break;
            case R.id.btn_delete:
                // Sets the stored "isClickFavorite" flag on every delete tap, before the
                // empty-selection check runs.
                PreferenceUtil.putBoolean("isClickFavorite", true);
                deleteSelected();
                break;
        }
    }

    private void enterEditMode() {
        editMode = true;
        deleteButton.setVisibility(View.VISIBLE);
        // The delete button starts in its inactive colours because no brand is selected yet;
        // selectBrand switches them on the first pick.
        deleteButton.setBackgroundResource(R.color.favor_delete_unchecked_bg_color);
        deleteButton.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        //delete 按钮由视图逐渐显示出来
        ObjectAnimator.ofFloat(deleteButton, "translationY", 0F).setDuration(300L).start();
        editButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
    }

    private void exitEditMode() {
        editMode = false;

        // Moves the button down by its own height, so it slides out of view. It is set to GONE
        // only when the animation ends, so it stays visible while it moves.
        ObjectAnimator anim = ObjectAnimator.ofFloat(deleteButton, "translationY", deleteButton.getHeight()).setDuration(300L);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                deleteButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
        cancelButton.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        List items = listController.getItems();
        // The copy is shallow, so clearing isSelected changes the same item objects the list
        // already holds; setItems then redraws the rows without check marks.
        List<BrandManageItem> newItems = new ArrayList<BrandManageItem>(items);
        for (int i = 0, n = newItems.size(); i < n; i++) {
            BrandManageItem obj = newItems.get(i);
            obj.isSelected = false;
        }
        listController.setItems(newItems);
        listController.notifyDataSetChanged();
    }

    public void selectBrand(String brandId) {
        // On the first pick only, the delete button switches to its active colours before the ID
        // is added.
        if (selectedIds.size() == 0) {
            deleteButton.setBackgroundResource(R.color.v_title_bg);
            deleteButton.setTextColor(getResources().getColor(R.color.white));
        }
        selectedIds.add(brandId);
    }

    public void deselectBrand(String brandId) {
        // List.remove(Object) drops only the first match, so an ID added twice needs two
        // deselects.
        if (selectedIds.contains(brandId)) {
            selectedIds.remove(brandId);
        }
        // When the last ID goes, the button returns to its inactive colours.
        if (selectedIds.size() == 0) {
            deleteButton.setBackgroundResource(R.color.favor_delete_unchecked_bg_color);
            deleteButton.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        }
    }

    /**
     * Launches this screen from the given activity.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BrandManageActivity.class));
    }
}
