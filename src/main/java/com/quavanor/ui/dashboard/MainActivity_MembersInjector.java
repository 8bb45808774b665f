/*
 * Fills MainActivity's @Inject fields from three providers. injectMembers first sets the fields
 * declared on BaseActivity through that class's injector, then this class's own fields. Everything
 * is therefore set when the inject call in onCreate returns. Each static inject method assigns one
 * field and can also be called on its own.
 */
package com.quavanor.ui.dashboard;

import com.quavanor.app.BaseActivity_MembersInjector;
import com.quavanor.data.ProfileProvider;
import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SharedPref> mSharedPrefProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  private final Provider<ProfileProvider> mProfileProviderProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public MainActivity_MembersInjector(Provider<SharedPref> mSharedPrefProvider, Provider<LoginManager> mLoginManagerProvider, Provider<ProfileProvider> mProfileProviderProvider) {
    this.mSharedPrefProvider = mSharedPrefProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
    this.mProfileProviderProvider = mProfileProviderProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<SharedPref> mSharedPrefProvider, Provider<LoginManager> mLoginManagerProvider, Provider<ProfileProvider> mProfileProviderProvider) {
    return new MainActivity_MembersInjector(mSharedPrefProvider, mLoginManagerProvider, mProfileProviderProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each get() asks its provider again, so the SharedPref set here and the one set two lines
    // down come from separate calls.
    BaseActivity_MembersInjector.injectMSharedPref(instance, mSharedPrefProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(instance, mLoginManagerProvider.get());
    injectMSharedPref(instance, mSharedPrefProvider.get());
    injectMProfileProvider(instance, mProfileProviderProvider.get());
  }

  public static void injectMSharedPref(MainActivity instance, SharedPref mSharedPref) {
    instance.mSharedPref = mSharedPref;
  }

  public static void injectMProfileProvider(MainActivity instance, ProfileProvider mProfileProvider) {
    instance.mProfileProvider = mProfileProvider;
  }
}
