/*
 * Marks a class with a required method string that stays readable through reflection at runtime.
 */
package com.fenlezo.zhe800.user.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface InvokeLocal {
    String method();
}
