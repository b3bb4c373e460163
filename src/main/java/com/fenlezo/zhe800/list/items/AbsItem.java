/*
 * A base list cell: a FrameLayout that inflates a row layout into itself, binds the shared
 * picture, label and status views, and holds the deal, position and analytics values set by the
 * adapter. Subclasses extend bindViews and implement setView to fill the row. bindClickListener
 * opens the deal through DealJumpHelper. A single static deleteFavorView is shared by every
 * instance, so only the most recently shown delete panel is tracked, and hideOtherDeleteView
 * closes it when another row is bound or clicked.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.list.components.DeleteAndFavorView;

import unnamed.AdapterEventListener;
import unnamed.ClickListener;
import unnamed.DealJumpHelper;
import unnamed.DealSelectListener;
import unnamed.DimenRes;
import unnamed.ViewIds;

public abstract class AbsItem extends FrameLayout {
    /**
     * Read once when the class loads, from the application's resources, so
     * Application.getInstance() must already be set up by then. bindViews uses it as the icon's
     * bottom margin.
     */
    public static int picMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.list_item_pic_margin);
    public AdapterEventListener listClickedListener;
    public int position;
    public SimpleDeal simpleDeal;
    public int pageType = 0;

    public TextView titleText;
    public ViewGroup contentContainer;
    public TextView bottomLabelInfo;
    public TextView dealStatus;
    public ImageView leftTopImage;
    public ImageView topRightImage;
    public RelativeLayout bottomContainer;
    public ImageView bottomImage;
    public ImageView rightImage;
    public Context context;
    public boolean isDeleteDeal;
    public DeleteAndFavorView deleteView;
    /**
     * Static and shared by all rows. It holds the panel most recently shown by
     * AbsDealItem.initDeleteView.
     */
    public static DeleteAndFavorView deleteFavorView;
    public DealSelectListener deleteListener;
    public boolean isGrid;
    public boolean isSimilarDeal;
    public ExposePageInfo exposePageInfo;
    public String moduleName = "";
    public View inflatedView;
    public RelativeLayout picViewContainer;
    public LinearLayout rightLayout;
    public String newSourcetype = "";
    public ImageView iconLayout;
    public TextView rightBottom;


    public enum Pagetype {

        /**
         * 预热页
         */
        ADVANCE(10),
        /**
         * 品牌页
         */
        BRAND(11);
        public int value = 0;

        Pagetype(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    public AbsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AbsItem(Context context) {
        super(context);
        this.context = context;
    }

    public void bindViews(View viewRoot) {
        // These two views are looked up on this view rather than on viewRoot. Through
        // inflateLayout the two are the same, because inflate with a parent attaches the layout
        // and returns that parent.
        rightLayout = (LinearLayout) findViewById(ViewIds.ll_right);
        picViewContainer = ((RelativeLayout) findViewById(ViewIds.include_pic_view));
        iconLayout = (ImageView) viewRoot.findViewById(ViewIds.icon_layout);
        rightBottom = (TextView) viewRoot.findViewById(ViewIds.tv_right_bottom);
        bottomLabelInfo = (TextView) viewRoot.findViewById(ViewIds.tv_bottom_label_info);
        dealStatus = (TextView) viewRoot.findViewById(ViewIds.tv_deal_status);
        // iconLayout must sit in a RelativeLayout or this cast fails. Its bottom margin is set to
        // picMargin and the other three margins become 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, picMargin);
    }

    public void setIsDeleteDeal(boolean isDeleteDeal) {
        this.isDeleteDeal = isDeleteDeal;
    }

    public void hideOtherDeleteView() {
        // Hides the tracked panel only in delete mode, and only when that panel belongs to another
        // row, so a row's own open panel survives its own rebind or click.
        if (isDeleteDeal && deleteFavorView != null &&
                !deleteFavorView.equals(deleteView)) {
            deleteFavorView.hide();
        }
    }

    public abstract void setView(int position);

    public void inflateLayout(int resId) {
        // Attaches the inflated layout to this view and then binds, so bindViews always sees the
        // inflated children. A subclass needs this call before setView.
        View viewRoot = LayoutInflater.from(context).inflate(resId, this);
        bindViews(viewRoot);
    }

    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }

    public void setIsSimilarDeal(boolean isSimilarDeal) {
        this.isSimilarDeal = isSimilarDeal;
    }

    public void setSimpleDeal(SimpleDeal simpleDeal) {
        this.simpleDeal = simpleDeal;
    }

    public void setOnListClickedListener(AdapterEventListener onListClickedListener) {
        this.listClickedListener = onListClickedListener;
    }

    public void bindClickListener() {
        setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Another row's open panel is closed first. The shared DealJumpHelper's fields are
                // then set just before jumpToDeal, since one helper instance serves every click.
                hideOtherDeleteView();
                DealJumpHelper helper = DealJumpHelper.getInstance();
                helper.setPosition(position);
                helper.setContext(context);
                helper.setDeal(simpleDeal);
                helper.setExposeInfo(exposePageInfo);
                helper.jumpToDeal(moduleName, getNewSourcetype());
                notifyListClicked();
            }

            @Override
            public String getModelName() {
                return moduleName;
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getModelItemIndex() {
                // One-based item index for analytics: position 2 gives "3".
                return "" + (position + 1);
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getStaticKey() {
                return simpleDeal.getStaticKey();
            }
        });
    }

    public void notifyListClicked() {
        // Null-checked, so a row with no listener still opens the deal.
        if (listClickedListener != null) {
            listClickedListener.onListClicked();
        }
    }

    public void setPRefer(String prefer) {
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setmExposePageInfo(ExposePageInfo exposePageInfo) {
        this.exposePageInfo = exposePageInfo;
    }

    public void setmSourceType(String sourceType) {
    }

    public void setmSourceTypeId(String sourceTypeId) {
    }


    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getNewSourcetype() {
        return newSourcetype;
    }

    public void setNewSourcetype(String newSourcetype) {
        this.newSourcetype = newSourcetype;
    }
}
