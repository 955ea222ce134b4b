/*
 * Fills a WebViewFragment's injected members from four Dagger providers. injectMembers calls get()
 * on each provider once and assigns the results in order: the Android injector and the view-model
 * factory through the base-class helpers, then this fragment's preferences and api fields. The
 * static injectPreferences and injectApi each write a single field, so either can be set alone
 * without the full injector.
 */
package com.briverix.bluecolibri.ui.webview;

import com.briverix.bluecolibri.BaseFragment_MembersInjector;
import com.briverix.bluecolibri.di.ViewModelFactory;
import com.briverix.bluecolibri.network.ApiClient;
import com.briverix.bluecolibri.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Compared with the company selector's injector, this is the extra provider; it supplies the
   * ApiClient stored in the fragment's api field.
   */
  private final Provider<ApiClient> apiProvider;

  public WebViewFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider, Provider<ApiClient> apiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<WebViewFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider, Provider<ApiClient> apiProvider) {
    return new WebViewFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, preferencesProvider, apiProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    // Inherited members are set before the fragment's own fields, the same order the company
    // selector's injector uses.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectPreferences(WebViewFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectApi(WebViewFragment instance, ApiClient api) {
    // This is a direct write from another class, so the fragment's api field cannot be private.
    instance.api = api;
  }
}
