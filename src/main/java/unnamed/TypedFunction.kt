/*
 * Marker interface for functions returning R; it declares no members.
 */
package unnamed

public interface TypedFunction<out R>
