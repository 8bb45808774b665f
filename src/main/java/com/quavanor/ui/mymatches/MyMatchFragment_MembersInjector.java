/*
 * Supplies MyMatchFragment with its DashboardProvider by writing the package-private provider
 * field. injectMembers pulls a value from the held Provider on each call.
 */
package com.quavanor.ui.mymatches;

import com.quavanor.data.DashboardProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMatchFragment_MembersInjector implements MembersInjector<MyMatchFragment> {
  private final Provider<DashboardProvider> providerProvider;

  public MyMatchFragment_MembersInjector(Provider<DashboardProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<MyMatchFragment> create(Provider<DashboardProvider> providerProvider) {
    return new MyMatchFragment_MembersInjector(providerProvider);
  }

  @Override
  public void injectMembers(MyMatchFragment instance) {
    injectProvider(instance, providerProvider.get());
  }

  /**
   * Assigns the field directly, so it works only because provider is not private.
   */
  public static void injectProvider(MyMatchFragment instance, DashboardProvider provider) {
    instance.provider = provider;
  }
}
