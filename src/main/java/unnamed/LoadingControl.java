package unnamed;

/** Marks a loader whose progress a screen controls (ProgressControl adds show, dismiss and isShowing). */
public interface LoadingControl {
}
