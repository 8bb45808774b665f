/*
 * Produces the ProfileApi binding by passing a Retrofit, fetched from its provider at call time,
 * to the module's profileApi$app_release method. get and the static proxy method follow the same
 * rule: a null from the module becomes a NullPointerException with the fixed message. The
 * ProfileProvider factory takes a Provider of this same type.
 */
package com.quavanor.app;

import com.quavanor.api.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_ProfileApi$app_releaseFactory implements Factory<ProfileApi> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProfileApi$app_releaseFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileApi get() {
    // retrofitProvider.get() runs on every call, so any exception it throws surfaces here before
    // the module is touched.
    return Preconditions.checkNotNull(module.profileApi$app_release(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProfileApi$app_releaseFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProfileApi$app_releaseFactory(module, retrofitProvider);
  }

  public static ProfileApi proxyProfileApi$app_release(ApplicationModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.profileApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
