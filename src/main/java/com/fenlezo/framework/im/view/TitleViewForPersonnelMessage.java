/*
 * Variant of the chat title bar for a customer-service conversation. It inflates its own layout,
 * puts the name in a centred title instead of the parent's left-hand one, and labels the end
 * button from a string resource. It reuses the parent's protected fields and status colouring. It
 * keeps its own status layout and reserves a wider fixed margin when capping the title width.
 */
package com.fenlezo.framework.im.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.tao800.R;

public class TitleViewForPersonnelMessage extends TitleViewForMessage {
    /**
     * Hides the parent's field of the same name; measureImage here reads this one, which init
     * fills.
     */
    protected LinearLayout mStatusLayout;
    private TextView titilename_center;

    public TitleViewForPersonnelMessage(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Runs from the parent's constructor, before this class's constructor body; the fields
        // have no initializers, so the values set here stay.
        LayoutInflater.from(getContext()).inflate(R.layout.im_message_personnel_title, this);
        tv_line=findViewById(R.id.tv_line);
        tv_title_name =  findViewById(R.id.tv_title_name);
        tv_online =  findViewById(R.id.tv_online);
        right_lin =  findViewById(R.id.right_lin);
        message_end =  findViewById(R.id.message_end);
        titilename_center =  findViewById(R.id.titilename_center);
        mStatusLayout =  findViewById(R.id.mid_lin_v2);
        message_end.setText(R.string.end_kefu);
    }
    public void setServicerTitleWidth(){
        final int textViewMaxWidth = measureImage();
        if(tv_title_name.getWidth()>=textViewMaxWidth){
            final LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv_title_name.getLayoutParams();
            param.width = textViewMaxWidth;
            tv_title_name.setLayoutParams(param);
        }
        tv_title_name.setVisibility(View.VISIBLE);
    }
    @Override
    protected int measureImage(){
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay((Activity) getContext());
        }
        // Same formula as the parent but reserving 133 dp, e.g. a 1080 px screen, 133 dp as 399 px
        // and a 200 px status layout leave 480 px.
        return ScreenUtil.WIDTH - ScreenUtil.dip2px(getContext(), 133) - mStatusLayout.getWidth() - 1;
    }
    @Override
    public void setName(String con){
        if(con!=null){
            titilename_center.setText(""+con);
        }
        tv_title_name.setVisibility(View.GONE);
    }

    @Override
    public void setonline(String is) {
        tv_online.setText(is);
        if("在线".equals(is)){
            tv_online.setTextColor(Application.getInstance().getResources().getColor(R.color.im_status_online));
        }else if("忙碌".equals(is)){
            tv_online.setTextColor(Application.getInstance().getResources().getColor(R.color.im_status_busy));
        }else if("离线".equals(is)){
            tv_online.setTextColor(Application.getInstance().getResources().getColor(R.color.im_status_offline));
        }else{
            tv_online.setTextColor(Application.getInstance().getResources().getColor(R.color.im_status_offline));
        }
    }
}
