package unnamed;

/** Posted on the EventBus about a favourite deal opened in its detail page; type 1 asks for a reload. */
public class FavorToDetailEvent {
    public final int type;

    public FavorToDetailEvent(int type) {
        this.type = type;
    }
}
