/*
 * Implements a header that lets the user pick a baby's sex and age, lists saved babies in a top
 * selector and reports each new pick. setButtonInfoFromServer loads the option lists into the two
 * select views and FilterManager, and setInitData turns saved babies into the parallel sexIndexes
 * and ageIndexes lists. setInitData passes sexInfos and ageInfos to the index lookups, so
 * setButtonInfoFromServer should have assigned them first. Taps on the top selector open the
 * filter panel through showInfo or close it through hideFilter, with the expanded flag choosing
 * which. Confirm saves a pair no saved baby already holds and then fires the callback given to
 * setSelectViewClick.
 */
package com.fenlezo.tao800.category.components.customv2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.CustomAgeSexSelectViewV2;
import com.fenlezo.zhe800.common.components.CustomSelectViewV2;

import java.util.ArrayList;
import java.util.List;

import unnamed.BabyInfo;
import unnamed.Callback;
import unnamed.CopyableRecord;
import unnamed.ClientInfo;
import unnamed.FilterManager;
import unnamed.JsonResponse;
import unnamed.SelectIndexUtil;
import unnamed.SelectInfo;
import unnamed.StatClickListener;

public class BabyCustomHeaderV2 extends RelativeLayout {
    public TextView resetView;
    public TextView confirmView;

    public CustomSelectViewV2 ageView;
    public CustomSelectViewV2 sexView;
    /**
     * Flipped by showInfo and cleared by hideFilter; the top selector's click callback reads it to
     * decide whether a tap opens or closes the panel.
     */
    public boolean expanded;
    public Callback clickCallback;
    public View filterLayout;
    public View bgView;
    public CustomAgeSexSelectViewV2 ageSexView;
    public ArrayList<? extends SelectInfo> sexInfos;
    public ArrayList<? extends SelectInfo> ageInfos;
    /**
     * Kept parallel with sexIndexes: entry i of each list belongs to the same baby, which is what
     * containsPair relies on.
     */
    public List<Integer> ageIndexes = new ArrayList<>();
    public List<Integer> sexIndexes = new ArrayList<>();


    public BabyCustomHeaderV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Unlike the other constructor, this one does not call initView, so every view field stays
     * null until initView runs and the other methods would throw NullPointerException before then.
     */
    public BabyCustomHeaderV2(Context context) {
        super(context);
    }


    public final void initView(Context context) {
        View.inflate(context, R.layout.child_baby_custom_top_v2, this);
        filterLayout = findViewById(R.id.ll_baby_filter);
        ageView = (CustomSelectViewV2) findViewById(R.id.custom_age_view);
        sexView = (CustomSelectViewV2) findViewById(R.id.custom_sex_view);
        ageSexView = (CustomAgeSexSelectViewV2) findViewById(R.id.custom_view_top);
        bgView = findViewById(R.id.view_bg);
        resetView = (TextView) findViewById(R.id.tv_reset);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        // Must come after the lookups above, because it attaches listeners to the views they
        // return.
        bindListeners();
    }

    public void setCustomButtonInfo(String[] names, int[] ids, int flagIndex) {
    }

    /**
     * Rebuilds both lists rather than appending, so babies from an earlier call are dropped; an
     * empty list leaves both empty and containsPair then returns false for any pair.
     */
    private void setCurrentInfo(List<BabyInfo> babyInfo) {
        ageIndexes = new ArrayList<>();
        sexIndexes = new ArrayList<>();
        for (BabyInfo b : babyInfo) {
            int sexIndex = SelectIndexUtil.sexIndex(b.sexId, sexInfos);
            int ageIndex = SelectIndexUtil.ageIndex(ageInfos, b.ageId);
            sexIndexes.add(sexIndex);
            ageIndexes.add(ageIndex);
        }
        ageSexView.setBabyInfo(new ArrayList<CopyableRecord>(babyInfo));
    }

    /**
     * Matches by position, so a pair counts only when one baby has both values. With sexIndexes
     * [0, 1] and ageIndexes [2, 3], (1, 3) is found but (0, 3) is not; the loop stops at the
     * shorter list.
     */
    private boolean containsPair(int sexIndex, int ageIndex) {
        for (int i = 0; i < sexIndexes.size() && i < ageIndexes.size(); i++) {
            if (sexIndexes.get(i) == sexIndex && ageIndexes.get(i) == ageIndex) {
                return true;
            }
        }
        return false;
    }


    /**
     * A null info clears both selectors and shows blank names; a non-null one sets the names
     * without clearing. expanded is flipped, not set, and the click callback only calls this while
     * expanded is false, so the flip sets it to true there.
     */
    public void showInfo(BabyInfo info) {
        if (info == null) {
            info = new BabyInfo();
            ageView.clearSelection();
            sexView.clearSelection();
        }
        ageView.setVisibility(GONE);
        sexView.setVisibility(GONE);
        ageView.setSelectedName(info.ageName);
        sexView.setSelectedName(info.sexName);
        expanded = !expanded;
        ageView.setVisibility(VISIBLE);
        sexView.setVisibility(VISIBLE);
        filterLayout.setVisibility(VISIBLE);
        bgView.setVisibility(VISIBLE);
    }

    /**
     * The panel hides at once, while the background and the top selector's refresh wait 150 ms;
     * expanded is cleared right away, so a tap during that delay opens the panel again.
     */
    public void hideFilter() {
        filterLayout.setVisibility(GONE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                bgView.setVisibility(GONE);
                ageSexView.refreshState();
            }
        }, 150);
        expanded = false;
    }

    public void hideSelectView() {
        hideFilter();
    }

    /** Clears the age and sex picked in the floating selector. */
    public void clearSelection() {
        ageView.clearSelection();
        sexView.clearSelection();
    }

    public void refreshButtons() {
        sexView.refreshButtons();
        ageView.refreshButtons();
    }

    public void refreshAgeSexView() {
        ageSexView.refreshBabyInfo();
    }

    public final void bindListeners() {
        // Tapping the dimmed background closes the panel.
        bgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideFilter();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Having a click listener makes the panel clickable, so it consumes taps on itself instead
        // of passing them to views behind it.
        filterLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ageSexView.setClickCallBack(new Callback() {
            @Override
            public boolean callBack(Object[] objs) {
                BabyInfo info = (BabyInfo) objs[0];
                if (expanded) {
                    hideFilter();
                } else {
                    // A fresh BabyInfo is non-null, so showInfo keeps the current selections here
                    // instead of clearing them as it would for null.
                    if (info == null) showInfo(new BabyInfo());
                    else showInfo(info);
                }
                return false;
            }
        });
        // Reset only clears both selectors; the panel stays open and nothing is saved or reported.
        resetView.setOnClickListener(new StatClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                super.onClick(view);
                ageView.clearSelection();
                sexView.clearSelection();
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }

            @Override
            public String getStaticKey() {
                return ClientInfo.getPageStaticKey();
            }

            @Override
            public String getModelName() {
                return "reset";
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }
        });

        // Confirm always closes the panel; saving and the callback happen only when a callback is
        // set and the chosen pair is not already held by a saved baby, so picking a duplicate just
        // closes the panel.
        confirmView.setOnClickListener(new StatClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                super.onClick(view);
                hideFilter();
                if (clickCallback != null) {
                    // Sex and age are checked together. A pair counts as existing only when one
                    // saved baby has both.
                    if (!containsPair(sexView.selectedIndex, ageView.selectedIndex)) {
                        // 不包含
                       int[] ints = new int[]{sexView.selectedIndex, ageView.selectedIndex};
                        // The saved pair is passed as sex index first, then age index.
                        FilterManager.getInstance().saveSelection(ints[0], ints[1]);
                        refreshAgeSexView();
                        clickCallback.callBack();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }

            @Override
            public String getStaticKey() {
                // Builds the statistics key as JSON: pageid is copied from the page key only when
                // that key exists and has a non-empty pageid, and dealid joins age then sex, so
                // age index 2 with sex index 1 gives "2_1".
                JsonResponse obj = new JsonResponse();
                if (ClientInfo.getPageStaticKey() != null && !TextUtils.isEmpty((new JsonResponse(
                        ClientInfo.getPageStaticKey())).optString("pageid"))) {
                    obj.put("pageid",
                            (new JsonResponse(ClientInfo.getPageStaticKey()))
                                    .optString("pageid"));
                }
                obj.put("dealid", ageView.selectedIndex + "_"
                        + sexView.selectedIndex);
                return obj.toString();
            }

            @Override
            public String getModelName() {
                return "age_gender";
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }
        });
    }

    /**
     * Keeps the lists for the index lookups in setCurrentInfo and hands them to FilterManager,
     * then fills each select view and redraws its buttons.
     */
    public void setButtonInfoFromServer(ArrayList<? extends SelectInfo> sexInfos, ArrayList<? extends SelectInfo> ageInfos) {
        this.sexInfos = sexInfos;
        this.ageInfos = ageInfos;
        FilterManager.getInstance().setOptions(sexInfos, ageInfos);
        sexView.setType(3);
        sexView.setInfo(sexInfos);
        sexView.refreshButtons();
        ageView.setType(4);
        ageView.setInfo(ageInfos);
        ageView.refreshButtons();
    }

    public void setInitData(List<BabyInfo> resultList) {
        // The indexes must be rebuilt before the top selector refreshes, since containsPair reads
        // them on the next confirm.
        setCurrentInfo(resultList);
        ageSexView.refreshState();
    }

    /**
     * The same handler serves the confirm button and the top selector's filter clicks.
     */
    public void setSelectViewClick(Callback handler) {
        this.clickCallback = handler;
        ageSexView.setClickToFilterCallback(handler);
    }
}
