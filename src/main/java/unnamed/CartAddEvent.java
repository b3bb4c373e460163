package unnamed;

/**
 * EventBus event posted after a deal was added to the cart.
 */
public class CartAddEvent {
    public String dealId;
    public boolean success;
    public String imageUrl;

    public CartAddEvent(String dealId, boolean success) {
        this.dealId = dealId;
        this.success = success;
    }

    public String getDealId() {
        return dealId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
