package unnamed;

/** A list item that reports its click for statistics: its index, the page it is on and any extras. */
public interface ClickableItem {
    void analysis_A(int index, PageState pageState, Object[] extras);
}
