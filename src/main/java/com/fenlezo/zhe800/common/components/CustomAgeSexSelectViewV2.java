/*
 * Shows a row of baby entries, each with a name and an age, plus an add view and an empty-state
 * view. The selected position is shared through the BabyFilterState singleton. setBabyInfo,
 * refreshBabyInfo and addBaby replace or grow babyList and call refreshBabyList. That method
 * rebuilds the item views, picks selectedBabyView, and then lets updateEmptyState switch the add
 * and empty views. Tapping an item stores its position and passes its record to both callbacks.
 * Tapping add or empty stores position 100 and passes null. Tapping an item's remove icon asks
 * BabyFilterState to remove that position and then calls filterCallback.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BabyFilterState;
import unnamed.BabyProfileManager;
import unnamed.ClickCallBack;
import unnamed.CopyableRecord;
import unnamed.LayoutRes9;
import unnamed.StatisticContext;
import unnamed.TrackedClickListener;
import unnamed.ViewIdResources2;

public class CustomAgeSexSelectViewV2 extends RelativeLayout implements View.OnClickListener {

    public ClickCallBack clickCallback;
    public ClickCallBack clickCallbackTop;
    /**
     * Backing list for the item views. It stays null until setBabyInfo or addBaby runs, and
     * setBabyInfo stores the given list itself rather than a copy.
     */
    public List<CopyableRecord> babyList;
    // view id reused as the tag key holding an item's position
    public static final int emptyBabyId = ViewIdResources2.ll_empty_baby;

    public View addBabyView;
    public View emptyBabyView;
    public View selectedBabyView;
    public Context context;
    /**
     * Called with no argument after a remove tap; it must be set through setClickToFilterCallback
     * before any item's remove icon is tapped.
     */
    public ClickCallBack filterCallback;

    public CustomAgeSexSelectViewV2(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public CustomAgeSexSelectViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Appends only while fewer than two records are held, so a third call leaves the list as it
     * is; the view is rebuilt either way.
     */
    public final void addBaby(CopyableRecord babyInfo) {
        if (babyList == null)
            babyList = new ArrayList<>();
        if (babyList.size() < 2) {
            babyList.add(babyInfo);
        }
        refreshBabyList();
    }

    /**
     * clickCallback runs before clickCallbackTop. A null record means the add or empty view was
     * tapped.
     */
    public final void notifyCallbacks(CopyableRecord data) {
        if (clickCallback != null) {
            clickCallback.callBack(data);
        }
        if (clickCallbackTop != null) {
            clickCallbackTop.callBack(data);
        }
    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes9.two_baby_view_top, this);

        addBabyView = findViewById(ViewIdResources2.ll_baby_add);
        emptyBabyView = findViewById(ViewIdResources2.ll_empty_baby);
        // One listener serves both the add view and the empty view. It reports the model name
        // "add" and an item index equal to the stored selected position plus one.
        TrackedClickListener onClickListener = new TrackedClickListener() {
            @Override
            public String getStaticKey() {
                return StatisticContext.getCurrentStaticKey();
            }

            @Override
            public String getModelName() {
                return "add";
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return BabyFilterState.getInstance().getSelectedPosition() + 1 + "";
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                // 100 matches no child index that refreshState checks, so with one or two items
                // none shows as selected.
                BabyFilterState.getInstance().setSelectedPosition(100);
                notifyCallbacks(null);
            }
        };
        addBabyView.setOnClickListener(onClickListener);
        emptyBabyView.setOnClickListener(onClickListener);
    }

    /**
     * These getters return null and the empty methods below do nothing. Text is set only through
     * setAgeText and setSexText, which act on selectedBabyView.
     */
    public String getAgeText() {
        return null;
    }

    public String getSexText() {
        return null;
    }

    @Override
    public void onClick(View view) {
    }

    public void setGotoBabyCallback(ClickCallBack clickCallback) {
    }

    /**
     * selectedBabyView is the tapped item, or since the last rebuild the selected one (the first
     * while none is).
     */
    public void setAgeText(String text) {
        ((TextView) selectedBabyView.findViewById(ViewIdResources2.tv_baby_age)).setText(text);
    }

    /**
     * Writes into the name field, so the sex text appears where the baby's name is shown.
     */
    public void setSexText(String text) {
        ((TextView) selectedBabyView.findViewById(ViewIdResources2.tv_baby_name)).setText(text);
    }

    public void setAgeTextSelect(boolean isSelect) {
    }

    public void setSexTextSelect(boolean isSelect) {
    }

    public void setLineGone() {
    }

    public void setLineVisible() {
    }

    public void setClickCallBack(ClickCallBack clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setClickCallBackTop(ClickCallBack clickCallback) {
        this.clickCallbackTop = clickCallback;
    }

    /**
     * True when the visible part of the view starts at its own top edge, meaning the top is not
     * clipped out of view.
     */
    public boolean getTextVisible() {
        Rect r = new Rect();
        getLocalVisibleRect(r);
        LogUtil.d("hzm-cover", " top  " + r.top);
        return r.top == 0;
    }

    /**
     * Needs babyList to be non-null. Each pass removes every item view and inflates a fresh one
     * per record, so tags and listeners are rebuilt as well.
     */
    public final void refreshBabyList() {
        ((LinearLayout) findViewById(ViewIdResources2.ll_baby_filter_container)).removeAllViews();
        for (int i = 0; i < babyList.size(); i++) {
            final CopyableRecord baby = babyList.get(i);
            final View itemView = LayoutInflater.from(context).inflate(LayoutRes9.baby_info_filter, null, false);
            ((TextView) (itemView.findViewById(ViewIdResources2.tv_baby_name))).setText(baby.name);
            ((TextView) (itemView.findViewById(ViewIdResources2.tv_baby_age))).setText(baby.value);
            // The record goes in the default tag and the index goes under the emptyBabyId key; the
            // click handlers read both back.
            itemView.setTag(baby);
            itemView.setTag(emptyBabyId, i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each item gets a 10 dp left margin and 8 dp above and below.
            lp.setMargins(ScreenUtil.dip2px(context, 10F), ScreenUtil.dip2px(context, 8F), 0, ScreenUtil.dip2px(context, 8F));
            itemView.setLayoutParams(lp);
            ((LinearLayout) findViewById(ViewIdResources2.ll_baby_filter_container)).addView(itemView);
            // Index 0 is taken first and is then replaced by the item at the stored selected
            // position, if there is one. With two items and position 1 the second item wins; with
            // position 100 the first item stays.
            if (i == 0 || i == BabyFilterState.getInstance().getSelectedPosition())
                selectedBabyView = itemView;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the tag, so it is this item's index at build time.
                    BabyFilterState.getInstance().setSelectedPosition((Integer) itemView.getTag(emptyBabyId));
                    selectedBabyView = view;
                    CopyableRecord record = (CopyableRecord) view.getTag();
                    notifyCallbacks(record);
                }
            });

            itemView.findViewById(ViewIdResources2.iv_baby_remove).setOnClickListener(new TrackedClickListener() {
                @Override
                public String getStaticKey() {
                    return StatisticContext.getCurrentStaticKey();
                }

                @Override
                public String getModelName() {
                    return "close";
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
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
                public void onClick(View view) {
                    super.onClick(view);
                    // The item's position is stored as selected before BabyFilterState removes it.
                    // This handler does not edit babyList or rebuild the views itself.
                    BabyFilterState.getInstance().setSelectedPosition((Integer) itemView.getTag(emptyBabyId));
                    BabyFilterState.getInstance().removeBaby((Integer) itemView.getTag(emptyBabyId));
                    filterCallback.callBack();
                }
            });
        }
        updateEmptyState();
    }

    /**
     * Zero records show the empty view and hide add; one record hides empty and shows add; two or
     * more hide both. The null check guards only the first branch, so babyList must be non-null,
     * as refreshBabyList already requires.
     */
    public final void updateEmptyState() {
        if (babyList != null && babyList.size() == 0) {
            emptyBabyView.setVisibility(VISIBLE);
            addBabyView.setVisibility(GONE);
        } else if (babyList.size() == 1) {
            emptyBabyView.setVisibility(GONE);
            addBabyView.setVisibility(VISIBLE);
        } else {
            emptyBabyView.setVisibility(GONE);
            addBabyView.setVisibility(GONE);
        }
    }

    public void setBabyInfo(List<CopyableRecord> babyInfo) {
        babyList = babyInfo;
        refreshBabyList();
    }


    /**
     * With no records, this creates one with value set to age and name set to sex, and adds it.
     * Otherwise it overwrites only the texts shown in selectedBabyView and leaves the stored
     * record unchanged.
     */
    public void setCustomText(String age, String sex) {

        if (babyList == null || babyList.size() == 0) {
            CopyableRecord record = new CopyableRecord();
            record.value = age;
            record.name = sex;
            addBaby(record);
        } else {
            setAgeText(age);
            setSexText(sex);
        }
    }

    /** Shows the babies saved for the custom lists. */
    public void refreshBabyInfo() {
        // Copies the babies into a new list, so later addBaby calls grow this copy and not the
        // collection getBabies returned.
        setBabyInfo(new ArrayList<CopyableRecord>(BabyProfileManager.getInstance().getBabies()));
    }

    /** Marks the baby the list is filtered for. */
    public void refreshState() {
        // Selection follows child order, which matches babyList order after refreshBabyList. A
        // stored position with no matching child, such as 100, clears every item.
        LinearLayout container = (LinearLayout) findViewById(ViewIdResources2.ll_baby_filter_container);
        int selected = BabyFilterState.getInstance().getSelectedPosition();
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(i == selected);
        }
    }

    public void setClickToFilterCallback(ClickCallBack clickToFilterCallback) {
        this.filterCallback = clickToFilterCallback;
    }
}
