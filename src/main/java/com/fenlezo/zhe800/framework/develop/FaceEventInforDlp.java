/*
 * Source-only documented marker; discarded at compile time and invisible to reflection.
 */
package com.fenlezo.zhe800.framework.develop;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Documented
public @interface FaceEventInforDlp {
}
