/*
 * Builds a horizontal strip of category tabs from a list of tab items. A tap passes the tab
 * position to an optional callback and logs an analytics event. The two line methods resize the
 * divider inside every tab, so the owner can switch between compact and expanded looks.
 * Registering the callback immediately fires it with position 0, which selects the first tab.
 */
package com.fenlezo.tao800.bll.brand;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.GetMainViewImp;
import com.fenlezo.tao800.R;

import java.util.ArrayList;

public class BrandGroupUpViewCategory extends GetMainViewImp {
    private Context mContext;
    /**
     * 滑动View
     */
    private MyHorizontalScrollView mHorizontalScrollView;
    /**
     * 数据适配器
     */
    private HorizontalScrollViewAdapter mAdapter;
    private LinearLayout ll_id_gallery;
    private FaceCommCallBack mFaceCommCallBackForItemViewOnClik;
    ArrayList<BrandGroupBaseViewPagerFragment.TabTypeItem> mTabTypeItems;
    /**
     * The context and items must be stored before initView, because it builds the adapter from
     * them.
     */
    public BrandGroupUpViewCategory(Context context,ArrayList<BrandGroupBaseViewPagerFragment.TabTypeItem> tabTypeItems){
        super(context);
        this.mContext=context;
        mTabTypeItems=tabTypeItems;
        initView();
    }
    @Override protected void initView() {
        mainView= View.inflate(context, R.layout.brandgroupupcategory,null);
        mHorizontalScrollView=(MyHorizontalScrollView)mainView.findViewById(R.id.id_horizontalScrollView);
        ll_id_gallery=(LinearLayout) mainView.findViewById(R.id.id_gallery);
        mAdapter = new HorizontalScrollViewAdapter(mContext,mTabTypeItems);

        //添加点击回调
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener()
        {
            @Override
            public void onClick(View view, int position)
            {
                // Until a callback is registered, a tap only logs the event. The position sent to
                // analytics is one-based.
                if(mFaceCommCallBackForItemViewOnClik!=null){
                    mFaceCommCallBackForItemViewOnClik.callBack(position);
                }
                Analytics2.onEvent2("tab",position+1+"",mTabTypeItems.get(position).id);
            }
        });

        //添加适配器
        mHorizontalScrollView.initDatas(mAdapter);


    }
    public void setLineAnimationUp(){
        // Each child of the gallery must contain a tv_line view. The compact look sets a 65dp top
        // margin and a 15dp height. The expanded look below sets an 18dp margin and a 25dp height.
        for(int i=0;i<ll_id_gallery.getChildCount();i++){
            TextView textView=(TextView) ll_id_gallery.getChildAt(i).findViewById(R.id.tv_line);
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.topMargin= ScreenUtil.dip2px(getContext(),65);
            layoutParams.width=ScreenUtil.dip2px(getContext(),1);
            layoutParams.height=ScreenUtil.dip2px(getContext(),15);
            textView.setLayoutParams(layoutParams);
        }
    }

    public void setLineAnimationDown(){
        for(int i=0;i<ll_id_gallery.getChildCount();i++) {
            TextView textView=(TextView) ll_id_gallery.getChildAt(i).findViewById(R.id.tv_line);
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.topMargin= ScreenUtil.dip2px(getContext(),18);
            layoutParams.width=ScreenUtil.dip2px(getContext(),1);
            layoutParams.height=ScreenUtil.dip2px(getContext(),25);
            textView.setLayoutParams(layoutParams);
        }
    }
    /**
     * The callback fires with 0 as soon as it is set. A listener registered here therefore loads
     * the first category without any tap.
     */
    public void setFaceCommCallBackForItemViewOnClik(FaceCommCallBack faceCommCallBackForItemViewOnClik) {
        this.mFaceCommCallBackForItemViewOnClik = faceCommCallBackForItemViewOnClik;
        if(mFaceCommCallBackForItemViewOnClik!=null){
            mFaceCommCallBackForItemViewOnClik.callBack(0);//默认第一页
        }
    }
}
