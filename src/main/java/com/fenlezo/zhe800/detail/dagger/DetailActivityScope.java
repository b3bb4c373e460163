/*
 * Runtime-retained Dagger scope annotation marking bindings that share one detail-activity
 * component.
 */
package com.fenlezo.zhe800.detail.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface DetailActivityScope {
}
