package unnamed;

/** A click or selection passed back to its owner with any values; the result says whether it was taken. */
public interface ClickCallBack<T> {
    @SuppressWarnings("unchecked")
    boolean callBack(T... params);
}
