/*
 * A deprecated sex selector with three options: all, man and woman. Taps are reported as string
 * keys to a single callback, and setSelectedAll highlights one option from an integer code. The
 * callback must be registered through setClikeCallBack before the user taps, since onClick uses it
 * directly.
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
public class MuYingSexSelectView extends RelativeLayout implements View.OnClickListener{
    public TextView  allView;

    public  TextView manView;

    public TextView womanView;

    public ClickCallBack callBack;

    public MuYingSexSelectView(Context context) {
        super(context);
        initView(context);
    }

    public MuYingSexSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called by both constructors. The layout must provide TextViews with ids all, man and woman,
     * and each one gets this view as its click listener.
     */
    public void initView(Context context){
        inflate(context, R.layout.muying_sex_selectview, this);
        allView = (TextView)findViewById(R.id.all);
        allView.setOnClickListener(this);
        manView = (TextView)findViewById(R.id.man);
        manView.setOnClickListener(this);
        womanView = (TextView)findViewById(R.id.woman);
        womanView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The all option sends "sex_all", keeping its key distinct from the age selector's
        // "age_all". The man and woman views send their own names.
        switch (v.getId()){
            case R.id.all:
                callBack.callBack("sex_all");
                break;
            case R.id.man:
                callBack.callBack("man");
                break;
            case R.id.woman:
                callBack.callBack("woman");
                break;
        }

    }

    public void setClikeCallBack(ClickCallBack callBack){
        this.callBack = callBack;

    }

    /**
     * The codes are 0 for all, 4 for man and 5 for woman, not 0 to 2. Any other code, such as 1,
     * changes no selection state.
     */
    public void setSelectedAll(int types){
        if(types==0){
            allView.setSelected(true);
            manView.setSelected(false);
            womanView.setSelected(false);
        }else if(types==4){
            allView.setSelected(false);
            manView.setSelected(true);
            womanView.setSelected(false);
        }else if(types==5){
            allView.setSelected(false);
            manView.setSelected(false);
            womanView.setSelected(true);
        }
    }

}
