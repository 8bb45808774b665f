/*
 * Builds a LoginManager by giving the module a SharedPref taken from its provider when get runs.
 * BaseActivity_MembersInjector receives a Provider<LoginManager> and fills the LoginManager field
 * of BaseActivity through it. In both get and the static proxy method, a null from the module
 * throws a NullPointerException with the fixed message.
 */
package com.quavanor.app;

import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLoginManager$app_releaseFactory implements Factory<LoginManager> {
  private final ApplicationModule module;

  private final Provider<SharedPref> spProvider;

  public ApplicationModule_ProvideLoginManager$app_releaseFactory(ApplicationModule module,
      Provider<SharedPref> spProvider) {
    this.module = module;
    this.spProvider = spProvider;
  }

  @Override
  public LoginManager get() {
    // spProvider is resolved on each call; whether the same SharedPref comes back depends on that
    // provider.
    return Preconditions.checkNotNull(module.provideLoginManager$app_release(spProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideLoginManager$app_releaseFactory create(
      ApplicationModule module, Provider<SharedPref> spProvider) {
    return new ApplicationModule_ProvideLoginManager$app_releaseFactory(module, spProvider);
  }

  public static LoginManager proxyProvideLoginManager$app_release(ApplicationModule instance,
      SharedPref sp) {
    return Preconditions.checkNotNull(instance.provideLoginManager$app_release(sp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
