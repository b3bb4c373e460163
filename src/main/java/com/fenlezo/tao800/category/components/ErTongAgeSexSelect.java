/*
 * Shows a bar with two tappable labels, age and sex, and a divider line. Each tap goes to up to
 * two callbacks as a string key. The labels' text and selected state are set and read from
 * outside.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.ListItemCallback;

public class ErTongAgeSexSelect extends RelativeLayout implements View.OnClickListener {

    TextView ageText, sexText, lineView;
    /**
     * Both callbacks can be set at once. A tap on age sends "age" to clickCallBack and "age_top"
     * to clickCallBackTop, sex does the same with "sex" and "sex_top", and a null callback is
     * skipped.
     */
    private ListItemCallback clickCallBack,clickCallBackTop;

   public void  setLineGone(){
       lineView.setVisibility(View.GONE);
   }

    public void  setLineVisible(){
        lineView.setVisibility(View.VISIBLE);
    }


    public ErTongAgeSexSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ErTongAgeSexSelect(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The ids looked up here must match the ones in onClick's switch, or taps are ignored.
     */
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ertongselectview, this);
        ageText = (TextView) findViewById(R.id.tv_age);
        sexText = (TextView) findViewById(R.id.tv_sex);
        lineView = (TextView) findViewById(R.id.tv_line);
        ageText.setOnClickListener(this);
        sexText.setOnClickListener(this);
    }

    public void setClickCallBack(ListItemCallback clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
    public void setClickCallBackTop(ListItemCallback clickCallBack) {
        this.clickCallBackTop = clickCallBack;
    }
    public void setAgeText(String text) {
        this.ageText.setText(text);
    }

    public void setSexText(String text) {
        this.sexText.setText(text);
    }

    public String getAgeText() {

        return this.ageText.getText().toString();

    }

    public String getSexText() {

        return this.sexText.getText().toString();

    }

    /**
     * Sets only the view's selected state; what that looks like comes from the label's resources.
     */
    public void setSexTextSelect(boolean selected) {

        this.sexText.setSelected(selected);

    }

    public void setAgeTextSelect(boolean selected) {

        this.ageText.setSelected(selected);

    }

    /**
     * The age and sex labels are the only views with this listener; any other id falls to default
     * and nothing is sent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_age:
                if (clickCallBack != null) {
                    LogUtil.d("hzm", "click age ");
                    clickCallBack.onSelect("age");
                }
                if(clickCallBackTop!=null){
                    clickCallBackTop.onSelect("age_top");
                }
                break;
            case R.id.tv_sex:
                if (clickCallBack != null) {
                    clickCallBack.onSelect("sex");
                }
                if(clickCallBackTop!=null){
                    clickCallBackTop.onSelect("sex_top");
                }
                break;
            default:
                break;
        }
    }
}
