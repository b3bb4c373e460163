/*
 * Generic callback that takes any number of values and returns a boolean.
 */
package unnamed;

public interface ResultCallback6<T> {
    boolean callBack(T... args);
}
