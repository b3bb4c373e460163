/*
 * A deprecated age-range selector with four tappable options. Each tap sends a string key to one
 * registered callback, and setSelectedAll highlights one option from an integer code. The callback
 * must be set with setClikeCallBack before the user can tap, because onClick calls it directly.
 * The integer codes used for highlighting are a different scheme from the string keys sent on
 * click.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import unnamed.ClickCallBack;

@Deprecated
public class MuYingAgeSelsectView extends RelativeLayout implements View.OnClickListener{
    public TextView allView;

    public ClickCallBack callBack;

    public TextView inBodyView;

    public TextView belowOneView;

    public TextView upOneView;


    public MuYingAgeSelsectView(Context context) {
        super(context);
        initView(context);
    }

    public MuYingAgeSelsectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called by both constructors. The inflated layout must contain TextViews with ids all,
     * inbody, belowone and upone, because each one is cast and given this view as its click
     * listener.
     */
    public void initView(Context context){
        inflate(context, R.layout.muying_age_selectview, this);
        allView = (TextView)findViewById(R.id.all);
        allView.setOnClickListener(this);
        inBodyView = (TextView)findViewById(R.id.inbody);
        inBodyView.setOnClickListener(this);
        belowOneView = (TextView)findViewById(R.id.belowone);
        belowOneView.setOnClickListener(this);
        upOneView = (TextView)findViewById(R.id.upone);
        upOneView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Maps the tapped id to the callback key. For example, the belowone view sends "belowone",
        // but the all view sends "age_all" rather than "all". Ids other than the four wired ones
        // send nothing.
        switch (v.getId()){
            case R.id.all:
                callBack.callBack("age_all");
                break;
            case R.id.inbody:
                callBack.callBack("inbody");
                break;
            case R.id.belowone:
                callBack.callBack("belowone");
                break;
            case R.id.upone:
                callBack.callBack("upone");
                break;
        }

    }

    public void setClikeCallBack(ClickCallBack callBack){
        this.callBack = callBack;

    }

    /**
     * Selects exactly one view per known code: 0 is all, 1 is below-one, 2 is up-one and -10 is
     * in-body. Any other code leaves the current selection states unchanged.
     */
    public void setSelectedAll(int types){
        if(types==0){
            allView.setSelected(true);
            inBodyView.setSelected(false);
            belowOneView.setSelected(false);
            upOneView.setSelected(false);
        }else if(types==1){
            allView.setSelected(false);
            inBodyView.setSelected(false);
            belowOneView.setSelected(true);
            upOneView.setSelected(false);
        }else if(types==2){
            allView.setSelected(false);
            inBodyView.setSelected(false);
            belowOneView.setSelected(false);
            upOneView.setSelected(true);
        }else if(types==-10){
            allView.setSelected(false);
            inBodyView.setSelected(true);
            belowOneView.setSelected(false);
            upOneView.setSelected(false);
        }
    }

}
