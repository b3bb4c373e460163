/*
 * Documented marker retained only in source; compiled classes carry no trace of it.
 */
package com.fenlezo.zhe800.framework.develop;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Documented
public @interface FaceUnsolvedForDlp {
    //此注解表明是有问题待排查的

}
