package unnamed;

/**
 * EventBus event posted after a deal was added to the cart. It is an {@link AddCartEvent}, so
 * the subscribers of that event receive it too.
 */
public class CartAddEvent extends AddCartEvent {
    public String dealId;
    public String imageUrl;

    public CartAddEvent(String dealId, boolean success) {
        super(success);
        this.dealId = dealId;
    }

    public String getDealId() {
        return dealId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
