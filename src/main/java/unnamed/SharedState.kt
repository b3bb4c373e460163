/*
 * Process-wide singleton holding one mutable string value, with no synchronization.
 */
package unnamed

object SharedState {

    var value = ""

}
