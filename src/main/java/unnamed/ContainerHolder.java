/*
 * Holds one shared static slot for an empty marker object, initially null.
 */
package unnamed;

public class ContainerHolder {

    public static class Placeholder {
    }

    public static Placeholder holder;
}
