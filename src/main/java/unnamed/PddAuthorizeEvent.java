package unnamed;

/** EventBus event: the user has authorized PDD; the PDD results reload as for RefreshPddEvent. */
public class PddAuthorizeEvent extends RefreshPddEvent {
}
