/*
 * A three-option sex filter (all, man, woman) inflated from a layout. Each click reports a fixed
 * string through the callback set by setClikeCallBack, and setSelectedAll highlights one option.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.R;

/**
 * 父母派选取Sex
 */
public class MuYingSexSelectView extends RelativeLayout implements View.OnClickListener {
    // 全部，男，女
    private TextView tv_all;
    private TextView tv_man;
    private TextView tv_woman;
    private FaceCommCallBack clikeCallBack;

    public MuYingSexSelectView(Context context) {
        super(context);
        initView(context);
    }

    public MuYingSexSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
        // Inflates into this layout itself, so the three TextViews are found as its own children.
        // Both constructors run this.
        inflate(context, R.layout.muying_sex_selectview, this);
        tv_all = (TextView) findViewById(R.id.all);
        tv_all.setOnClickListener(this);
        tv_man = (TextView) findViewById(R.id.man);
        tv_man.setOnClickListener(this);
        tv_woman = (TextView) findViewById(R.id.woman);
        tv_woman.setOnClickListener(this);
    }

    // 回调选中的性别
    @Override
    public void onClick(View v) {
        // Sends "sex_all", "man" or "woman". setClikeCallBack must be called before the first
        // click.
        switch (v.getId()) {
            case R.id.all:
                clikeCallBack.callBack("sex_all");
                break;
            case R.id.man:
                clikeCallBack.callBack("man");
                break;
            case R.id.woman:
                clikeCallBack.callBack("woman");
                break;
        }
    }

    public void setClikeCallBack(FaceCommCallBack clikeCallBack) {
        this.clikeCallBack = clikeCallBack;
    }

    /**
     * Code 0 selects all, 4 selects man and 5 selects woman, clearing the other two. Any other
     * code leaves the current selection as it is.
     */
    public void setSelectedAll(int id) {

        switch (id) {
            case 0:
                tv_all.setSelected(true);
                tv_man.setSelected(false);
                tv_woman.setSelected(false);
                break;
            case 4:
                tv_all.setSelected(false);
                tv_man.setSelected(true);
                tv_woman.setSelected(false);
                break;
            case 5:
                tv_all.setSelected(false);
                tv_man.setSelected(false);
                tv_woman.setSelected(true);
                break;
            default:
                break;
        }
    }
}
