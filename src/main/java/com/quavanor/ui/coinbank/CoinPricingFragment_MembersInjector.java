/*
 * Dagger members injector for CoinPricingFragment that fills its provider field with a
 * CoinsProvider. injectMembers fetches one instance per call from the Provider, and the static
 * injectProvider does the plain field assignment.
 */
package com.quavanor.ui.coinbank;

import com.quavanor.data.CoinsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoinPricingFragment_MembersInjector implements MembersInjector<CoinPricingFragment> {
  private final Provider<CoinsProvider> providerProvider;

  public CoinPricingFragment_MembersInjector(Provider<CoinsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<CoinPricingFragment> create(
      Provider<CoinsProvider> providerProvider) {
    return new CoinPricingFragment_MembersInjector(providerProvider);
  }

  @Override
  public void injectMembers(CoinPricingFragment instance) {
    injectProvider(instance, providerProvider.get());
  }

  public static void injectProvider(CoinPricingFragment instance, CoinsProvider provider) {
    instance.provider = provider;
  }
}
