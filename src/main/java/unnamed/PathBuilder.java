/*
 * Declares calls that add rectangles and circles and move the current point.
 */
package unnamed;

public interface PathBuilder {

    void addRect(float left, float top, float right, float bottom);

    void moveTo(float x, float y);

    void addCircle(float x, float y, float radius);
}
