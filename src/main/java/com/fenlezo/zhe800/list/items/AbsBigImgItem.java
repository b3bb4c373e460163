/*
 * A big-image list cell: a FrameLayout that holds one SimpleDeal with its list position, module
 * name and exposure info, and on click hands these to the shared DealJumpHelper to open the deal.
 * Callers fill the fields through the setters and then call bindClickListener. The click also
 * notifies an optional AdapterEventListener. Unlike the rows built on AbsItem, this class inflates
 * and binds no views of its own.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdapterEventListener;
import unnamed.ClickListener;
import unnamed.DealJumpHelper;

public class AbsBigImgItem extends FrameLayout {
    public Context context;
    public int position;
    public SimpleDeal simpleDeal;
    public ImageView bigImage;
    /**
     * Starts as true, unlike AbsItem, where isGrid starts false. Here it is only stored.
     */
    public boolean isGrid = true;

    public AdapterEventListener onListClickedListener;
    public int pageType = 0;
    public ExposePageInfo exposePageInfo;
    /**
     * Both strings start empty rather than null, so jumpToDeal and the click analytics get
     * non-null values unless a setter passes null.
     */
    public String moduleName = "";
    public String newSourcetype = "";

    public AbsBigImgItem(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached to a window, so the subclasses' ConfigChangedEvent2
        // subscribers reach each attached instance on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow. EventBus throws if an already
        // registered subscriber is registered again, so each detach must unregister before the
        // next attach.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * The listener reads the fields when the click happens, not when it is bound, so setter calls
     * made after binding still take effect. DealJumpHelper is one shared instance, so all of its
     * setters are applied immediately before jumpToDeal.
     */
    public void bindClickListener() {
        setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                DealJumpHelper helper = DealJumpHelper.getInstance();
                helper.setContext(context);
                helper.setPosition(position);
                helper.setExposeInfo(exposePageInfo);
                helper.setDeal(simpleDeal);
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
                // The item index is one-based for analytics: position 0 is reported as "1".
                return "" + (position + 1);
            }

            @Override
            public String getModelIndex() {
                return "1";
            }


            @Override
            public String getStaticKey() {
                // Reads simpleDeal at click time, so setSimpleDeal must have supplied a deal
                // before the row can be clicked.
                return simpleDeal.getStaticKey();
            }
        });
    }

    public AbsBigImgItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public AbsBigImgItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }

    public void setView(int position) {

    }

    public void setSimpleDeal(SimpleDeal simpleDeal) {
        this.simpleDeal = simpleDeal;
    }

    public void setOnListClickedListener(AdapterEventListener onListClickedListener) {
        this.onListClickedListener = onListClickedListener;
    }

    public void notifyListClicked() {

        if (onListClickedListener != null) {
            onListClickedListener.onListClicked();
        }

    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setmExposePageInfo(ExposePageInfo exposePageInfo) {
        this.exposePageInfo = exposePageInfo;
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
