/*
 * Category page title bar with a back button, a list/grid switch button, a share button and a
 * money icon. init inflates the layout into this view and then binds the child views through
 * ButterKnife. The bind step fills the public fields and routes the three buttons to onClick.
 * onClick passes each tap to the single TitleButtonListener, if one is set. The older
 * OnTitleBtnClickListener is adapted onto that same field, so whichever setter is called last
 * wins.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;

/**
 * common标题栏
 */
public class CategoryCommonTitleView extends RelativeLayout {

    /**
     * The only receiver of button taps. It is null until a setter is called, and taps are dropped
     * while it is null.
     */
    public TitleButtonListener listener;
    /**
     * These five fields are null until ButterKnife.bind in init assigns them from the inflated
     * layout.
     */
    @BindView(R.id.title_back_layout) public LinearLayout titleBackLayout;
    @BindView(R.id.titleText) public TextView titleText;
    @BindView(R.id.title_right_switcher_iv) public ImageView titleRightSwitcherIv;
    @BindView(R.id.title_right_share_iv) public ImageView titleRightShareIv;
    @BindView(R.id.icon_money) public ImageView iconMoney;

    public CategoryCommonTitleView(Context context) {
        super(context);
        init(context);
    }

    public CategoryCommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryCommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){
        LayoutInflater.from(getContext()).inflate(R.layout.layer_category_common_title_view,this);
        // Has to run after inflate, because binding looks up the ids inside this view's children.
        ButterKnife.bind(this);
    }
    /**
     * Bound to the back, switch and share views only, so the default branch is not reached from
     * those bindings.
     */
    @OnClick({R.id.title_back_layout, R.id.title_right_switcher_iv, R.id.title_right_share_iv})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back_layout://点击返回
                if (listener != null){
                    listener.onBackClick();
                }
                break;
            case R.id.title_right_share_iv://分享
                if (listener != null){
                    listener.onShareClick();
                }
                break;
            case R.id.title_right_switcher_iv://切换模式
                if (listener != null){
                    listener.onSwitchClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any listener set before, including one set through the OnTitleBtnClickListener
     * overload.
     */
    public void setOnTitleBtnClickListener(TitleButtonListener listener){
        this.listener = listener;
    }

    /**
     * Wraps the older interface so that back maps to onBackBtnClick, share to onShareBtnClick and
     * switch to onSwitchBtnClick. Passing null clears the listener instead of wrapping it.
     */
    public void setOnTitleBtnClickListener(final OnTitleBtnClickListener l) {
        setOnTitleBtnClickListener(l == null ? null : new TitleButtonListener() {
            public void onBackClick() { l.onBackBtnClick(); }
            public void onShareClick() { l.onShareBtnClick(); }
            public void onSwitchClick() { l.onSwitchBtnClick(); }
        });
    }

    public interface OnTitleBtnClickListener {
        void onBackBtnClick();
        void onSwitchBtnClick();
        void onShareBtnClick();
    }

    /** A title bar with back and share only: no list/grid switch, no money icon. */
    public void initTitleBar() {
        // Hides the switch and money icon and shows share. It needs the bound fields, so it must
        // be called after construction.
        titleRightSwitcherIv.setVisibility(GONE);
        iconMoney.setVisibility(GONE);
        titleRightShareIv.setVisibility(VISIBLE);
    }

    /**
     * Only ever shows the icon; nothing in this class hides share again except leaving it at its
     * layout default.
     */
    public void showShareIcon() {
        titleRightShareIv.setVisibility(VISIBLE);
    }

    public void showMoneyIcon() {
        iconMoney.setVisibility(VISIBLE);
    }

    /**
     * The listener onClick calls; the order of methods here differs from OnTitleBtnClickListener,
     * but each is mapped by name in the adapter.
     */
    public interface TitleButtonListener{
        public void onBackClick();
        public void onShareClick();
        public void onSwitchClick();
    }

    /**
     * Writes straight to the bound TextView, so it can only be used after init has bound the
     * fields.
     */
    public void setTitleContent(String content){
        this.titleText.setText(content);
    }

}
