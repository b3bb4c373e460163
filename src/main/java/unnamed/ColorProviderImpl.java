/*
 * Mutable holder for a color int and a mask int, read through the ColorProvider getters and set
 * directly.
 */
package unnamed;

public class ColorProviderImpl
        implements ColorProvider {

    public int color;
    public int mask;

    public int getColor() {
        return color;
    }

    public int getMask() {
        return mask;
    }


    public void setColor(int color) {
        this.color = color;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

}
