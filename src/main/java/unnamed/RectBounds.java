/*
 * Holds the four edges of a rectangle as mutable ints, reachable through the getters and setters
 * or the public fields; no ordering between edges is enforced.
 */
package unnamed;

public class RectBounds extends AbstractBounds implements ColorProvider {
  public int left;
  public int top;
  public int right;
  public int bottom;

  public int getLeft() {
    return left;
  }

  public int getTop() {
    return top;
  }

  public int getRight() {
    return right;
  }

  public int getBottom() {
    return bottom;
  }

  public void setLeft(int left) {
    this.left = left;
  }

  public void setTop(int top) {
    this.top = top;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }
}
