package unnamed;

/**
 * EventBus event: the red-packet rain ended with this many hits; the prize is drawn with it.
 */
public class PrizeEvent {
    public final int prizeId;

    public PrizeEvent(int prizeId) {
        this.prizeId = prizeId;
    }
}
