/*
 * A click callback whose defaults do nothing; varargs returns false.
 */
package unnamed;


public interface Callback<T0> extends ClickCallBack<Object> {

    default boolean callBack(Object... p0) {
        return false;
    }




    default void callBack() {
    }
}
