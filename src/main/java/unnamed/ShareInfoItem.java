package unnamed;

/** One share channel's content for ShareDialog, as the group-buy screens fill it. */
public class ShareInfoItem extends ShareInfo2 {
    public String imageUrl;
    public String picUrl;
    public String thumbUrl;
    public String linkUrl;
    public int channel;
}
