/*
 * Source-only documented marker annotation; it leaves nothing in compiled classes.
 */
package com.fenlezo.zhe800.framework.develop;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Documented
public @interface FaceEventViewINforDlp {
}
