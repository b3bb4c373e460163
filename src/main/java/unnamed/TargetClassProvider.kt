/*
 * Declares a provider type that also exposes a target Class object.
 */
package unnamed

interface TargetClassProvider: BaseProvider {
    val targetClass: Class<*>
}
