/*
 * Dagger member injector for OTPActivity. injectMembers fills the two base-activity fields through
 * BaseActivity_MembersInjector, then the activity's own LoginSignupProvider field, then its
 * separate sharedPref field.
 */
package com.quavanor.ui.authentication;

import com.quavanor.app.BaseActivity_MembersInjector;
import com.quavanor.data.LoginSignupProvider;
import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTPActivity_MembersInjector implements MembersInjector<OTPActivity> {
  private final Provider<SharedPref> mSharedPrefProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  private final Provider<LoginSignupProvider> mLoginSignupProvider;

  public OTPActivity_MembersInjector(Provider<SharedPref> mSharedPrefProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<LoginSignupProvider> mLoginSignupProvider) {
    this.mSharedPrefProvider = mSharedPrefProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
    this.mLoginSignupProvider = mLoginSignupProvider;
  }

  /**
   * Static factory that only forwards its three providers to the constructor.
   */
  public static MembersInjector<OTPActivity> create(Provider<SharedPref> mSharedPrefProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<LoginSignupProvider> mLoginSignupProvider) {
    return new OTPActivity_MembersInjector(
        mSharedPrefProvider, mLoginManagerProvider, mLoginSignupProvider);
  }

  /**
   * The SharedPref provider is queried twice, once for the inherited field and once for
   * sharedPref; the two fields hold the same object only if that provider returns the same
   * instance on each call.
   */
  @Override
  public void injectMembers(OTPActivity instance) {
    BaseActivity_MembersInjector.injectMSharedPref(instance, mSharedPrefProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(instance, mLoginManagerProvider.get());
    injectMLoginSignupProvider(instance, mLoginSignupProvider.get());
    injectSharedPref(instance, mSharedPrefProvider.get());
  }

  /**
   * Both static setters below assign fields directly, so mLoginSignupProvider and sharedPref must
   * remain accessible from this package.
   */
  public static void injectMLoginSignupProvider(
      OTPActivity instance, LoginSignupProvider mLoginSignupProvider) {
    instance.mLoginSignupProvider = mLoginSignupProvider;
  }

  public static void injectSharedPref(OTPActivity instance, SharedPref sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
