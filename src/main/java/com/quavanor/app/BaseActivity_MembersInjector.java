/*
 * Fills the two injectable fields of a BaseActivity. injectMembers resolves a SharedPref and then
 * a LoginManager from the stored providers and assigns them through the static helpers, which
 * write the fields directly. The helpers can also be called on their own with ready values.
 */
package com.quavanor.app;

import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SharedPref> mSharedPrefProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  public BaseActivity_MembersInjector(Provider<SharedPref> mSharedPrefProvider,
      Provider<LoginManager> mLoginManagerProvider) {
    this.mSharedPrefProvider = mSharedPrefProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<SharedPref> mSharedPrefProvider,
      Provider<LoginManager> mLoginManagerProvider) {
    return new BaseActivity_MembersInjector(mSharedPrefProvider, mLoginManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // SharedPref is set before LoginManager; if the LoginManager provider throws, the activity is
    // left with only mSharedPref filled.
    injectMSharedPref(instance, mSharedPrefProvider.get());
    injectMLoginManager(instance, mLoginManagerProvider.get());
  }

  public static void injectMSharedPref(BaseActivity instance, SharedPref mSharedPref) {
    instance.mSharedPref = mSharedPref;
  }

  public static void injectMLoginManager(BaseActivity instance, LoginManager mLoginManager) {
    instance.mLoginManager = mLoginManager;
  }
}
