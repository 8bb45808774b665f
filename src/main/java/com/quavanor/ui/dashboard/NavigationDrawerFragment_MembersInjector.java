/*
 * Sets the SharedPref field of NavigationDrawerFragment. injectMembers takes a value from the
 * Provider given at creation and passes it to injectMSharedPref, which assigns the fragment's
 * package-visible field and can also be called directly.
 */
package com.quavanor.ui.dashboard;

import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerFragment_MembersInjector implements MembersInjector<NavigationDrawerFragment> {
  private final Provider<SharedPref> mSharedPrefProvider;

  public NavigationDrawerFragment_MembersInjector(Provider<SharedPref> mSharedPrefProvider) {
    this.mSharedPrefProvider = mSharedPrefProvider;
  }

  public static MembersInjector<NavigationDrawerFragment> create(
      Provider<SharedPref> mSharedPrefProvider) {
    return new NavigationDrawerFragment_MembersInjector(mSharedPrefProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    // The Provider is asked again on each call; whether it returns the same instance depends on
    // its scope.
    injectMSharedPref(instance, mSharedPrefProvider.get());
  }

  public static void injectMSharedPref(NavigationDrawerFragment instance, SharedPref mSharedPref) {
    instance.mSharedPref = mSharedPref;
  }
}
