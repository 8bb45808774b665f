/*
 * Factory for the DashboardApi binding. get obtains a Retrofit from its provider, passes it to the
 * module's dashboardApi$app_release method and returns the result only if it is non-null. The
 * static create method wraps a module and a provider without building anything, and the static
 * proxy method skips the provider by taking a Retrofit as an argument.
 */
package com.quavanor.app;

import com.quavanor.api.DashboardApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_DashboardApi$app_releaseFactory implements Factory<DashboardApi> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_DashboardApi$app_releaseFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DashboardApi get() {
    // A null from the module raises a NullPointerException with this message instead of reaching
    // the caller.
    return Preconditions.checkNotNull(module.dashboardApi$app_release(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_DashboardApi$app_releaseFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_DashboardApi$app_releaseFactory(module, retrofitProvider);
  }

  public static DashboardApi proxyDashboardApi$app_release(ApplicationModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.dashboardApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
