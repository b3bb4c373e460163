/*
 * Shows the user's wish list of search keywords loaded from a server, and lets the user add a wish
 * from the bottom input bar, open search results for a wish, or switch to an edit mode to select
 * and delete wishes. Each network action first checks connectivity, reports progress and errors
 * through the inherited baseLayout's load state, and on a JSON reply with code 0 updates the
 * shared wishes list and redraws it with wishLayout.setSkills. The state field decides whether a
 * wish tap opens search results or toggles its selection. Entering and leaving edit mode flip the
 * title bars and slide the bottom bar with animations, and the bottomAnimating and titleAnimating
 * flags block mode changes while those run. Whether any wish has been found is saved to
 * preferences after each successful load or delete.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.widget.wish.WishButton;
import com.fenlezo.tao800.widget.wish.WishDialog;
import com.fenlezo.tao800.share.widget.wish.WishLayout;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.WishItem;
import unnamed.PrefKeys;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.LoginNavigator;
import unnamed.RequestParams2;
import unnamed.ApiUrls;
import unnamed.UserSession;
import unnamed.Rotate3dAnimation;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;

/**
 * Implements the load-error listener so that a retry from the inherited baseLayout calls
 * onAgainRefresh, which reloads the list.
 */
public class WishListActivity extends BaseContainerActivity3 implements BaseLayout.LoadErrorListener {
    private static final String logTag = WishListActivity.class.getSimpleName();

    /**
     * Set to this in onCreate; used wherever a Context is needed, including the cast to Activity
     * when opening search results.
     */
    private Context context;

    private RelativeLayout contentLayout;
    private TextView titleText;
    private LinearLayout editLayout;

    private RelativeLayout normalTitleLayout;
    private LinearLayout normalEditButton;

    private LinearLayout editableTitleLayout;
    private LinearLayout selectButton;
    private TextView selectText;
    private ImageView selectIcon;
    private LinearLayout deleteButton;
    private TextView deleteText;
    private ImageView deleteIcon;
    private LinearLayout cancelButton;

    private RelativeLayout centerLayout;
    private WishLayout wishLayout;

    private LinearLayout noDataLayout;

    private RelativeLayout bottomLayout;
    private EditText editText;
    private TextView prayButton;

    /**
     * Created lazily and shared by the delete confirmation and the existing-wish prompt; onDestroy
     * dismisses it so it does not outlive the activity window.
     */
    private WishDialog wishDialog;
    private RelativeLayout titleLeftLayout;

    /**
     * The one list that wishLayout shows; every load, add, delete and selection change edits this
     * list and then passes it back to wishLayout.setSkills.
     */
    private ArrayList<WishItem> wishes = new ArrayList<WishItem>();
    /**
     * Holds the most recent wish added after a successful add request; it is built from the
     * keyword alone, not from server data.
     */
    private WishItem pendingWish;
    // enum for normal / editable states
    private State state = State.NORMAL;
    // field to record which icon was set
    private int selectAllIconRes = R.drawable.ic_selltip_selectall_empty;

    // add state
    private boolean searching = false;
    // del
    private boolean deleting = false;
    // bottom bar animation state
    private boolean bottomAnimating = false;

    private boolean skipRefresh = false;
    private boolean loaded = false;
    /**
     * Raised only by hideEditableLayout and cleared when its slide ends; enterEditMode and
     * exitEditMode do nothing while it is true.
     */
    private boolean titleAnimating = false;

    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The pray button is enabled only when the trimmed input is non-empty, so input made
            // only of spaces keeps it disabled; the background drawable below follows the same
            // test.
            prayButton.setEnabled(TextUtils.isEmpty(editText.getText().toString().trim()) == false);
            if (TextUtils.isEmpty(editText.getText().toString().trim()) == true) {
                prayButton.setBackgroundResource(R.drawable.bg_wish_button_disable);
            } else {
                prayButton.setBackgroundResource(R.drawable.bg_wish_button_enable);
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so the view changes in
     * hideEditableLayout run there; message 1, posted from bindViews, is the only one handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hideEditableLayout();
                    break;
                default:
            }
        }
    };

    /**
     * One listener for every wish button; what a tap does depends on state at tap time, so the
     * same listener works in both modes without being replaced.
     */
    WishLayout.OnSkillClickListener skillClickListener = new WishLayout.OnSkillClickListener() {
        @Override
        public void onSkillClick(WishButton wishBtn, WishItem wishItem) {
            // In normal mode a wish opens search results only if the server reported matches for
            // it (foundCount above zero); otherwise a toast says the wish has not come true yet.
            if (state == State.NORMAL) {
                // jump to search list
                if(wishItem.foundCount > 0){
                    SearchResultActivity.invoke((Activity) context,wishItem.keyword, String.valueOf(21));
                }
                else {
                    ToastUtil.show(context, "该心愿还未实现，耐心等下下");
                }
            } else {
                // in edit mode, toggle wish item
                wishBtn.setSelected(wishItem.selected == false);
                int allCount = wishes.size();
                int count = 0;
                // This loop reuses the wishItem parameter as its loop variable, so any code added
                // after it must not expect the tapped item there.
                Iterator it_wishes = wishes.iterator();
                while (it_wishes.hasNext())
                {
                    wishItem = (WishItem)it_wishes.next();
                    if(wishItem.selected)
                    {
                        count++;
                    }
                }
                // With nothing selected, delete is disabled; otherwise delete is enabled, and the
                // filled select-all icon appears only when every wish is selected. Example: 5
                // wishes with 3 selected enable delete and keep the icon empty, and a tap on
                // select-all then selects all 5, because toggleSelectAll decides by
                // selectAllIconRes.
                if (count == 0) {
                    setDeleteEnabled(false);
                    selectText.setText("全选");
                    selectIcon.setImageResource(R.drawable.ic_selltip_selectall_empty);
                    selectAllIconRes = R.drawable.ic_selltip_selectall_empty;
                } else {
                    setDeleteEnabled(true);
                    if (count >= allCount || count == 0) {
                        selectText.setText("全选");
                        selectIcon.setImageResource(R.drawable.ic_selltip_selectall);
                        selectAllIconRes = R.drawable.ic_selltip_selectall;
                    } else {
                        // 部分选中
                        selectText.setText("全选");
                        selectIcon.setImageResource(R.drawable.ic_selltip_selectall_empty);
                        selectAllIconRes = R.drawable.ic_selltip_selectall_empty;
                    }
                }
            }
        }
    };

    /**
     * Order matters: the layout must be set before bindViews looks up views, and bindViews must
     * run before readIntentExtras writes the search text into editText. loadWishList runs at once
     * even when readIntentExtras has just started a login screen; a successful login then loads
     * again through onActivityResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.wish_list, false);
        context = this;
        bindViews();
        baseLayout.setOnLoadErrorListener(this);

        readIntentExtras();
        loadWishList();
    }

    @Override
    public void onDestroy() {
        // The shared dialog may still be showing when the activity is destroyed.
        if (wishDialog != null) {
            wishDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 从intent获取search字符串
     */
    private void readIntentExtras() {
        // A non-empty search extra pre-fills the input, so the watcher enables the pray button;
        // loadWishList later focuses the field and opens the keyboard for the same extra.
        Intent intent = getIntent();
        String search = intent.getStringExtra("search");
        if (!TextUtils.isEmpty(search)) {
            editText.setText(search);
        }

        // A launch from a push is logged as an analytics event whose label depends on the app
        // channel, and a user who is not logged in is sent to the login screen with request code
        // 257, which onActivityResult answers by reloading.
        if (intent.getBooleanExtra("isFromPush", false)) {
            Analytics.onEvent(Tao800Application.getInstance(), Tao800Application.isXmChannel() ? "xmpc" : "pc", "d:wish");
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.startForResult(this, "com.tao800.tuan800.account", "account_login", 257);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the login request started in readIntentExtras triggers a
        // reload; any other result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 257) {
                loadWishList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a push, back opens MainActivity and finishes this screen instead of the
        // default back behaviour.
        if (getIntent().getBooleanExtra("isFromPush", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void handleTitleBarEvent(int type) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode back leaves edit mode instead of closing; the key is consumed even when
        // exitEditMode does nothing because an animation is still running.
        if(keyCode == KeyEvent.KEYCODE_BACK && state == State.EDITABLE){
            exitEditMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the editable title parts at start-up: the select and delete buttons become invisible
     * at once, and the edit strip moves right by twice its measured width over 10 ms and is held
     * there by fillAfter. titleAnimating stays true until the move ends, so edit mode cannot be
     * entered during it, and then the whole editable title layout is set gone.
     */
    private void hideEditableLayout() {
        titleAnimating = true;
        // set invisible
        selectButton.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(View.INVISIBLE);

        TranslateAnimation transAnim = new TranslateAnimation(0, editLayout.getMeasuredWidth() * 2, 0, 0);
        transAnim.setDuration(10);
        transAnim.setFillAfter(true);

        transAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                titleAnimating = false;
                // set gone
                editableTitleLayout.setVisibility(View.GONE);
            }
        });

        editLayout.startAnimation(transAnim);

    }

    /**
     * Looks up every view and wires the shared click listener and the input watcher; the content
     * stays gone until loadWishList gets a non-empty 200 reply.
     */
    private void bindViews(){
        contentLayout = (RelativeLayout) findViewById(R.id.wish_content_allover);
        // tmp set gone
        contentLayout.setVisibility(View.GONE);

        titleText = (TextView) findViewById(R.id.wish_title);
        // editLayout must be found before the delayed message fires, since hideEditableLayout
        // reads its measured width; the 100 ms delay runs that method after onCreate has returned.
        editLayout = (LinearLayout) findViewById(R.id.wish_edit_ll);
        // post a message to hide the editable title layout
        handler.sendEmptyMessageDelayed(1, 100);

        normalTitleLayout = (RelativeLayout) findViewById(R.id.wish_title_normal_layout);
        normalEditButton = (LinearLayout) findViewById(R.id.wish_title_normal_edit_btn);
        normalEditButton.setOnClickListener(clickListener);

        editableTitleLayout = (LinearLayout) findViewById(R.id.wish_title_editable_layout);
        selectButton = (LinearLayout) findViewById(R.id.wish_title_editable_select_btn);
        selectButton.setOnClickListener(clickListener);
        selectText = (TextView) findViewById(R.id.wish_title_editable_select_text);
        selectIcon = (ImageView) findViewById(R.id.wish_item_select);
        deleteButton = (LinearLayout) findViewById(R.id.wish_title_editable_delete_btn);
        deleteButton.setOnClickListener(clickListener);
        deleteIcon = (ImageView) findViewById(R.id.wish_delete_img);
        deleteText = (TextView) findViewById(R.id.wish_delete_txt);
        cancelButton = (LinearLayout) findViewById(R.id.wish_title_editable_cancel_btn);
        cancelButton.setOnClickListener(clickListener);

        // A tap on the centre area hides the keyboard.
        centerLayout = (RelativeLayout) findViewById(R.id.center);
        centerLayout.setOnClickListener(clickListener);
        wishLayout = (WishLayout) findViewById(R.id.wish_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.wish_no_data);

        bottomLayout = (RelativeLayout) findViewById(R.id.wish_bottom_layout);
        editText = (EditText) findViewById(R.id.wish_edit_text);
        editText.addTextChangedListener(searchTextWatcher);
        prayButton = (TextView) findViewById(R.id.wish_pray_btn);
        prayButton.setOnClickListener(clickListener);
        titleLeftLayout = (RelativeLayout) findViewById(R.id.title_left_rl);
        titleLeftLayout.setOnClickListener(clickListener);
    }

    /**
     * Fetches the list from wishListUrl. Without a connection it only sets load state 2 and sends
     * nothing. The user parameters built by AppSettings are added only for a logged-in user, so a
     * request made while logged out carries none.
     */
    private void loadWishList() {
        NetworkUtil.update();
        if (!NetworkUtil.isConnected()) {
            baseLayout.setLoadStats(2);
        } else {
            RequestParams requestParams = new RequestParams();
            if(UserSession.isLoggedIn())
            {
                requestParams.addParams(AppSettings.getInstance().buildParams(RequestParams2.TYPE));
            }
            baseLayout.setLoadStats(1);
            // Load state in the callback: a non-200 status or empty body gives 13 and leaves the
            // content hidden; a reply without a code, a non-zero code or a parse exception also
            // gives 13; only code 0 gives 0.
            HttpClient.getInstance().get(ApiUrls.getInstance().wishListUrl, new HttpClient.ResponseCallback() {

                @Override
                public void onResponse(int status, String result) {
                    LogUtil.d(logTag + "status = " + status + " result = " + result);
                    int loadCode = 13;

                    if (status != 200 || TextUtils.isEmpty(result)) {
                        baseLayout.setLoadStats(loadCode);
                        return;
                    }

                    // The content becomes visible as soon as a non-empty 200 reply arrives, before
                    // the JSON is parsed, so it stays visible even if parsing then fails.
                    contentLayout.setVisibility(View.VISIBLE);
                    try {
                        JsonObjectWrapper jObj = new JsonObjectWrapper(result);
                        if (jObj.has("code")) {
                            int code = jObj.getInt("code");
                            if (code == 0) {
                                boolean hasFoundWish = false;

                                loadCode = 0;
                                baseLayout.setLoadStats(loadCode);

                                if (jObj.has("response")) {
                                    // The list is replaced, not merged; when the reply has no
                                    // response key, the old wishes are kept.
                                    wishes.clear();
                                    JsonArrayWrapper wishArray = jObj.getJsonArray("response");
                                    // An empty or missing array shows the no-data view, hides the
                                    // edit button and stores that no wish has been found.
                                    if (wishArray == null || wishArray.length() == 0) {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        normalEditButton.setVisibility(View.GONE);
                                        PreferenceUtil.putBoolean(PrefKeys.HAS_FOUND_WISH, false);
                                    } else {
                                        int len = wishArray.length();
                                        for (int i = 0; i < len; i++) {
                                            WishItem wishItem = new WishItem(wishArray.getJsonObject(i));
                                            wishes.add(wishItem);
                                        }

                                        // check found
                                        Iterator it_wishes = wishes.iterator();
                                        // A wish counts as found when its foundCount is non-zero;
                                        // example: counts 0, 0 and 2 give true, and all zeros give
                                        // false.
                                        while (it_wishes.hasNext()) {
                                            WishItem wishItem = (WishItem) it_wishes.next();
                                            if (wishItem.foundCount != 0)
                                                hasFoundWish = true;
                                        }
                                        PreferenceUtil.putBoolean(PrefKeys.HAS_FOUND_WISH, hasFoundWish);
                                        if (wishes != null && wishes.size() > 0)
                                                wishLayout.setSkills(wishes, skillClickListener);
                                        noDataLayout.setVisibility(View.GONE);
                                        normalEditButton.setVisibility(View.VISIBLE);
                                    }
                                }

                                // A search extra from startWithSearch moves focus to the input
                                // after each successful load, puts the cursor after the pre-filled
                                // text and opens the soft keyboard; a failure while setting the
                                // cursor is only logged.
                                String search = getIntent().getStringExtra("search");
                                if (!TextUtils.isEmpty(search)) {
                                    editText.requestFocus();
                                    try {
                                        editText.setSelection(editText.getEditableText().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    InputMethodManager inputMode = (InputMethodManager) editText
                                            .getContext().getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);

                                    inputMode.showSoftInput(editText, 0);
                                }
                            } else {
                                loadCode = 13;
                                baseLayout.setLoadStats(loadCode);
                            }
                        } else {
                            baseLayout.setLoadStats(13);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        baseLayout.setLoadStats(13);
                    }
                }
            }, new Object[] { requestParams });
        }
    }

    /**
     * Ignored while the bottom bar or the start-up title slide is animating. Marks every wish
     * editable, redraws, resets delete to disabled and select-all to empty because nothing is
     * selected yet, then slides the bottom bar away and flips the title. The back layout is hidden
     * while editing.
     */
    private void enterEditMode() {
        if (!isBottomAnimating() && !isTitleAnimating()) {
            titleLeftLayout.setVisibility(View.GONE);
            state = State.EDITABLE;
            Iterator it_wishes = wishes.iterator();
            while (it_wishes.hasNext()) {
                WishItem wishItem = (WishItem) it_wishes.next();
                wishItem.editable = true;
            }
            wishLayout.setSkills(wishes, skillClickListener);

            deleteButton.setEnabled(false);
            deleteIcon.setImageResource(R.drawable.ic_selltip_delete_unclickable);
            deleteText.setTextColor(getResources().getColor(R.color.wish_disable));
            selectText.setText("全选");
            selectIcon.setImageResource(R.drawable.ic_selltip_selectall_empty);
            selectAllIconRes = R.drawable.ic_selltip_selectall_empty;

            hideBottomBar();
            animateTitleSwitch(true);
        }
    }

    /**
     * Uses the same guard as enterEditMode. Clears both editable and selected on every wish, so
     * the next edit session starts with nothing selected, then redraws, brings the bottom bar back
     * and flips the title to normal.
     */
    private void exitEditMode() {
        if (!isBottomAnimating() && !isTitleAnimating()) {
            titleLeftLayout.setVisibility(View.VISIBLE);
            state = State.NORMAL;
            Iterator it_wishes = wishes.iterator();
            while (it_wishes.hasNext()) {
                WishItem wishItem = (WishItem) it_wishes.next();
                wishItem.editable = false;
                wishItem.selected = false;
            }
            wishLayout.setSkills(wishes, skillClickListener);

            showBottomBar();
            animateTitleSwitch(false);
        }
    }

    /**
     * Sends the keywords of all selected wishes to wishDeleteUrl. When offline it only sets load
     * state 3; while a delete is in flight, the deleting flag makes further calls do nothing until
     * the reply arrives.
     */
    private void deleteSelectedWishes() {
        NetworkUtil.update();
        if (!NetworkUtil.isConnected()) {
            baseLayout.setLoadStats(3);
        } else if (!deleting) {
            deleting = true;

            RequestParams requestParams = new RequestParams();
            if(UserSession.isLoggedIn())
            {
                requestParams.addParams(AppSettings.getInstance().buildParams(RequestParams2.TYPE));
            }

            // identity map so that every selected wish is sent under its own "key[]" entry
            Map<String, Object> map = new IdentityHashMap<String, Object>();

            // The selected items are collected once here, and this same list is removed from
            // wishes on success, so selection changes made while waiting do not alter what gets
            // removed.
            ArrayList<WishItem> selectedWishes = new ArrayList<WishItem>();
            Iterator it_wishes = wishes.iterator();
            while (it_wishes.hasNext())
            {
                WishItem wishItem = (WishItem)it_wishes.next();
                if(wishItem.selected)
                    selectedWishes.add(wishItem);
            }
            for(int i = 0;i < selectedWishes.size();i ++)
            {
                // A new String object per entry is needed because the IdentityHashMap compares
                // keys by reference. With three selected wishes the map holds three entries,
                // whereas a single literal key object would leave one entry.
                String tmpStr = new String("key[]");
                map.put(tmpStr,selectedWishes.get(i).keyword);
            }
            LogUtil.d(logTag + " params.size = " + map.size());
            requestParams.addParams(map);
            baseLayout.setLoadStats(1);

            HttpClient.getInstance().post(ApiUrls.getInstance().wishDeleteUrl, new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(int status, String result) {
                    LogUtil.d(logTag + " status = " + status + " result = " + result);
                    int loadCode = 0;

                    // deleting is cleared first, so a failed reply still allows another delete;
                    // the load state is reset to 0 and then changed to 14 for a non-200 status, an
                    // empty body or a non-zero code.
                    deleting = false;
                    baseLayout.setLoadStats(loadCode);
                    if (status != 200 || TextUtils.isEmpty(result)) {
                        baseLayout.setLoadStats(14);
                        return;
                    }

                    try {
                        JsonObjectWrapper jObj = new JsonObjectWrapper(result);
                        if (jObj.has("code")) {
                            int code = jObj.getInt("code");
                            if (code == 0) {
                                // On code 0 the deleted wishes leave the local list without a
                                // reload; when none remain, the no-data view shows and the edit
                                // button hides, and the title switch in exitEditMode then keeps
                                // the edit button hidden.
                                wishes.removeAll(selectedWishes);
                                // whether show noDataLayout
                                if (wishes.size() == 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    normalEditButton.setVisibility(View.GONE);
                                }
                                exitEditMode();
                                // check found
                                boolean hasFoundWish = false;
                                // The found flag is recomputed from the remaining wishes, the same
                                // way loadWishList computes it.
                                Iterator it_wishes = wishes.iterator();
                                while (it_wishes.hasNext()) {
                                    WishItem wishItem = (WishItem) it_wishes.next();
                                    if (wishItem.foundCount != 0)
                                        hasFoundWish = true;
                                }
                                PreferenceUtil.putBoolean(PrefKeys.HAS_FOUND_WISH, hasFoundWish);
                                wishLayout.setSkills(wishes, skillClickListener);
                            } else {
                                loadCode = 14;
                                baseLayout.setLoadStats(loadCode);
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged, and the load state stays at 0.
                        e.printStackTrace();
                    }
                }
            }, new Object[] { requestParams });
        }
    }

    /**
     * Keeps the delete button's enabled state, icon and text colour in step; enterEditMode sets
     * the same disabled look directly.
     */
    private void setDeleteEnabled(boolean enabled) {
        if (enabled) {
            deleteButton.setEnabled(true);
            deleteIcon.setImageResource(R.drawable.ic_selltip_delete_clickable);
            deleteText.setTextColor(getResources().getColor(R.color.wish_enable));
        } else {
            deleteButton.setEnabled(false);
            deleteIcon.setImageResource(R.drawable.ic_selltip_delete_unclickable);
            deleteText.setTextColor(getResources().getColor(R.color.wish_disable));
        }
    }

    private void toggleSelectAll() {
        // Decides by the current select-all icon rather than by counting: an empty icon selects
        // every wish and enables delete, and a filled icon clears every selection and disables
        // delete. A partial selection shows the empty icon, so the next tap selects all.
        if (selectAllIconRes == R.drawable.ic_selltip_selectall_empty) {
            // select all
            Iterator it_wishes = wishes.iterator();
            while (it_wishes.hasNext()) {
                WishItem wishItem = (WishItem) it_wishes.next();
                wishItem.selected = true;
            }
            wishLayout.setSkills(wishes, skillClickListener);

            selectText.setText("全选");
            selectIcon.setImageResource(R.drawable.ic_selltip_selectall);
            selectAllIconRes = R.drawable.ic_selltip_selectall;
            setDeleteEnabled(true);
        } else {
            // select none
            Iterator it_wishes = wishes.iterator();
            while (it_wishes.hasNext()) {
                WishItem wishItem = (WishItem) it_wishes.next();
                wishItem.selected = false;
            }
            wishLayout.setSkills(wishes, skillClickListener);
            selectText.setText("全选");
            selectIcon.setImageResource(R.drawable.ic_selltip_selectall_empty);
            selectAllIconRes = R.drawable.ic_selltip_selectall_empty;
            setDeleteEnabled(false);
        }
    }

    /**
     * Posts the keyword, with device set to android, to wishAddUrl. When offline it sets load
     * state 3; the searching flag ignores further calls until a reply arrives.
     */
    private void addWish(final String keyword) {
        // judge network
        NetworkUtil.update();
        if (!NetworkUtil.isConnected()) {
            baseLayout.setLoadStats(3);
        } else if (!searching) {
            searching = true;
            RequestParams requestParams = new RequestParams();
            if(UserSession.isLoggedIn())
            {
                requestParams.addParams(AppSettings.getInstance().buildParams(RequestParams2.TYPE));
            }

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("key_word", keyword);
            map.put("device", "android");
            requestParams.addParams(map);
            // With an empty list the no-data view is hidden while the request runs; the error
            // branches below show it again if the list is still empty.
            if (wishes.size() == 0)
                noDataLayout.setVisibility(View.GONE);

            baseLayout.setLoadStats(1);
            HttpClient.getInstance().post(ApiUrls.getInstance().wishAddUrl, new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(int status, String result) {
                    // searching is cleared before any checks, so every reply, even a failed one,
                    // allows the next add. A non-200 status or an empty body gives load state 14.
                    searching = false;
                    int loadCode = 14;

                    if (status != 200 || TextUtils.isEmpty(result)) {
                        baseLayout.setLoadStats(loadCode);
                        return;
                    }

                    baseLayout.setLoadStats(0);

                    try {
                        JsonObjectWrapper jObj = new JsonObjectWrapper(result);
                        if (jObj.has("code")) {
                            int code = jObj.getInt("code");
                            // Code 0 adds the wish locally without reloading: the item gets the
                            // keyword as both keyword and title and keeps WishItem's defaults
                            // otherwise. The input is then cleared, which disables the pray button
                            // through the watcher.
                            if (code == 0) {
                                // succeed
                                pendingWish = new WishItem();
                                pendingWish.keyword = keyword;
                                pendingWish.title = keyword;
                                wishes.add(pendingWish);
                                wishLayout.setSkills(wishes, skillClickListener);
                                editText.setText("");
                                if (noDataLayout.getVisibility() == View.VISIBLE)
                                    noDataLayout.setVisibility(View.GONE);
                                if (wishes.size() > 0)
                                    normalEditButton.setVisibility(View.VISIBLE);
                            } else if (code == 1) {
                                // Codes 1, 3 and 4 are handled alike: load state 14, and the
                                // no-data view again if there are no wishes. Code 2 opens the
                                // existing-wish dialog instead. Any other code, or a reply without
                                // a code, leaves load state 0 and changes nothing else.
                                baseLayout.setLoadStats(loadCode);
                                if (wishes.size() == 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (code == 2) {
                                showExistingWishDialog(keyword);
                                if (wishes.size() == 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (code == 3) {
                                baseLayout.setLoadStats(loadCode);
                                if (wishes.size() == 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (code == 4) {
                                baseLayout.setLoadStats(loadCode);
                                if (wishes.size() == 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged.
                        e.printStackTrace();
                    }
                }
            }, new Object[] { requestParams });
        }
    }

    private void showExistingWishDialog(final String keyword){
        // Reuses the shared dialog; confirming opens search results for the keyword.
        if(wishDialog == null){
            wishDialog = new WishDialog(context);
        }
        wishDialog.show(WishDialog.State.CHECK, keyword, new WishDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                SearchResultActivity.invoke((Activity) context, keyword);
            }
        });
    }

    @Override
    public void onAgainRefresh() {
        // Called by the baseLayout retry after a load error; reloads the whole list.
        loadWishList();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WishListActivity.class));
    }

    public static void startWithSearch(Context context, String search) {
        // The search extra is read in two places: readIntentExtras pre-fills the input, and
        // loadWishList focuses it after each successful load.
        Intent intent = new Intent(context, WishListActivity.class);
        intent.putExtra("search", search);
        context.startActivity(intent);
    }

    public void hideKeyboard() {
        // Uses the window token of editText, so the keyboard is hidden for this activity's window.
        InputMethodManager inputMode = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMode.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * NORMAL makes wish taps open search results; EDITABLE makes them toggle selection and makes
     * back leave edit mode.
     */
    enum State {
        NORMAL, EDITABLE
    }

    /**
     * Set by the listeners of the bottom bar slides; enterEditMode and exitEditMode check it
     * together with isTitleAnimating.
     */
    private boolean isBottomAnimating() {
        return bottomAnimating;
    }

    private boolean isTitleAnimating() {
        return titleAnimating;
    }

    /**
     * One listener for all clickable views, dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.center:
                    hideKeyboard();
                    break;
                // The back layout in the title closes the screen directly, without the push check
                // in onBackPressed.
                case R.id.title_left_rl:
                    finish();
                    break;
                // Ignored when already editing; enterEditMode may still ignore the tap while an
                // animation runs.
                case R.id.wish_title_normal_edit_btn:
                    // enter edit mode
                    if (state != State.EDITABLE) {
                        hideKeyboard();
                        enterEditMode();
                    }
                    break;
                case R.id.wish_title_editable_cancel_btn:
                    if (state != State.NORMAL)
                        exitEditMode();
                    break;
                case R.id.wish_title_editable_select_btn:
                    toggleSelectAll();
                    break;
                case R.id.wish_title_editable_delete_btn:
                    // Deletion waits for confirmation in the shared dialog; the empty string gives
                    // the dialog no keyword.
                    if (wishDialog == null)
                        wishDialog = new WishDialog(context);
                    wishDialog.show(WishDialog.State.DELETE, "", new WishDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteSelectedWishes();
                        }
                    });
                    break;
                case R.id.wish_pray_btn:
                    // At most 20 wishes: the limit is checked against the local list before
                    // anything else, so a tap at 20 wishes shows a toast and sends nothing.
                    if (wishes.size() >= 20) {
                        ToastUtil.show(context, "只能许20个愿望，不要贪心哦");
                        break;
                    }
                    String keyword = editText.getText().toString().trim();

                    // Duplicates are found by comparing trimmed keywords exactly, so letter case
                    // counts; a match shows a toast and returns before the keyboard is hidden.
                    Iterator it_wishes = wishes.iterator();
                    while (it_wishes.hasNext()) {
                        WishItem wishItem = (WishItem) it_wishes.next();
                        if (wishItem.keyword.trim().equals(keyword)) {
                            ToastUtil.show(context, "该心愿已存在，不用重复许愿哦");
                            return;
                        }
                    }
                    hideKeyboard();
                    // An empty input sends nothing; the watcher normally keeps the button disabled
                    // in that case.
                    if (!TextUtils.isEmpty(keyword)) {
                        addWish(keyword);
                    }

                    break;
            }
        }
    };

    /**
     * Slides the input bar down by 45 dp over 200 ms; bottomAnimating is true from the start of
     * the slide until its end, when the bar is set gone. The centre area's bottom margin is set to
     * 0 in its layout params.
     */
    public void hideBottomBar(){
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, (float) Tao800Application.dip2px(context, 45));
        anim.setDuration(200);
        bottomLayout.startAnimation(anim);
        anim.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                bottomAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // set gone
                bottomLayout.setVisibility(View.GONE);
                bottomAnimating = false;
            }
        });
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) centerLayout
                .getLayoutParams();
        layoutparams.bottomMargin = 0;
    }

    public void showBottomBar() {
        // The bar is made visible before it slides up from 45 dp so the move can be seen, and
        // fillAfter keeps it at its end position. When the slide ends, the centre area gets a 45
        // dp bottom margin again, and setLayoutParams applies it so the content sits above the
        // bar.
        TranslateAnimation anim = new TranslateAnimation(0, 0, (float) Tao800Application.dip2px(context, 45), 0);

        anim.setDuration(200);
        anim.setFillAfter(true);
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.startAnimation(anim);
        anim.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                bottomAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomAnimating = false;
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) centerLayout
                        .getLayoutParams();
                layoutparams.bottomMargin = Tao800Application.dip2px(context, 45);
                centerLayout.setLayoutParams(layoutparams);
            }
        });
    }

    /**
     * Flips between the normal and editable titles with 200 ms animations. The edit and cancel
     * buttons fade and are set visible or gone when their fades end, and the title text runs a
     * Rotate3dAnimation from 0 to 90 into edit mode or from 90 back to 0. The edit strip slides in
     * from its measured width while fading in, or slides out and fades. This method does not set
     * titleAnimating, so during these fades only bottomAnimating guards mode changes.
     */
    private void animateTitleSwitch(boolean editable) {
        // Both title layouts are made visible so that the side animating in can be seen.
        editableTitleLayout.setVisibility(View.VISIBLE);
        normalTitleLayout.setVisibility(View.VISIBLE);

        Animation animNormalEditBtnToGone = new AlphaAnimation(1, 0);
        animNormalEditBtnToGone.setDuration(200);

        Animation animNormalEditBtnToVisible = new AlphaAnimation(0, 1);
        animNormalEditBtnToVisible.setDuration(200);

        Animation animCancelBtnToGone = new AlphaAnimation(1, 0);
        animCancelBtnToGone.setDuration(200);

        Animation animCancelBtnToVisible = new AlphaAnimation(0, 1);
        animCancelBtnToVisible.setDuration(200);

        animNormalEditBtnToGone.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                normalEditButton.setVisibility(View.GONE);
            }
        });

        animNormalEditBtnToVisible.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                normalEditButton.setVisibility(View.VISIBLE);
            }
        });

        animCancelBtnToGone.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cancelButton.setVisibility(View.GONE);
            }
        });

        animCancelBtnToVisible.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cancelButton.setVisibility(View.VISIBLE);
            }
        });

        // normal to editable
        Rotate3dAnimation rotate3dToFront = new Rotate3dAnimation(0, 90, 0, 0);
        rotate3dToFront.setDuration(200);
        rotate3dToFront.setFillAfter(true);

        rotate3dToFront.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // editable to normal
        Rotate3dAnimation rotate3dToBack = new Rotate3dAnimation(90, 0, 0, 0);
        rotate3dToBack.setDuration(200);
        rotate3dToBack.setFillAfter(true);
        rotate3dToBack.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the title has turned back, it is set visible explicitly.
                titleText.setVisibility(View.VISIBLE);
            }
        });

        // editable to normal
        TranslateAnimation transAnim = new TranslateAnimation(0, editLayout.getMeasuredWidth(), 0, 0);
        transAnim.setDuration(200);
        transAnim.setFillAfter(true);
        // When the slide out ends, the strip and its two buttons are set gone so they no longer
        // take taps.
        transAnim.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // set gone
                editLayout.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
        });

        Animation animDeleteBtnToGone = new AlphaAnimation(1, 0);
        animDeleteBtnToGone.setDuration(200);
        animDeleteBtnToGone.setFillAfter(true);

        // The slide and the fade run together under one decelerating interpolator; fillAfter holds
        // the final moved, transparent frame until the strip is set gone.
        AnimationSet animScaleDeleteButtonGone = new AnimationSet(true);
        animScaleDeleteButtonGone.setFillAfter(true);
        animScaleDeleteButtonGone.setDuration(200);
        animScaleDeleteButtonGone.setInterpolator(new DecelerateInterpolator());
        animScaleDeleteButtonGone.addAnimation(transAnim);
        animScaleDeleteButtonGone.addAnimation(animDeleteBtnToGone);

        // normal to editable
        AnimationSet animScaleDeleteButtonVisible = new AnimationSet(true);

        // The incoming slide starts one strip width to the right, so the strip moves in to its
        // normal place.
        TranslateAnimation transAnimIn = new TranslateAnimation(editLayout.getMeasuredWidth(), 0, 0, 0);
        transAnimIn.setDuration(200);
        transAnimIn.setFillAfter(true);

        Animation animDeleteBtnToVisible = new AlphaAnimation(0, 1);
        animDeleteBtnToVisible.setDuration(200);
        animDeleteBtnToVisible.setFillAfter(true);

        animScaleDeleteButtonVisible.setFillAfter(true);
        animScaleDeleteButtonVisible.setInterpolator(new DecelerateInterpolator());
        animScaleDeleteButtonVisible.addAnimation(animDeleteBtnToVisible);
        animScaleDeleteButtonVisible.addAnimation(transAnimIn);

        if (editable) {
            // Entering edit mode: the edit button fades out, the cancel button and the edit strip
            // come in, and the title turns away.
            normalEditButton.startAnimation(animNormalEditBtnToGone);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.startAnimation(animCancelBtnToVisible);
            titleText.startAnimation(rotate3dToFront);
            editLayout.startAnimation(animScaleDeleteButtonVisible);
            editLayout.setVisibility(View.VISIBLE);
            selectButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            // editable to normal
            if (wishes != null && wishes.size() > 0) {
                // The edit button comes back only when wishes remain, so after every wish is
                // deleted it stays hidden.
                normalEditButton.setVisibility(View.VISIBLE);
                normalEditButton.startAnimation(animNormalEditBtnToVisible);
            }
            cancelButton.startAnimation(animCancelBtnToGone);
            titleText.startAnimation(rotate3dToBack);
            editLayout.startAnimation(animScaleDeleteButtonGone);
        }
    }
}
