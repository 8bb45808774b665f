/*
 * Builds a DashboardProvider from two upstream bindings, a DashboardApi and a SharedPref, by
 * resolving both providers inside get and handing them to the module. The constructor and create
 * only keep references, so the graph can be wired in any order while resolution waits until get.
 */
package com.quavanor.app;

import com.quavanor.api.DashboardApi;
import com.quavanor.data.DashboardProvider;
import com.quavanor.utils.SharedPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_DashboardProvider$app_releaseFactory implements Factory<DashboardProvider> {
  private final ApplicationModule module;

  private final Provider<DashboardApi> dashboardApiProvider;

  private final Provider<SharedPref> sharedPrefProvider;

  public ApplicationModule_DashboardProvider$app_releaseFactory(ApplicationModule module,
      Provider<DashboardApi> dashboardApiProvider, Provider<SharedPref> sharedPrefProvider) {
    this.module = module;
    this.dashboardApiProvider = dashboardApiProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public DashboardProvider get() {
    // DashboardApi is resolved before SharedPref because arguments are evaluated left to right. An
    // exception from either provider stops the call before the module runs, and a null result
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.dashboardProvider$app_release(dashboardApiProvider.get(), sharedPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_DashboardProvider$app_releaseFactory create(
      ApplicationModule module, Provider<DashboardApi> dashboardApiProvider,
      Provider<SharedPref> sharedPrefProvider) {
    return new ApplicationModule_DashboardProvider$app_releaseFactory(module, dashboardApiProvider, sharedPrefProvider);
  }

  /**
   * For callers that already hold both dependencies; it applies the same non-null rule as get.
   */
  public static DashboardProvider proxyDashboardProvider$app_release(ApplicationModule instance,
      DashboardApi dashboardApi, SharedPref sharedPref) {
    return Preconditions.checkNotNull(instance.dashboardProvider$app_release(dashboardApi, sharedPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
