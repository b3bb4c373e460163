package unnamed;

/** Extra cart data shown beside the lines; carries the account when the server gives one. */
public class CartExtraInfo {
    public CartAccount account;

    public CartAccount getAccount() {
        return account;
    }
}
