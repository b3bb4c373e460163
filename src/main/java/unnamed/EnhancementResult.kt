package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

/**
 * The result of enhancement (contains its [result] and [enhancementAnnotations] that
 * appeared as a result of enhancement procedure)
 *
 * Note: [enhancementAnnotations] could be not null and empty
 *
 */
data class EnhancementResult<T>(val result: T, val enhancementAnnotations: Annotations?)
