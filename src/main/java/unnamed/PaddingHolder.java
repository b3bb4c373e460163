package unnamed;

/**
 * Holds start and end padding; both start at 0.
 */
public class PaddingHolder {
  public int paddingEnd = 0;
  public int paddingStart;

  public int getPaddingEnd() {
    return paddingEnd;
  }

  public int getPaddingStart() {
    return paddingStart;
  }

  public void setPaddingEnd(int paddingEnd) {
    this.paddingEnd = paddingEnd;
  }

  public void setPaddingStart(int paddingStart) {
    this.paddingStart = paddingStart;
  }

  /** Upload progress of a file message, 0..100 (kept in paddingEnd). */
  public int getProgress() {
    return paddingEnd;
  }

  public void setProgress(int progress) {
    this.paddingEnd = progress;
  }

  /** The progress the row's bar last showed (kept in paddingStart). */
  public int getShownProgress() {
    return paddingStart;
  }

  public void setShownProgress(int shownProgress) {
    this.paddingStart = shownProgress;
  }
}
