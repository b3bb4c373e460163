/*
 * A horizontal strip that creates one TaoOperateItemT1 cell per module, each sized to an equal
 * share of the screen width and to the module height in pixels.
 */
package com.fenlezo.zhe800.tmail.view.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.tmail.model.Operate;

import java.util.List;

import unnamed.DimenUtil;

public class TaoOperateT1 extends TaoOperateBaseT {


    public TaoOperateT1(Context context) {
        this(context, null);
    }

    public TaoOperateT1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDefaults() {
        modelName = "opmodule";
        sourceType = "5";
    }

    @Override
    public void initLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setOrientation(HORIZONTAL);
    }

    @Override
    public int getTaoOperateItemHeight() {
        return itemHeight;
    }

    @Override
    public void setImageViewRes(Operate operate) {
        List<Operate.Module> ls = operate.getModule();
        if (ls != null && !ls.isEmpty()) {
            int size = ls.size();

            // getHeight must parse as an integer or this throws; DimenUtil converts it to pixels,
            // which getTaoOperateItemHeight also returns. With a null or empty module list nothing
            // is added and the height stays -1.
            itemHeight = DimenUtil.toPx(Integer.parseInt(operate.getHeight()));
            for (int i = 0; i < size; i++) {
                TaoOperateItemT1 item = new TaoOperateItemT1(activity);
                item.layoutItem(size, itemHeight);
                Operate.Module opItem = ls.get(i);
                item.setOperate(opItem, i + 1);
                item.setDescTextColor(operate.getFont_color());
                addView(item);

                // Tracking fields are copied after binding; the cell reads them at click time, so
                // this order still works.
                item.setPos_type(posType);
                item.setPos_value(posValue);
                item.setModel_index(String.valueOf(modelIndex));
            }
        }
    }
}
