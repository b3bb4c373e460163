package unnamed;

public interface ItemFilter<R> {

    /**
     * Declares no methods.
     */
    public static interface Callback2 {
    }

    /**
     * Reports whether the item passes; the callback goes to the implementation.
     */
    boolean matches(R item, Callback2 callback);
}
