/*
 * Dagger Factory for LoginSignupApi. get pulls a Retrofit from its provider and asks the module to
 * turn it into the API, throwing a NullPointerException with the stated message if the module
 * returns null. The LoginRegistrationProvider factory depends on a Provider of this same type.
 */
package com.quavanor.app;

import com.quavanor.api.LoginSignupApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_LoginSignupApi$app_releaseFactory implements Factory<LoginSignupApi> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_LoginSignupApi$app_releaseFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginSignupApi get() {
    return Preconditions.checkNotNull(module.loginSignupApi$app_release(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the provider; no Retrofit is resolved until get runs.
   */
  public static ApplicationModule_LoginSignupApi$app_releaseFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_LoginSignupApi$app_releaseFactory(module, retrofitProvider);
  }

  public static LoginSignupApi proxyLoginSignupApi$app_release(ApplicationModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.loginSignupApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
