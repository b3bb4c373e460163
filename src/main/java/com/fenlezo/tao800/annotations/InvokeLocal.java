/*
 * Marks a type with the method name to use for a local call, readable at runtime.
 */
package com.fenlezo.tao800.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在类上，指定本地调用的方法名。
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface InvokeLocal {
    String method();
}
