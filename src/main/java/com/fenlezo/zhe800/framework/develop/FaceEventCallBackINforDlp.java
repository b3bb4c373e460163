/*
 * Source-only documented marker; the compiler drops it, so it has no runtime effect.
 */
package com.fenlezo.zhe800.framework.develop;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Documented
public @interface FaceEventCallBackINforDlp {
}
