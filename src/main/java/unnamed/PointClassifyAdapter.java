package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.tao800.sign.integral.views.IntegralItemLayout;

/**
 * The points mall's list: one IntegralItemLayout a deal, shown in the style of the tab it belongs
 * to (the integral flag).
 */
public class PointClassifyAdapter extends BaseListAdapter2<WelfareRaffleDeals> {
    private int integralFlag;

    public PointClassifyAdapter(Context context) {
        super(context);
    }

    public void setIntegralFlag(int integralFlag) {
        this.integralFlag = integralFlag;
    }

    public void clearList() {
        clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralItemLayout item = convertView instanceof IntegralItemLayout
                ? (IntegralItemLayout) convertView : new IntegralItemLayout(getContext());
        item.setDeal(getItem(position), position, integralFlag);
        return item;
    }
}
