package unnamed;

/**
 * One click record: where it came from (source), the page it happened on, the referring page or
 * channel, the item id, its position in the list and the item type code.
 */
public class TrackEvent {
    public final Object context;
    public final String source;
    public final String page;
    public final String refer;
    public final String itemId;
    public final int position;
    public final String type;

    public TrackEvent(Object context, String source, String page, String refer, String itemId, int position, String type) {
        this.context = context;
        this.source = source;
        this.page = page;
        this.refer = refer;
        this.itemId = itemId;
        this.position = position;
        this.type = type;
    }

    @Override
    public String toString() {
        return "TrackEvent{source=" + source + ", page=" + page + ", refer=" + refer + ", id=" + itemId
                + ", position=" + position + ", type=" + type + "}";
    }
}
