/*
 * Empty abstract generic base type with no members or behavior.
 */
package unnamed;

public abstract class BaseModel<T> {
}
