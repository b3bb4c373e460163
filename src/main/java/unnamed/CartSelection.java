package unnamed;

/** What is checked in the cart, with its sums. */
public class CartSelection {
    public CartAccount account;

    public CartSelection(CartAccount account) {
        this.account = account;
    }

    public CartAccount getAccount() {
        return account;
    }
}
