/*
 * Builds a header with a top bar that shows the current age and sex filter, plus two drop-down
 * panels for picking them, and reports picks through a ChildBabyCallback. The one-argument
 * constructor inflates the layout, builds the click callbacks and then attaches them to the bar
 * and panels. setListener reads the fields that initCallbacks fills, so that order is required.
 * Tapping a bar label toggles its panel, which slides down by its own height over a visible
 * backdrop. A pick in a panel closes both panels, and only a value that differs from the stored
 * ageValue or sexValue updates the bar text and notifies the callback.
 */
package com.fenlezo.tao800.home.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.components.CustomAgeSelectView;
import com.fenlezo.tao800.category.components.CustomSexSelectView;
import com.fenlezo.zhe800.common.components.CustomAgeSexSelectView;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.ClickCallBack;
import unnamed.StringUtil;

@Deprecated
public class ChildBabyCustomHeader extends RelativeLayout {


    /**
     * 给的回调
     */
    public ChildBabyCallback clickCallBack;

    public CustomAgeSelectView ageSelectView;
    public CustomAgeSexSelectView ageSexSelectView;
    public CustomSexSelectView sexSelectView;
    public Context context;
    public View topBgView;

    /**
     * 点击age,sex 初始的年龄,性别
     */
    public int ageValue = 0;
    /**
     * Along with ageValue, this holds the current pick as an entry of sexValues or ageValues.
     * setTopText and the panel callbacks write it, and a pick equal to it is not reported.
     */
    public int sexValue = 0;


    /**
     * age,sex 之间的 切换
     */
    public boolean ageExpanded = false;//标记 展开的状态
    /**
     * The top callback clears the other flag before opening a panel, so at most one of ageExpanded
     * and sexExpanded is set at a time.
     */
    public boolean sexExpanded = false;

    /**
     * 一些常量
     */
    public static final int ageValues[] = new int[]{0, -10, 1, 2, 3, 5, 7, 9, 11};
    /**
     * ageLabels and ageValues are parallel arrays: the label at an index names the value at the
     * same index, e.g. index 2 pairs "0-1岁" with 1.
     */
    public static final String ageLabels[] = new String[]{"全部", "孕育中", "0-1岁", "1-3岁", "3-5岁", "5-7岁", "7-9岁", "9-11岁", "11-14岁"};
    public static final String sexLabels[] = new String[]{"全部", "男孩", "女孩"};
    /**
     * sexValues pairs with sexLabels by index: 0 with 全部, 4 with 男孩, 5 with 女孩.
     */
    public static final int sexValues[] = new int[]{0, 4, 5};

    /**
     * 顶部,年龄,性别的选择的回调接口
     */
    public static ClickCallBack topCallback;
    /**
     * These callbacks are static, so each header built with the one-argument constructor replaces
     * them. setListener hands the current objects to the views, and each object writes to the
     * fields of the instance that created it.
     */
    public static ClickCallBack ageCallback;
    public static ClickCallBack sexCallback;


    /**
     * initViews must find the child views before initCallbacks registers the backdrop listener on
     * topBgView and before setListener binds the callbacks. type is still 0 here, so initViews
     * only logs, and initAgeItems sets the age group later.
     */
    public ChildBabyCustomHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
        initCallbacks();
        setListener();
    }

    /**
     * 定制类型,决定显示哪个年龄选择布局(1 或 2)
     */
    public int type;

    /**
     * Only stores the type; the visible age group changes when initAgeItems is called.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.child_baby_custom_top, this);

        View baby_select = findViewById(R.id.rl_baby_age_select);
        View child_selected = findViewById(R.id.rl_child_age_selected);

        ageSexSelectView = (CustomAgeSexSelectView) findViewById(R.id.custom_view_top);
        ageSelectView = (CustomAgeSelectView) findViewById(R.id.custom_age_view);
        sexSelectView = (CustomSexSelectView) findViewById(R.id.custom_sex_view);

        ageSexSelectView.setLineVisible();

        topBgView = findViewById(R.id.view_wrap_sp_ertong);

        // Type 1 shows the baby age group and hides the child one, and type 2 does the reverse.
        // Any other value leaves both as inflated and logs it.
        if (1 == type) {
            baby_select.setVisibility(View.VISIBLE);
            child_selected.setVisibility(View.GONE);
        } else if (2 == type) {
            baby_select.setVisibility(View.GONE);
            child_selected.setVisibility(View.VISIBLE);
        } else {
            LogUtil.d("hzm", "ChildBabyCustomHeader 定制类型错误 " + type);
        }
    }

    public void initCallbacks() {
        topCallback = new ClickCallBack() {
            @Override
            public boolean callBack(Object... v) {
                // The first argument must be a String naming the tapped bar label. Null, empty or
                // any other string is ignored.
                String str = (String) v[0];
                if (!StringUtil.isEmptyString(str)) {
                    switch (str) {
                        case "age_top":
                            sexExpanded = false;
                            // On the first tap, this marks the stored value in the panel,
                            // highlights the age label and slides the panel in. On the second tap,
                            // it slides the panel back to 0, unhighlights the label and hides the
                            // backdrop.
                            if (!ageExpanded) {
                                ageSelectView.setSelectedAll(ageValue);
                                setAgeOrSexTop(true, false);
                                ageExpanded = true;
                            } else {
                                ObjectAnimator.ofFloat(ageSelectView, "translationY", 0).setDuration(300).start();
                                ageExpanded = false;
                                ageSexSelectView.setAgeTextSelect(false);
                                topBgView.setVisibility(GONE);
                            }
                            break;
                        case "sex_top":
                            ageExpanded = false;
                            if (!sexExpanded) {
                                sexSelectView.setSelectedAll(sexValue);
                                setAgeOrSexTop(false, true);
                                sexExpanded = true;
                            } else {
                                ObjectAnimator.ofFloat(sexSelectView, "translationY", 0).setDuration(300).start();
                                sexExpanded = false;
                                ageSexSelectView.setSexTextSelect(false);
                                topBgView.setVisibility(GONE);
                            }
                            break;
                    }
                }
                return false;
            }
        };
        ageCallback = new ClickCallBack() {
            @Override
            public boolean callBack(Object[] objects) {
                // Maps the picked value to its index in ageValues, and a value not in the array
                // falls back to index 1. For example, a pick of 3 gives index 4.
                int i = (Integer) objects[0];
                int index = 1;
                for (int j = 0; j < ageValues.length; j++) {
                    if (ageValues[j] == i) {
                        index = j;
                        break;
                    }
                }
                // Both panels close whether or not the value changed.
                resetSelection();
                //更新数据
                if (ageValues[index] != ageValue) {
                    setTopText(ageLabels[index], ageValues[index], 0);
                    ageExpanded = false;
                    ageValue = ageValues[index];
                    ageSelectView.setSelectedAll(ageValue);
                    clickCallBack.onAgeSelected(ageLabels[index], ageValues[index]);
                }
                return false;
            }

        };
        sexCallback = new ClickCallBack() {
            @Override
            public boolean callBack(Object[] obj) {
                // This is the same lookup as for age. A pick of 5 gives index 2, and an unknown
                // value gives index 1, the 男孩 entry.
                int i = (Integer) obj[0];
                int index = 1;
                for (int j = 0; j < sexValues.length; j++) {
                    if (sexValues[j] == i) {
                        index = j;
                        break;
                    }
                }
                resetSelection();
                if (sexValues[index] != sexValue) {
                    setTopText(sexLabels[index], sexValues[index], 1);
                    sexExpanded = false;
                    sexValue = sexValues[index];
                    sexSelectView.setSelectedAll(sexValue);
                    clickCallBack.onSexSelected(sexLabels[index], sexValues[index]);
                }
                return false;
            }
        };
        // The backdrop clears both flags and calls onDismiss; here it neither moves the panels nor
        // hides itself.
        topBgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ageExpanded = false;
                sexExpanded = false;
                clickCallBack.onDismiss();
            }
        });
    }

    /**
     * Must run after initCallbacks, since it passes the static callback fields.
     */
    public void setListener() {
        ageSexSelectView.setClickCallBackTop(topCallback);
        ageSelectView.setClickCallBack(ageCallback);
        sexSelectView.setClickCallBack(sexCallback);
    }

    /**
     * Closes everything: both panels slide back, the backdrop hides, both labels are unhighlighted
     * and both flags are cleared.
     */
    public void resetSelection() {
        hideSelectPanels();
        setTopBgVisibility(false);
        setTopTextSelected(false, false);
        ageExpanded = false;
        sexExpanded = false;
    }

    public void hideSelectPanels() {
        // Translation 0 is the closed position; setAgeOrSexTop opens a panel by moving it down by
        // its own height.
        ObjectAnimator.ofFloat(sexSelectView, "translationY", 0).setDuration(300).start();
        ObjectAnimator.ofFloat(ageSelectView, "translationY", 0).setDuration(300).start();
        topBgView.setVisibility(GONE);
    }

    public void setTopBgVisibility(boolean visible) {
        if (visible) {
            topBgView.setVisibility(VISIBLE);
        } else {
            topBgView.setVisibility(GONE);
        }
    }

    /**
     * 是不是展开 显示一个动画效果
     */
    public void setAgeOrSexTop(boolean flag1, boolean flag2) {
        // flag1 picks the age panel and label, otherwise the sex ones; flag2 only drives the sex
        // label highlight.
        setTopTextSelected(flag1, flag2);

        ageSelectView.setVisibility(GONE);
        sexSelectView.setVisibility(GONE);

        final RelativeLayout show = flag1 ? ageSelectView : sexSelectView;
        RelativeLayout gone = flag1 ? sexSelectView : ageSelectView;

        show.setVisibility(VISIBLE);
        // The other panel jumps to 0 with no animation, so it is not left open under the new one.
        // With flag1 true, the sex panel resets at once and the age panel slides down by its
        // height over 300 ms.
        ObjectAnimator.ofFloat(gone, "translationY", 0).setDuration(0).start();
        ObjectAnimator.ofFloat(show, "translationY", show.getHeight()).setDuration(300).start();
        topBgView.setVisibility(VISIBLE);
    }

    /**
     * Opens a view by moving it down by its current height, the same motion setAgeOrSexTop uses.
     */
    public void setAnimationIn(final View v, int time) {
        ObjectAnimator.ofFloat(v, "translationY", v.getHeight()).setDuration(time).start();
    }

    /**
     * The height is read when the delayed task runs, not when it is posted.
     */
    public void setAnimationInWithDelay(final View v, final int time, int delay) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.ofFloat(v, "translationY", v.getHeight()).setDuration(time).start();
            }
        }, delay);
    }

    public void setAnimationOut(final View v, int time) {
        ObjectAnimator.ofFloat(v, "translationY", 0).setDuration(time).start();
    }

    /**
     * This constructor only stores the context; it does not inflate the layout or set up any
     * callbacks.
     */
    public ChildBabyCustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Receives the label and value of a changed pick, and a dismiss call when the backdrop is
     * tapped.
     */
    public interface ChildBabyCallback {
        void onAgeSelected(String ageText, int ageValue);

        void onSexSelected(String sexText, int sexValue);


        void onDismiss();
    }


    public void setClickCallBack(ChildBabyCallback callBack) {
        this.clickCallBack = callBack;
    }


    /**
     * Returns the backdrop view, not the header itself.
     */
    public View getView() {
        return topBgView;
    }


    /** Highlights the age and sex at these indexes of ageValues and sexValues. */
    public void setSelected(int ageIndex, int sexIndex) {
        // Both indexes must lie within the arrays. Only the panel marks change, not the bar text
        // or the stored values.
        setAge(ageValues[ageIndex]);
        setSex(sexValues[sexIndex]);
    }

    /** Shows the age group of the current type (1 baby ages, 2 child ages); call after setType. */
    public void initAgeItems() {
        View babySelect = findViewById(R.id.rl_baby_age_select);
        View childSelected = findViewById(R.id.rl_child_age_selected);
        if (1 == type) {
            babySelect.setVisibility(View.VISIBLE);
            childSelected.setVisibility(View.GONE);
        } else if (2 == type) {
            babySelect.setVisibility(View.GONE);
            childSelected.setVisibility(View.VISIBLE);
        }
    }

    /** Starts the sex panel on "all". */
    public void initSexItems() {
        setSex(sexValues[0]);
    }

    /**
     * Marks the value in the panel only; the bar text and ageValue stay as they are.
     */
    public void setAge(int age) {
        ageSelectView.setSelectedAll(age);
    }

    public void setSex(int sex) {
        sexSelectView.setSelectedAll(sex);
    }

    public void setCustomAgeSexSelect_topVisibility(boolean visibility) {
        if (visibility) {
            ageSexSelectView.setVisibility(VISIBLE);
        } else {
            ageSexSelectView.setVisibility(GONE);
        }
    }

    public CustomAgeSexSelectView getCustomAgeSexSelectView() {
        return this.ageSexSelectView;
    }

    public void setCustomAgeSelsectViewVisibility(boolean visibility) {
        if (visibility) {
            ageSelectView.setVisibility(VISIBLE);
        } else {
            ageSelectView.setVisibility(GONE);
        }
    }

    public CustomAgeSelectView getCustomAgeSelectView() {
        return this.ageSelectView;
    }

    public void setCustomSexSelectViewVisibility(boolean visibility) {
        if (visibility) {
            sexSelectView.setVisibility(VISIBLE);
        } else {
            sexSelectView.setVisibility(GONE);
        }
    }

    public CustomSexSelectView getCustomSexSelectView() {
        return this.sexSelectView;
    }

    /**
     * @param labelText
     * @param value
     * @param type      0 age 1 sex
     */
    public void setTopText(String labelText, int value, int type) {
        // Prefixes the label with the age or sex caption and stores the value, and a type other
        // than 0 or 1 does nothing. For example, type 0 with "1-3岁" and 2 shows "年龄：1-3岁" and sets
        // ageValue to 2.
        switch (type) {
            case 0:
                String ageStr = "年龄：";
                ageSexSelectView.setAgeText(ageStr + labelText);
                ageValue = value;
                break;
            case 1:
                String sexStr = "性别：";
                ageSexSelectView.setSexText(sexStr + labelText);
                sexValue = value;
                break;
        }

    }

    public void setTopTextSelected(boolean age, boolean sex) {
        ageSexSelectView.setAgeTextSelect(age);
        ageSexSelectView.setSexTextSelect(sex);
    }

    /**
     * 设置顶部及年龄,性别选择视图可见
     */
    public void setTopViewVisible(boolean topVisible) {
        // Hiding first slides both panels back to 0 and hides the backdrop, then hides the bar and
        // panels. Showing leaves the backdrop and panel positions untouched.
        if (topVisible) {
            ageSexSelectView.setVisibility(VISIBLE);
            ageSelectView.setVisibility(VISIBLE);
            sexSelectView.setVisibility(VISIBLE);
        } else {
            hideSelectPanels();
            ageSexSelectView.setVisibility(GONE);
            ageSelectView.setVisibility(GONE);
            sexSelectView.setVisibility(GONE);
        }
    }

    public void setLineVisibility(boolean flag) {
        if (flag) {
            ageSexSelectView.setLineVisible();
        } else {
            ageSexSelectView.setLineGone();
        }
    }
}
