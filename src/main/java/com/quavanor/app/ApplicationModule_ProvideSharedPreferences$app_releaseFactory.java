/*
 * Produces SharedPref from a Context: get asks its Context provider for a value and hands it to
 * the module's provideSharedPreferences$app_release, rejecting a null result. The CoinsProvider,
 * DashboardProvider, ProfileProvider and LoginManager factories each take SharedPref through a
 * Provider, so a failure here surfaces in all of them.
 */
package com.quavanor.app;

import android.content.Context;

import com.quavanor.utils.SharedPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSharedPreferences$app_releaseFactory implements Factory<SharedPref> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSharedPreferences$app_releaseFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPref get() {
    // The context is resolved before the module is called; if the context provider throws, the
    // module is never reached.
    return Preconditions.checkNotNull(module.provideSharedPreferences$app_release(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideSharedPreferences$app_releaseFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSharedPreferences$app_releaseFactory(module, contextProvider);
  }

  public static SharedPref proxyProvideSharedPreferences$app_release(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences$app_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
