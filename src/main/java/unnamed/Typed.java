/*
 * Lets an object report its TypeModel; having one method, it can be implemented by a lambda.
 */
package unnamed;

public interface Typed {
    TypeModel getType();
}
