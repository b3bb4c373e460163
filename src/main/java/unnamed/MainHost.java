package unnamed;

/** A home shell that hosts the cart as a tab and shows its count on the tab. */
public interface MainHost extends MainPageInfo {
    void getCartNum();

    void setCartNum(String num);

    void switchTab(int index);
}
