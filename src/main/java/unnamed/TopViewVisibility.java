/*
 * Lets a holder hide or show a top view and report whether it is hidden.
 */
package unnamed;

public interface TopViewVisibility {
     void hidde(boolean isHidde);
     boolean isTopViewHide();
}
