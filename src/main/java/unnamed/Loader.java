/*
 * Contract with a load step taking a URL and a typed result getter.
 */
package unnamed;

public interface Loader<T> {
    public void load(String url);

    public T getResult();
}
