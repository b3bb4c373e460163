/*
 * Contract for a pool that hands out and takes back reusable objects.
 */
package unnamed;

public interface ObjectPool<T> {

	T acquire();

	boolean release(T obj);

	void releaseAll(T[] objs, int size);
}
