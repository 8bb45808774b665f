/*
 * Supplies a LoginSignupProvider through the module's loginRegistrationProvider$app_release
 * method, which needs only a LoginSignupApi. Unlike the coins, dashboard and profile providers, no
 * SharedPref is passed. get resolves the API from its provider on each call and rejects a null
 * result, while create only wraps the arguments.
 */
package com.quavanor.app;

import com.quavanor.api.LoginSignupApi;
import com.quavanor.data.LoginSignupProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_LoginRegistrationProvider$app_releaseFactory implements Factory<LoginSignupProvider> {
  private final ApplicationModule module;

  private final Provider<LoginSignupApi> loginSignupApiProvider;

  public ApplicationModule_LoginRegistrationProvider$app_releaseFactory(ApplicationModule module,
      Provider<LoginSignupApi> loginSignupApiProvider) {
    this.module = module;
    this.loginSignupApiProvider = loginSignupApiProvider;
  }

  @Override
  public LoginSignupProvider get() {
    return Preconditions.checkNotNull(module.loginRegistrationProvider$app_release(loginSignupApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_LoginRegistrationProvider$app_releaseFactory create(
      ApplicationModule module, Provider<LoginSignupApi> loginSignupApiProvider) {
    return new ApplicationModule_LoginRegistrationProvider$app_releaseFactory(module, loginSignupApiProvider);
  }

  /**
   * Static path for callers that already hold a LoginSignupApi; it throws a NullPointerException
   * if the module returns null.
   */
  public static LoginSignupProvider proxyLoginRegistrationProvider$app_release(
      ApplicationModule instance, LoginSignupApi loginSignupApi) {
    return Preconditions.checkNotNull(instance.loginRegistrationProvider$app_release(loginSignupApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
