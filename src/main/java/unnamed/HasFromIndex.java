/*
 * Exposes one int, read through getFrom, for implementers to supply.
 */
package unnamed;

public interface HasFromIndex {

    int getFrom();

}
