/*
 * A one-method callback that receives a single Gift result.
 */
package unnamed;

public interface ResultCallback2 {
    public void onResult(Gift gift);
}
