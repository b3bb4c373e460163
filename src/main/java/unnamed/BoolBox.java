/*
 * Mutable holder wrapping one boolean, read through the public field or getValue.
 */
package unnamed;

public class BoolBox {
    public boolean value;

    public BoolBox(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
