/*
 * Single-method callback that receives any number of values of one type.
 */
package unnamed;

public interface Callback3<T> {

    void callBack(T... params);

}
