/*
 * Builds CompanySelectorViewModel objects for Dagger: get() asks each provider for its current
 * value and passes both values to the constructor through newInstance.
 */
package com.briverix.bluecolibri.ui.companyselector;

import com.briverix.bluecolibri.network.ColibriApi;
import com.briverix.bluecolibri.preferences.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanySelectorViewModel_Factory implements Factory<CompanySelectorViewModel> {
  private final Provider<ColibriApi> apiProvider;

  private final Provider<Preferences> preferencesProvider;

  public CompanySelectorViewModel_Factory(Provider<ColibriApi> apiProvider,
      Provider<Preferences> preferencesProvider) {
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CompanySelectorViewModel get() {
    // Every get() constructs a new view model and caches nothing; the api is passed first, then
    // preferences, in the constructor's argument order.
    return newInstance(apiProvider.get(), preferencesProvider.get());
  }

  public static CompanySelectorViewModel_Factory create(Provider<ColibriApi> apiProvider,
      Provider<Preferences> preferencesProvider) {
    return new CompanySelectorViewModel_Factory(apiProvider, preferencesProvider);
  }

  /**
   * Builds the view model from plain values, with no providers involved.
   */
  public static CompanySelectorViewModel newInstance(ColibriApi api, Preferences preferences) {
    return new CompanySelectorViewModel(api, preferences);
  }
}
