/*
 * Acts as one list row that holds four item views from an inflated layout and shows just one of
 * them. The caller stores the deal, grid mode, delete flag, module name and exposure info through
 * setters, then calls setView(position). setView hides every child, resets the deal item, and
 * forwards the stored settings to the child chosen by deal.view_type: 0 deal, 1 brand, 2 big
 * image, 3 hot logos. setDeal must run before setView, because setView reads deal.view_type.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.list.items.BigImgItem;
import com.fenlezo.zhe800.list.items.HotLogosView;
import com.fenlezo.zhe800.list.items.ListBrandItem;
import com.fenlezo.zhe800.list.items.ListDealItem;

import unnamed.OnDeletedViewListener;

public class ViewTypeListAdapterItemList extends RelativeLayout {

    private SimpleDeal deal;

    /**
     * Defaults to grid mode until setIsGrid is called.
     */
    private boolean isGrid = true;

    public int position;

    /**
     * Only the deal and brand children receive this flag.
     */
    private boolean deletable;

    private Context context;

    private ExposePageInfo exposePageInfo;

    @BindView(R.id.simple_listview_list_brand_item)
    ListBrandItem mBrandItem;

    @BindView(R.id.simple_listview_list_deal_item)
    ListDealItem mDealItem;

    @BindView(R.id.simple_listview_list_big_img_item)
    BigImgItem mBigImgItem;

    @BindView(R.id.simple_listview_list_hot_logos_item)
    HotLogosView mHotLogosItem;

    private OnDeletedViewListener deletedViewListener;

    public ViewTypeListAdapterItemList(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ViewTypeListAdapterItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ViewTypeListAdapterItemList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layer_home_simple_list_item_item, this);
        ButterKnife.bind(this);
    }

    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }

    public void setIsDeleteDeal(boolean isDeleteDeal) {
        this.deletable = isDeleteDeal;
    }

    public void setDeal(SimpleDeal deal) {
        this.deal = deal;
    }

    /**
     * Defaults to an empty string, so children get a non-null name unless null is passed in.
     */
    private String moduleName = "";

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setmExposePageInfo(ExposePageInfo mExposePageInfo) {
        this.exposePageInfo = mExposePageInfo;
    }

    /**
     * Hiding all four first keeps a reused row from still showing the previous deal's type
     * alongside the new one.
     */
    public void setView(int position) {
        this.position = position;
        mDealItem.setVisibility(GONE);
        mBrandItem.setVisibility(GONE);
        mBigImgItem.setVisibility(GONE);
        mHotLogosItem.setVisibility(GONE);
        if (mDealItem != null) {
            // The deal item is reset on every call, whatever the new view type is.
            mDealItem.reset();
        }
        mDealItem.setIsDeleteDeal(deletable);
        mBrandItem.setIsDeleteDeal(deletable);
        switch (deal.view_type) {
            case 0:
                mDealItem.setVisibility(VISIBLE);
                mDealItem.setIsGrid(isGrid);
                mDealItem.setModuleName(moduleName);
                mDealItem.setmExposePageInfo(exposePageInfo);
                mDealItem.setSimpleDeal(deal);
                mDealItem.setView(position);
                break;
            case 1:
                mBrandItem.setVisibility(VISIBLE);
                mBrandItem.setIsGrid(isGrid);
                mBrandItem.setModuleName(moduleName);
                mBrandItem.setmExposePageInfo(exposePageInfo);
                mBrandItem.setSimpleDeal(deal);
                mBrandItem.setView(position);
                break;
            case 2:
                mBigImgItem.setVisibility(VISIBLE);
                mBigImgItem.setIsGrid(isGrid);
                mBigImgItem.setModuleName(moduleName);
                mBigImgItem.setmExposePageInfo(exposePageInfo);
                mBigImgItem.setSimpleDeal(deal);
                mBigImgItem.setView(position);
                break;
            case 3:
                mHotLogosItem.setVisibility(VISIBLE);
                mHotLogosItem.setIsGrid(isGrid);
                mHotLogosItem.setModuleName(moduleName);
                mHotLogosItem.setmExposePageInfo(exposePageInfo);
                mHotLogosItem.setSimpleDeal(deal);
                mHotLogosItem.setView(position);
                break;
            // Any other view_type leaves all four children hidden, so the row shows nothing.
            default:
                break;

        }
    }

    public void setOnClickDeletedViewListener(OnDeletedViewListener deletedViewListener) {
        this.deletedViewListener = deletedViewListener;
    }

}
