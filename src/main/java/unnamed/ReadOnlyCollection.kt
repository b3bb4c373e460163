/*
 * Marker interface extending KMappedMarker, imported here as MutableMarker; it declares nothing
 * more.
 */
package unnamed

import kotlin.jvm.internal.markers.KMappedMarker as MutableMarker

public interface ReadOnlyCollection : MutableMarker
