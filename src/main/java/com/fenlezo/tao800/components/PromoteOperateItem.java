/*
 * An operations row of two images inside a container whose background can be recolored. setData
 * fills both images from a two-entry list and gives each one a ModuleOnClickListener that carries
 * the entry and a position. setBgColor parses a hex string without the leading '#' and falls back
 * to a resource color when the string is not a valid color.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.listener.ModuleOnClickListener;
import com.fenlezo.tao800.models.PromoteBottomCategory;

import java.util.List;

/**
 * 运营活动
 */
public class PromoteOperateItem extends LinearLayout{
    private Context mContext;
    private LinearLayout mLinearLayout;

    private ImageView mLeft;
    private ImageView mRight;


    public PromoteOperateItem(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PromoteOperateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.item_promote_operate_item, this);
        mLinearLayout = (LinearLayout) findViewById(R.id.promote_two_item);
        findViews();
    }

    private void findViews(){
        mLeft = (ImageView) findViewById(R.id.promote_operate_item_left);
        mRight= (ImageView) findViewById(R.id.promote_operate_item_right);
    }

    /**
     * For example, "FF0000" becomes "#FF0000" and is parsed. An unparseable string makes
     * Color.parseColor throw IllegalArgumentException, and the app_internal_line color is used
     * instead. A null or empty string leaves the background as it is.
     */
    public void setBgColor(String bgColor){
        try {
            if (!TextUtils.isEmpty(bgColor)) {
                mLinearLayout.setBackgroundColor(Color.parseColor("#" + bgColor));
            }
        } catch (IllegalArgumentException e) {
            mLinearLayout.setBackgroundColor(getResources().getColor(
                    R.color.app_internal_line));
        }
    }


    /**
     * Only a list with exactly two entries is applied; any other size leaves both images and their
     * listeners as they were, and a null list throws. The left listener receives index - 1 and the
     * right one index, so index 4 gives 3 and 4.
     */
    public void setData(List<PromoteBottomCategory> two,int index){

        if(two.size()==2){
            PromoteBottomCategory b_left=two.get(0);
            PromoteBottomCategory b_right=two.get(1);
            Image13lLoader.getInstance().loadImagePromote(b_left.picUrl,mLeft,R.drawable.white_bg);
            mLeft.setOnClickListener(new ModuleOnClickListener(mContext,b_left,index-1,2));
            Image13lLoader.getInstance().loadImagePromote(b_right.picUrl,mRight,R.drawable.white_bg);
            mRight.setOnClickListener(new ModuleOnClickListener(mContext,b_right,index,2));
        }

    }

}
