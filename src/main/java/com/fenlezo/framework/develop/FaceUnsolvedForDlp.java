/*
 * Source-retention marker annotation with no members; it is dropped at compile time and changes no
 * behaviour.
 */
package com.fenlezo.framework.develop;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface FaceUnsolvedForDlp {
}
