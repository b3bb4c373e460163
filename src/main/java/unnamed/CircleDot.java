package unnamed;

/**
 * One of the two circles of a Bezier page indicator: a centre and a radius, which the indicator
 * moves and resizes while the pager scrolls and joins with a Bezier path.
 */
public class CircleDot {
    private float x;
    private float y;
    private float radius;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
