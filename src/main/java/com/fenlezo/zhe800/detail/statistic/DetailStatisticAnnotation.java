/*
 * Declares a runtime-visible method marker with two nested runtime markers: PosType, which has no
 * target limit, and PosValue, which is for parameters only.
 */
package com.fenlezo.zhe800.detail.statistic;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface DetailStatisticAnnotation {

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @interface PosType {
    }

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.PARAMETER)
    @interface PosValue {
    }

}
