/*
 * Assembles a ProfileProvider from a ProfileApi and a SharedPref, which get resolves from their
 * providers and passes to the module. The constructor and create only keep references, so the
 * dependency graph can be wired before anything is built. The static proxy method does the same
 * work with instances the caller supplies.
 */
package com.quavanor.app;

import com.quavanor.api.ProfileApi;
import com.quavanor.data.ProfileProvider;
import com.quavanor.utils.SharedPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProfileProvider$app_releaseFactory implements Factory<ProfileProvider> {
  private final ApplicationModule module;

  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<SharedPref> sharedPrefProvider;

  public ApplicationModule_ProfileProvider$app_releaseFactory(ApplicationModule module,
      Provider<ProfileApi> profileApiProvider, Provider<SharedPref> sharedPrefProvider) {
    this.module = module;
    this.profileApiProvider = profileApiProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public ProfileProvider get() {
    // ProfileApi is resolved first and SharedPref second, following Java's left-to-right argument
    // order; a null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.profileProvider$app_release(profileApiProvider.get(), sharedPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProfileProvider$app_releaseFactory create(
      ApplicationModule module, Provider<ProfileApi> profileApiProvider,
      Provider<SharedPref> sharedPrefProvider) {
    return new ApplicationModule_ProfileProvider$app_releaseFactory(module, profileApiProvider, sharedPrefProvider);
  }

  public static ProfileProvider proxyProfileProvider$app_release(ApplicationModule instance,
      ProfileApi profileApi, SharedPref sharedPref) {
    return Preconditions.checkNotNull(instance.profileProvider$app_release(profileApi, sharedPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
