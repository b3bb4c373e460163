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
}
