package unnamed;

/** Back press on a {@link TitleBar}. */
public interface TitleBarListener {
    void onBackClick();
}
