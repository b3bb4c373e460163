/*
 * Lets the user pick how many codes to exchange. The constructor derives the upper bound from the
 * balance and the unit cost and wires minus and plus to step the count. Every change goes through
 * setExchangeCount, which clamps the value and rewrites both the count and the confirmation text.
 * The caller reads the result with getExchangeCount.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * Asks how many lottery codes to buy with points. The count runs from 1 to as many as the balance
 * pays for; cancel and submit are wired by the caller through their ids.
 */
public class ExchangeDialog extends Dialog {
    private final int cost;
    private final int maxCount;
    private int exchangeCount = 1;
    private TextView countView;
    private TextView costView;

    public ExchangeDialog(Context context, int cost, int integral) {
        super(context, R.style.dialog_style);
        this.cost = cost;
        // The bound is the number of whole codes the balance pays for, never below 1. For example,
        // integral 250 with cost 100 gives 2, and integral 50 gives 1. A zero or negative cost
        // skips the division and allows only 1.
        this.maxCount = cost > 0 ? Math.max(1, integral / cost) : 1;
        setContentView(R.layout.dialog_lottery_exchange);
        ((TextView) findViewById(R.id.tv_user_score)).setText(String.valueOf(integral));
        costView = (TextView) findViewById(R.id.tv_exchange_cost);
        countView = (TextView) findViewById(R.id.tv_exchange_count);
        findViewById(R.id.tv_exchange_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExchangeCount(exchangeCount - 1);
            }
        });
        findViewById(R.id.tv_exchange_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExchangeCount(exchangeCount + 1);
            }
        });
        setExchangeCount(1);
    }

    private void setExchangeCount(int count) {
        // The value is clamped to 1..maxCount, so minus at 1 and plus at the top leave the count
        // unchanged; the text shows cost times count, e.g. 100 × 2 = 200.
        exchangeCount = Math.max(1, Math.min(maxCount, count));
        countView.setText(String.valueOf(exchangeCount));
        costView.setText("确定使用" + (cost * exchangeCount) + "积分兑换" + exchangeCount + "个抽奖码?");
    }

    public int getExchangeCount() {
        return exchangeCount;
    }
}
