package unnamed;

/**
 * The appraise dialogs (seller and service) and their presenter: the dialog commits a rating with
 * a text and shows the busy state and the result the presenter reports.
 */
public interface AppraiseContract {

    interface CommitView {
        void showLoading();

        void hideLoading();

        void onCommitResult(boolean success);
    }

    /** Dialog that rates a seller. */
    interface View2 extends CommitView {
    }

    /** Dialog that rates the customer service. */
    interface AppraiseView extends CommitView {
    }

    interface Presenter {
        /** Rates a seller from 1 to 5. */
        void commitAppraise(String userId, String sellerJid, int rating, String content);

        /** Rates the service with one of its levels. */
        void commitAppraise(String userId, String serviceJid, String rating, String content);

        void cancelCommit();

        void detach();
    }
}
