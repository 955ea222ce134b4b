/*
 * Fills a CompanySelectorFragment's injected members from three Dagger providers. injectMembers
 * calls get() on each provider once per call and writes the results in a fixed order: the Android
 * injector, then the view-model factory, then preferences. The static injectPreferences sets that
 * single field directly, so it can be injected without building the whole injector.
 */
package com.briverix.bluecolibri.ui.companyselector;

import com.briverix.bluecolibri.BaseFragment_MembersInjector;
import com.briverix.bluecolibri.di.ViewModelFactory;
import com.briverix.bluecolibri.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CompanySelectorFragment_MembersInjector implements MembersInjector<CompanySelectorFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public CompanySelectorFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CompanySelectorFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new CompanySelectorFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(CompanySelectorFragment instance) {
    // Base-class members go in first, through the shared DaggerFragment and BaseFragment helpers,
    // before this fragment's own field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(CompanySelectorFragment instance, Preferences preferences) {
    // This is a plain field write from another class, so the fragment's preferences field cannot
    // be private.
    instance.preferences = preferences;
  }
}
