/*
 * Supplies a CoinsProvider by handing the ApplicationModule a CoinsApi and a SharedPref, each
 * taken from its own Provider when get runs. The constructor and create only store the module and
 * the providers, so nothing is built until get is called. The static proxy method takes ready
 * instances instead, and a null from the module becomes a NullPointerException with the given
 * message.
 */
package com.quavanor.app;

import com.quavanor.api.CoinsApi;
import com.quavanor.data.CoinsProvider;
import com.quavanor.utils.SharedPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_CoinsProvider$app_releaseFactory implements Factory<CoinsProvider> {
  private final ApplicationModule module;

  private final Provider<CoinsApi> coinsApiProvider;

  private final Provider<SharedPref> sharedPrefProvider;

  public ApplicationModule_CoinsProvider$app_releaseFactory(ApplicationModule module,
      Provider<CoinsApi> coinsApiProvider, Provider<SharedPref> sharedPrefProvider) {
    this.module = module;
    this.coinsApiProvider = coinsApiProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public CoinsProvider get() {
    // Java evaluates arguments left to right, so the CoinsApi is resolved before the SharedPref;
    // if either provider throws, the call stops before the module is reached.
    return Preconditions.checkNotNull(module.coinsProvider$app_release(coinsApiProvider.get(), sharedPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_CoinsProvider$app_releaseFactory create(ApplicationModule module,
      Provider<CoinsApi> coinsApiProvider, Provider<SharedPref> sharedPrefProvider) {
    return new ApplicationModule_CoinsProvider$app_releaseFactory(module, coinsApiProvider, sharedPrefProvider);
  }

  public static CoinsProvider proxyCoinsProvider$app_release(ApplicationModule instance,
      CoinsApi coinsApi, SharedPref sharedPref) {
    return Preconditions.checkNotNull(instance.coinsProvider$app_release(coinsApi, sharedPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
