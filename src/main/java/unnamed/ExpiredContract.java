package unnamed;

import java.util.List;

/** The expired cart items screen and its presenter. */
public interface ExpiredContract {

    interface ExpiredView {
        void setPresenter(Object presenter);

        void onRefreshFinished();

        void onLoadMoreFinished();

        void setItems(List<ExpiredModel.Item> groups);

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        /** The list after removal; position is the removed row, or -1 when all went. */
        void onItemsRemoved(List<ExpiredModel.Item> groups, int position);

        /** Asks before deleting the row at position, or every row for -1. */
        void confirmDelete(int position);

        /** 1: no expired items left. */
        void setEmptyState(int flag);

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        void loadExpiredList();

        void deleteItem(int position);

        void clearAll();
    }
}
