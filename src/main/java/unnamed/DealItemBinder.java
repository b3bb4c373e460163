package unnamed;

import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.model.LbShowCase;

/**
 * Binds the flash-sale deal rows; its listener is told of taps on a deal and on a show case.
 */
public class DealItemBinder {

    public interface DealClickListener {
        void onDealClicked(int position, LbDeal deal);

        void onShowCaseClicked(LbShowCase showCase);
    }
}
