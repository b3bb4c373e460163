package unnamed;

/** A way of drawing rounded shapes; installing it sets the drawer the shape renderers use. */
public abstract class BaseShapeStyle {
    public abstract void installRoundRect();
}
