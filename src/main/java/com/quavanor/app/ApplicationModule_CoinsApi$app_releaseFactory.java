/*
 * Dagger Factory that yields a CoinsApi by asking the ApplicationModule to build one from the
 * Retrofit supplied by its provider. get resolves the Retrofit lazily on each call, while the
 * static proxy method lets a caller pass a Retrofit directly. Both paths reject a null result from
 * the module.
 */
package com.quavanor.app;

import com.quavanor.api.CoinsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_CoinsApi$app_releaseFactory implements Factory<CoinsApi> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_CoinsApi$app_releaseFactory(ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoinsApi get() {
    // Each call asks the provider for a Retrofit and the module for an API; whether the result is
    // a new object depends on those two, not on this factory.
    return Preconditions.checkNotNull(module.coinsApi$app_release(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_CoinsApi$app_releaseFactory create(ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_CoinsApi$app_releaseFactory(module, retrofitProvider);
  }

  public static CoinsApi proxyCoinsApi$app_release(ApplicationModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.coinsApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
