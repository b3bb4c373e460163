/*
 * Extends DetailModelProvider and declares nothing of its own.
 */
package unnamed;

public interface ExtendedServerConnectionCallback extends DetailModelProvider {

}
