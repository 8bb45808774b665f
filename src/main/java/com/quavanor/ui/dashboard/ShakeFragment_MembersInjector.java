/*
 * Fills ShakeFragment's three injectable fields, a ProfileProvider, a DashboardProvider and a
 * SharedPref, from Providers held since construction. injectMembers takes one value from each
 * Provider and assigns it through a matching static method. The static methods can also set a
 * single field directly. The fields are assigned in this fixed order: profile, dashboard, shared
 * preferences.
 */
package com.quavanor.ui.dashboard;

import com.quavanor.data.DashboardProvider;
import com.quavanor.data.ProfileProvider;
import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShakeFragment_MembersInjector implements MembersInjector<ShakeFragment> {
  /**
   * Despite matching the fragment's field name, this holds the Provider that yields a
   * ProfileProvider; the fragment's field receives the yielded value.
   */
  private final Provider<ProfileProvider> mProfileProvider;

  private final Provider<DashboardProvider> mDashboardProvider;

  private final Provider<SharedPref> mSharedPrefProvider;

  public ShakeFragment_MembersInjector(
      Provider<ProfileProvider> mProfileProvider,
      Provider<DashboardProvider> mDashboardProvider,
      Provider<SharedPref> mSharedPrefProvider) {
    this.mProfileProvider = mProfileProvider;
    this.mDashboardProvider = mDashboardProvider;
    this.mSharedPrefProvider = mSharedPrefProvider;
  }

  public static MembersInjector<ShakeFragment> create(
      Provider<ProfileProvider> mProfileProvider,
      Provider<DashboardProvider> mDashboardProvider,
      Provider<SharedPref> mSharedPrefProvider) {
    return new ShakeFragment_MembersInjector(
        mProfileProvider, mDashboardProvider, mSharedPrefProvider);
  }

  @Override
  public void injectMembers(ShakeFragment instance) {
    // Each get runs just before its assignment, so if a Provider throws, the fields assigned
    // before it stay set and the later ones are left untouched.
    injectMProfileProvider(instance, mProfileProvider.get());
    injectMDashboardProvider(instance, mDashboardProvider.get());
    injectMSharedPref(instance, mSharedPrefProvider.get());
  }

  public static void injectMProfileProvider(
      ShakeFragment instance, ProfileProvider mProfileProvider) {
    instance.mProfileProvider = mProfileProvider;
  }

  public static void injectMDashboardProvider(
      ShakeFragment instance, DashboardProvider mDashboardProvider) {
    instance.mDashboardProvider = mDashboardProvider;
  }

  public static void injectMSharedPref(
      ShakeFragment instance, SharedPref mSharedPref) {
    instance.mSharedPref = mSharedPref;
  }
}
