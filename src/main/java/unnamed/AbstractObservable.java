/*
 * Abstract base that adds nothing to ApiCall; subclasses inherit its behavior unchanged.
 */
package unnamed;

public abstract class AbstractObservable<T> extends ApiCall<T> {
}
