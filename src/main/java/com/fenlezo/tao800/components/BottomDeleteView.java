/*
 * Provides a bottom bar with select-all, delete and cancel buttons, inflated from
 * bottom_delete_view into this LinearLayout. Taps on the three buttons are sent as the
 * BOTTOM_LEFT, BOTTOM_MIDDLE and BOTTOM_RIGHT codes to a single optional listener. Callers change
 * the bar's look through setBottomViewStatus or setDeleteViewStatus, and both also set
 * isShowDialog, which getIsShowDilog returns. setBottomViewVisible hides or shows each button on
 * its own.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * 底部的删除界面
 */
public class BottomDeleteView extends LinearLayout implements View.OnClickListener {

    /**
     * The first three codes are sent to the listener on taps. The STATUS codes are inputs to
     * setBottomViewStatus.
     */
    public final static int BOTTOM_LEFT_SELECTEDALL = 1;
    public final static int BOTTOM_MIDDLE_DELETE = 2;
    public final static int BOTTOM_RIGHT_CANCEL = 3;
    public final static int BOTTOM_STATUS_SELECTEDALL = 4;
    public final static int BOTTOM_STATUS_UNSELECTEDALL = 5;
    public final static int BOTTOM_STATUS_CANCEL = 6;

    private Context mContext;
    private LinearLayout mDeleteAll;
    private LinearLayout mEditLayout;
    private LinearLayout mSelectAllLayout;
    private LinearLayout mDeleteLayout;
    private LinearLayout mCancelLayout;

    private ImageView mSelectAllImgV;
    private TextView mSelectAllTv;
    private TextView mDeleteTv;
    private ImageView mDeleteImg;
    /**
     * True whenever the last status call showed delete as active; it is only read back through
     * getIsShowDilog.
     */
    private boolean isShowDialog = false;

    private OnBottomItemClickListener mOnBottomItemClickListener;

    public BottomDeleteView(Context ctx) {
        super(ctx);
        mContext = ctx;
        initView();
    }

    public BottomDeleteView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly, so view is this layout
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_delete_view,
                this);

        mDeleteAll = (LinearLayout) view.findViewById(R.id.ll_delete_all);
        mEditLayout = (LinearLayout) view.findViewById(R.id.layout_edit);
        mSelectAllLayout = (LinearLayout) view.findViewById(R.id.layout_select_all);
        // Each button area gets this as its listener, and onClick tells them apart by comparing
        // references.
        mSelectAllLayout.setOnClickListener(this);
        mDeleteLayout = (LinearLayout) view.findViewById(R.id.layout_delete);
        mDeleteLayout.setOnClickListener(this);
        mCancelLayout = (LinearLayout) view.findViewById(R.id.layout_cancel);
        mCancelLayout.setOnClickListener(this);

        mSelectAllTv = (TextView) view.findViewById(R.id.tv_select_all);
        mDeleteTv = (TextView) view.findViewById(R.id.tv_delete);
        mDeleteImg = (ImageView) view.findViewById(R.id.img_delete);
        mSelectAllImgV = (ImageView) view.findViewById(R.id.img_select_all);
    }

    public void setOnBottomItemClickListener(
            OnBottomItemClickListener onBottomItemClickListener) {
        this.mOnBottomItemClickListener = onBottomItemClickListener;
    }

    /**
     * Changes only the delete text colour and the background of the whole bar. Unlike
     * setBottomViewStatus, it leaves the icons and delete clickability untouched.
     */
    public void setDeleteViewStatus(boolean isClicked) {
        if (isClicked) {
            isShowDialog = true;
            mDeleteTv.setTextColor(getResources().getColor(R.color.white));
            mDeleteAll.setBackgroundColor(getResources().getColor(R.color.v_title_bg));

        } else {
            isShowDialog = false;
            mDeleteTv.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
            mDeleteAll.setBackgroundColor(getResources().getColor(R.color.favor_delete_unchecked_bg_color));
        }
    }

    /**
     * Hidden buttons are set to GONE rather than INVISIBLE, so they take up no space in the bar.
     */
    public void setBottomViewVisible(boolean left, boolean middle, boolean right) {
        if (left) {
            mSelectAllLayout.setVisibility(View.VISIBLE);
        } else {
            mSelectAllLayout.setVisibility(View.GONE);
        }

        if (middle) {
            mDeleteLayout.setVisibility(View.VISIBLE);
        } else {
            mDeleteLayout.setVisibility(View.GONE);
        }

        if (right) {
            mCancelLayout.setVisibility(View.VISIBLE);
        } else {
            mCancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Example: BOTTOM_STATUS_SELECTEDALL gives a clickable red delete and a filled select-all
     * icon. BOTTOM_STATUS_UNSELECTEDALL disables delete and empties the icon. BOTTOM_STATUS_CANCEL
     * or any other value keeps delete active with an empty select-all icon.
     */
    public void setBottomViewStatus(int position) {
        if (position == BOTTOM_STATUS_SELECTEDALL) {
            isShowDialog = true;
            mDeleteImg.setImageResource(R.drawable.ic_selltip_delete_clickable);
            mDeleteTv.setTextColor(getResources().getColor(R.color.v_price_red_color));
            mDeleteLayout.setClickable(true);
            mSelectAllImgV.setImageResource(R.drawable.ic_selltip_selectall);

        } else if (position == BOTTOM_STATUS_UNSELECTEDALL) {
            isShowDialog = false;
            mDeleteImg.setImageResource(R.drawable.ic_selltip_delete_unclickable);
            mDeleteTv.setTextColor(getResources().getColor(R.color.v_text_color_b3));
            // While not clickable, taps on the delete area do not reach onClick.
            mDeleteLayout.setClickable(false);
            mSelectAllImgV.setImageResource(R.drawable.ic_selltip_selectall_empty);
        } else {
            // 其它状态：删除可用，全选图标为未选中
            isShowDialog = true;
            mDeleteImg.setImageResource(R.drawable.ic_selltip_delete_clickable);
            mDeleteTv.setTextColor(getResources().getColor(R.color.v_price_red_color));
            mDeleteLayout.setClickable(true);
            mSelectAllImgV.setImageResource(R.drawable.ic_selltip_selectall_empty);
        }
    }

    public boolean getIsShowDilog() {
        return isShowDialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every tap is ignored.
        if (mOnBottomItemClickListener != null) {
            if (v == mSelectAllLayout) {
                mOnBottomItemClickListener.onBottomItemClick(BOTTOM_LEFT_SELECTEDALL);
            } else if (v == mDeleteLayout) {
                mOnBottomItemClickListener.onBottomItemClick(BOTTOM_MIDDLE_DELETE);
            } else if (v == mCancelLayout) {
                mOnBottomItemClickListener.onBottomItemClick(BOTTOM_RIGHT_CANCEL);
            }
        }
    }


    /**
     * Receives one of BOTTOM_LEFT_SELECTEDALL, BOTTOM_MIDDLE_DELETE or BOTTOM_RIGHT_CANCEL.
     */
    public interface OnBottomItemClickListener {

        void onBottomItemClick(int position);
    }
}
