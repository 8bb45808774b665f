/*
 * Fills SwipeFragment's provider field with a DashboardProvider and its loginManager field with a
 * LoginManager, each taken from a Provider held since construction. injectMembers sets them in
 * that order through static methods, which can also set one field alone.
 */
package com.quavanor.ui.dashboard;

import com.quavanor.data.DashboardProvider;
import com.quavanor.utils.LoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipeFragment_MembersInjector implements MembersInjector<SwipeFragment> {
  /**
   * Yields the DashboardProvider assigned to the fragment's field named provider.
   */
  private final Provider<DashboardProvider> providerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  public SwipeFragment_MembersInjector(
      Provider<DashboardProvider> providerProvider,
      Provider<LoginManager> loginManagerProvider) {
    this.providerProvider = providerProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  public static MembersInjector<SwipeFragment> create(
      Provider<DashboardProvider> providerProvider,
      Provider<LoginManager> loginManagerProvider) {
    return new SwipeFragment_MembersInjector(providerProvider, loginManagerProvider);
  }

  @Override
  public void injectMembers(SwipeFragment instance) {
    // If the LoginManager Provider throws, the DashboardProvider set on the line above stays
    // assigned.
    injectProvider(instance, providerProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
  }

  public static void injectProvider(
      SwipeFragment instance, DashboardProvider provider) {
    instance.provider = provider;
  }

  public static void injectLoginManager(
      SwipeFragment instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }
}
