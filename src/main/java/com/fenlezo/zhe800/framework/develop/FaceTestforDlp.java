/*
 * Documented marker kept only in source; it has no effect on compiled code.
 */
package com.fenlezo.zhe800.framework.develop;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Documented
//此注解表明是待测试的
public @interface FaceTestforDlp {
}
