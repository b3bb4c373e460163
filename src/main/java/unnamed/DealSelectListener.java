/*
 * Callback that receives the SimpleDeal a user picked.
 */
package unnamed;

import com.fenlezo.zhe800.common.models.SimpleDeal;

public interface DealSelectListener {
    void onDealSelected(SimpleDeal deal);
}
