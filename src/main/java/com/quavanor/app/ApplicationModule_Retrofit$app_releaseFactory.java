/*
 * Supplies the Retrofit binding directly from the module, with no inputs. The CoinsApi,
 * DashboardApi, LoginSignupApi and ProfileApi factories each take a Provider<Retrofit> and resolve
 * it inside their get methods.
 */
package com.quavanor.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApplicationModule_Retrofit$app_releaseFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  public ApplicationModule_Retrofit$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    // A null Retrofit is rejected here with a NullPointerException rather than passed on to the
    // API factories.
    return Preconditions.checkNotNull(module.retrofit$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_Retrofit$app_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_Retrofit$app_releaseFactory(module);
  }

  public static Retrofit proxyRetrofit$app_release(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.retrofit$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
