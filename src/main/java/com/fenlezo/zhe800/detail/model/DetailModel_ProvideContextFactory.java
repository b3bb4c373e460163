/*
 * Supplies a Context by calling the module's provideContext on each get, passing the result
 * through NullChecks.checkNotNull with a non-nullable message; create wraps a module in a new
 * factory.
 */
package com.fenlezo.zhe800.detail.model;

import android.content.Context;

import unnamed.Factory;
import unnamed.NullChecks;

public final class DetailModel_ProvideContextFactory implements Factory<Context> {
  public final DetailModel module;

  public DetailModel_ProvideContextFactory(DetailModel module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context context = module.provideContext();
    NullChecks.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }

  public static Factory<Context> create(DetailModel module) {
    return new DetailModel_ProvideContextFactory(module);
  }
}
