package unnamed;

/** Posted after a lottery draw answered; list screens reload on it as on any RefreshListEvent. */
public class LotteryDrawEvent extends RefreshListEvent {
}
