package unnamed;

/** Posted after a login on the lottery page; list screens reload on it as on any RefreshListEvent. */
public class LotteryRefreshEvent extends RefreshListEvent {
}
