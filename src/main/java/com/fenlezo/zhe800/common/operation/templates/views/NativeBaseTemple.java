/*
 * Base view for operation templates, giving subclasses shared helpers: inflating a layout into
 * itself, opening a module's link while reporting an exposure, binding a tracked click, and
 * showing a countdown. The owner sets modelIndex and modelName through the setters, and both the
 * click listener and the exposure report read them. An empty modelName is reported as "opmodule"
 * and an unset index as "-1".
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.common.components.countDownView.CountdownView;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import unnamed.DateUtil;
import unnamed.ExposeManager;
import unnamed.PosTypeUtil;
import unnamed.TrackedClickListener;

/**
 * 模板 Base 类
 * 实现 模块填充规范，模块点击控制和曝光(如果有的话)，这些都是通用的。
 */
public class NativeBaseTemple extends LinearLayout {

    /** 模块在模块列表中的 index */
    public int modelIndex = -1;
    public String modelName = "";

    public NativeBaseTemple(Context context) {
        super(context);
    }

    public NativeBaseTemple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeBaseTemple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The return type is inferred from the assignment, so a caller that expects the wrong view
     * class gets a ClassCastException there.
     */
    public <V extends View> V findView(int id) {
        return findViewById(id);
    }

    /* 添加布局文件到当前 View */
    public void inflateLayout(Context context, int id) {
        LayoutInflater.from(context).inflate(id, this);
        // Width fills the parent and height is 0 until these params are replaced.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 跳转等于一次曝光，点击即曝光。
     */
    public void jumpAndExpose(String value, int index, String modelId) {
        SchemeHelper.startFromAllScheme(getContext(), value);
        // 曝光逻辑
        ExposeBean expose = new ExposeBean();
        expose.posType = PosTypeUtil.getPosType();
        expose.posValue = PosTypeUtil.getPosValue();
        expose.modelname = modelName.equals("") ? "opmodule" : modelName;
        // Callers pass a 1-based index; bindModuleClick sends position + 1, so the first module
        // reports "1".
        expose.modelItemIndex = index + "";
        expose.modelId = modelId;
        expose.modelIndex = modelIndex + "";
        expose.sourcetype = "type:op";
        expose.visit_type = "page_exchange";
        ExposeManager.reportSafely(expose);
    }

    public void bindCountdown(String endtime, CountdownView countdown) {
        try {
            long remain = DateUtil.parseTime(endtime) - System.currentTimeMillis();
            // Shown only when the end is between 5 seconds and 100 hours ahead, inclusive: an end
            // 2 hours away gives 7,200,000 ms and shows, while one 3 seconds away or already past
            // is hidden.
            if (remain <= 100 * 60 * 60 * 1000L  //100 hours
                    && remain >= 5 * 1000L)  //5 sec
            {
                countdown.setVisibility(VISIBLE);
                // The countdown gets the absolute end time, parsed a second time, not the
                // remaining span.
                countdown.startCountdown(DateUtil.parseTime(endtime));
            } else {
                countdown.setVisibility(GONE);
            }
        } catch (Exception exception) {
            countdown.setVisibility(GONE);
        }
    }

    public void setModelIndex(int modelIndex) {
        this.modelIndex = modelIndex;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void bindModuleClick(View view, final int position, final TemplateItemModel.Module item) {
        view.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getModelIndex() {
                // The fields are read when the listener asks, so an index and name set after
                // binding are what gets tracked.
                return modelIndex + "";
            }

            @Override
            public String getModelName() {
                return modelName.equals("") ? "opmodule" : modelName;
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public  String getStaticKey(){
                return item.static_key;
            }

            @Override
            public String getModelItemIndex() {
                return (position + 1) + "";
            }

            @Override
            public void onClick(View v) {
                // The base listener's click runs first, then the jump and exposure with the same
                // 1-based item index as getModelItemIndex.
                super.onClick(v);
                jumpAndExpose(item.value, position + 1, item.id);
            }
        });
    }
}
