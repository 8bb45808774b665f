/*
 * Dagger members injector that gives CoinStatementFragment its CoinsProvider. Each injectMembers
 * call fetches a value from the Provider and passes it to the static injectProvider, which sets
 * the fragment's provider field; the fragment must be injected before it uses that field.
 */
package com.quavanor.ui.coinbank;

import com.quavanor.data.CoinsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoinStatementFragment_MembersInjector implements MembersInjector<CoinStatementFragment> {
  private final Provider<CoinsProvider> providerProvider;

  public CoinStatementFragment_MembersInjector(Provider<CoinsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<CoinStatementFragment> create(
      Provider<CoinsProvider> providerProvider) {
    return new CoinStatementFragment_MembersInjector(providerProvider);
  }

  @Override
  public void injectMembers(CoinStatementFragment instance) {
    injectProvider(instance, providerProvider.get());
  }

  public static void injectProvider(CoinStatementFragment instance, CoinsProvider provider) {
    instance.provider = provider;
  }
}
