/*
 * Abstract predicate; each subclass decides the result of check().
 */
package unnamed;

public abstract class Condition2 {

    public abstract boolean check();
}
