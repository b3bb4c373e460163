/*
 * Builds a ServerApi on each get by asking contextProvider for a Context and passing it to the
 * module's provideServerApi. The result goes through NullChecks.checkNotNull. create pairs a
 * module with a Context provider.
 */
package com.fenlezo.zhe800.detail.model;

import android.content.Context;

import unnamed.Factory;
import unnamed.NullChecks;
import unnamed.ServerApi;
import javax.inject.Provider;

public final class DetailModel_ProvideServerApiFactory implements Factory<ServerApi> {
  public final DetailModel module;

  public final Provider<Context> contextProvider;

  public DetailModel_ProvideServerApiFactory(DetailModel module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServerApi get() {
    // Nothing is cached here, so each get calls both the provider and provideServerApi again.
    ServerApi serverApi = module.provideServerApi(contextProvider.get());
    NullChecks.checkNotNull(serverApi, "Cannot return null from a non-@Nullable @Provides method");
    return serverApi;
  }

  public static Factory<ServerApi> create(DetailModel module, Provider<Context> contextProvider) {
    return new DetailModel_ProvideServerApiFactory(module, contextProvider);
  }
}
