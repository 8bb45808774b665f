/*
 * Fills a SplashActivity's fields in two layers. First come the mSharedPref and mLoginManager
 * fields declared by BaseActivity, set through BaseActivity_MembersInjector's static setters. Then
 * comes the activity's own sharedPref. Two of the three providers supply a SharedPref, so the base
 * field and the own field are filled from separate get() calls.
 */
package com.quavanor.ui.splash;

import com.quavanor.app.BaseActivity_MembersInjector;
import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SharedPref> mSharedPrefProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  /**
   * Backs only the activity's own sharedPref field; mSharedPrefProvider above serves the
   * BaseActivity field of the same type.
   */
  private final Provider<SharedPref> sharedPrefProvider;

  public SplashActivity_MembersInjector(Provider<SharedPref> mSharedPrefProvider, Provider<LoginManager> mLoginManagerProvider, Provider<SharedPref> sharedPrefProvider) {
    this.mSharedPrefProvider = mSharedPrefProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<SharedPref> mSharedPrefProvider, Provider<LoginManager> mLoginManagerProvider, Provider<SharedPref> sharedPrefProvider) {
    return new SplashActivity_MembersInjector(mSharedPrefProvider, mLoginManagerProvider, sharedPrefProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The base class fields go in before the subclass's own field.
    BaseActivity_MembersInjector.injectMSharedPref(instance, mSharedPrefProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(instance, mLoginManagerProvider.get());
    injectSharedPref(instance, sharedPrefProvider.get());
  }

  public static void injectSharedPref(SplashActivity instance, SharedPref sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
