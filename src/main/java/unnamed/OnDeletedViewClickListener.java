package unnamed;

import com.fenlezo.tao800.share.models.Deal;

/**
 * Told when the user confirms removing a deal from a list through its delete overlay.
 */
public interface OnDeletedViewClickListener {
    void onClickDeletedView(Deal deal);
}
