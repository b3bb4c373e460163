package unnamed;

/** A ListView adapter that can switch between list and grid rows, keeping the given item in view. */
public interface ListViewModeAdapter {
    void setViewMode(boolean listMode, int firstVisibleItem);
}
