/*
 * Wraps a single Object in a public field set by the constructor.
 */
package unnamed;

public class ValueHolder2 {
    public Object value;

    public ValueHolder2(Object obj, int index, ValueOwner owner) {
        this.value = obj;
    }
}
