/*
 * Shows a score as a row of five fire icons under a title, in either a grid or a list arrangement.
 * The constructors inflate the layout and cache its child views, and setResources then does all
 * the work: it decides whether the view shows at all, places the title and the icon row for the
 * chosen arrangement, and picks one drawable for each icon. The whole view is hidden when the
 * global cost-performance switch is 0, when the score or title is empty, or when the score does
 * not parse as an integer part and a fractional part.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.AppConfig;
import unnamed.ToastUtil;

public class CostPerformanceFireView extends RelativeLayout {

    private Context context;

    private ImageView fire1;
    private ImageView fire2;
    private ImageView fire3;
    private ImageView fire4;
    private ImageView fire5;

    private LinearLayout fireContainer;
    private TextView gridPriceTitle;
    private TextView listPriceTitle;
    private LinearLayout topLayout;

    public CostPerformanceFireView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CostPerformanceFireView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, so the findViewById calls below search the inflated tree.
        LayoutInflater.from(context).inflate(R.layout.cost_performance_fire, this);
        fire1 = (ImageView) findViewById(R.id.fire_1);
        fire2 = (ImageView) findViewById(R.id.fire_2);
        fire3 = (ImageView) findViewById(R.id.fire_3);
        fire4 = (ImageView) findViewById(R.id.fire_4);
        fire5 = (ImageView) findViewById(R.id.fire_5);
        gridPriceTitle = (TextView) findViewById(R.id.grid_price_performance_title);
        listPriceTitle = (TextView) findViewById(R.id.list_price_performance_title);
        fireContainer = (LinearLayout) findViewById(R.id.ll_fire_view);
        topLayout = (LinearLayout) findViewById(R.id.top);
    }

    /**
     * The two-argument form always uses the grid arrangement.
     */
    public void setResources(String scoreStr, String title) {
        setResources(scoreStr, title, true);
    }

    public void setResources(String scoreStr, String title, boolean grid) {
        if(AppConfig.costPerformanceSwitch == 0) {
            this.setVisibility(View.GONE);
            return;
        }
        if (ToastUtil.isEmpty(scoreStr) || ToastUtil.isEmpty(title)) {
            this.setVisibility(View.GONE);
            return;
        }
        // The score is split at its first dot: "3.7" gives scoreInt 3 and scoreDecimal 7, and "4"
        // gives 4 and 0. Digits after the dot are parsed as one integer, so "3.75" gives
        // scoreDecimal 75 and later looks up a drawable named "fire_75".
        int scoreInt;
        int scoreDecimal;
        try {
            if (scoreStr.contains(".")) {
                scoreInt = Integer.parseInt(scoreStr.substring(0, scoreStr.indexOf(".")));
                scoreDecimal = Integer.parseInt(scoreStr.substring(scoreStr.indexOf(".") + 1, scoreStr.length()));
            } else {
                scoreInt = Integer.parseInt(scoreStr);
                scoreDecimal = 0;
            }
            this.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            this.setVisibility(View.GONE);
            return;
        }
        // The cast needs fireContainer to sit directly in a RelativeLayout. Its margins are
        // changed in place on the existing params object.
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) fireContainer.getLayoutParams();
        // In grid mode the title goes into gridPriceTitle and the top row is hidden. List mode
        // does the reverse and shows the title in listPriceTitle, with a different top margin.
        if (grid) {
            gridPriceTitle.setVisibility(View.VISIBLE);
            gridPriceTitle.setText(title);
            topLayout.setVisibility(View.GONE);
            relLayoutParams.setMargins(5, Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_price_performance_margin_top), 0, 0);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            listPriceTitle.setText(title);
            gridPriceTitle.setVisibility(View.GONE);
            relLayoutParams.setMargins(0, Tao800Application.getInstance().getResources().getDimensionPixelSize(R.dimen.list_price_performance_margin_top), 0, 0);
        }

        // Fires before the integer part are full, the next one shows the fractional part
        switch (scoreInt) {
            // Trace for scoreInt 3 and scoreDecimal 7: fires 1 to 3 get fire_10, fire 4 gets the
            // drawable named "fire_7", and fire 5 gets fire_0. A scoreInt outside 0 to 5 matches
            // no case, so the icons keep their earlier images while the view stays visible.
            case 0:
                // The partial icon is found by name at runtime in the app's own package, so each
                // fractional value needs a drawable named "fire_" plus that number.
                int identifierFire =getResources().getIdentifier("fire_" + scoreDecimal, "drawable", context.getPackageName());
                fire1.setImageResource(identifierFire);
                fire2.setImageResource(R.drawable.fire_0);
                fire3.setImageResource(R.drawable.fire_0);
                fire4.setImageResource(R.drawable.fire_0);
                fire5.setImageResource(R.drawable.fire_0);
                break;
            case 1:
                fire1.setImageResource(R.drawable.fire_10);
                int identifierFire1 = getResources().getIdentifier("fire_" + scoreDecimal, "drawable", context.getPackageName());
                fire2.setImageResource(identifierFire1);
                fire3.setImageResource(R.drawable.fire_0);
                fire4.setImageResource(R.drawable.fire_0);
                fire5.setImageResource(R.drawable.fire_0);
                break;
            case 2:
                fire1.setImageResource(R.drawable.fire_10);
                fire2.setImageResource(R.drawable.fire_10);
                int identifierFire2 = getResources().getIdentifier("fire_" + scoreDecimal, "drawable", context.getPackageName());
                fire3.setImageResource(identifierFire2);
                fire4.setImageResource(R.drawable.fire_0);
                fire5.setImageResource(R.drawable.fire_0);
                break;
            case 3:
                fire1.setImageResource(R.drawable.fire_10);
                fire2.setImageResource(R.drawable.fire_10);
                fire3.setImageResource(R.drawable.fire_10);
                int identifierFire3 = getResources().getIdentifier("fire_" + scoreDecimal, "drawable", context.getPackageName());
                fire4.setImageResource(identifierFire3);
                fire5.setImageResource(R.drawable.fire_0);
                break;
            case 4:
                fire1.setImageResource(R.drawable.fire_10);
                fire2.setImageResource(R.drawable.fire_10);
                fire3.setImageResource(R.drawable.fire_10);
                fire4.setImageResource(R.drawable.fire_10);
                int identifierFire4 = getResources().getIdentifier("fire_" + scoreDecimal, "drawable", context.getPackageName());
                fire5.setImageResource(identifierFire4);
                break;
            // A score of 5 fills all five icons, and any fractional part is ignored.
            case 5:
                fire1.setImageResource(R.drawable.fire_10);
                fire2.setImageResource(R.drawable.fire_10);
                fire3.setImageResource(R.drawable.fire_10);
                fire4.setImageResource(R.drawable.fire_10);
                fire5.setImageResource(R.drawable.fire_10);
                break;
        }
    }
}
