/*
 * Marker annotation for functions, readable at runtime, with no parameters.
 */
package com.fenlezo.zhe800.common.detailopenapi

import java.lang.annotation.Inherited

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@Inherited
annotation class DetailOpenAnnotation
