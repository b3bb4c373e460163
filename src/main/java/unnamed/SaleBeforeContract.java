package unnamed;

/**
 * Screen side of the pre-sale (product consultation) chat: the loading and config callbacks of
 * DealDetailPresenter.
 */
public interface SaleBeforeContract extends BaseView {
}
