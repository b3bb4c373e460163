package unnamed;

/** The Taobao tab's host: slides its title bar out (enter) or back in as a page's list scrolls. */
public interface TitleAnimationListener {
    void animateTitleBar(boolean enter);
}
