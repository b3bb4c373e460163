package unnamed;

public abstract interface ImCallback extends TypedItem {
    /** Called with the order state when the platform customer service is chosen. */
    void onSelected(String orderState);

}
