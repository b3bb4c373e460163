package unnamed;

/**
 * The detail presenter as the binder uses it: the controller holding the bound deal, and the share
 * info load.
 */
public interface DetailPresenter {
    DetailController getDetailModel();

    void loadShareInfo(DetailPresenter2.ShareCallback callback);
}
