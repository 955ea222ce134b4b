/*
 * Wires the application's object graph. initialize() turns AppModule's provider methods into
 * shared providers for the HTTP client, JSON, Retrofit, the API, preferences and view models. It
 * also creates one subcomponent factory provider each for MainActivity, CompanySelectorFragment
 * and WebViewFragment. Injecting the application hands it a dispatching injector built from a
 * class-to-factory map. Each activity or fragment later goes through that injector to a
 * subcomponent, which reads the parent's providers to fill its fields. Everything starts from
 * builder().applicationModule(...).build().
 */
package com.briverix.bluecolibri.di;

import androidx.lifecycle.ViewModel;

import com.briverix.bluecolibri.BaseFragment_MembersInjector;
import com.briverix.bluecolibri.ColibriApplication;
import com.briverix.bluecolibri.MainActivity;
import com.briverix.bluecolibri.MainActivity_MembersInjector;
import com.briverix.bluecolibri.di.BindingModule_ContributeCompanySelectorFragment.CompanySelectorFragmentSubcomponent;
import com.briverix.bluecolibri.di.BindingModule_ContributeMainActivity.MainActivitySubcomponent;
import com.briverix.bluecolibri.di.BindingModule_ContributeWebViewFragment.WebViewFragmentSubcomponent;
import com.briverix.bluecolibri.network.ApiClient;
import com.briverix.bluecolibri.network.ColibriApi;
import com.briverix.bluecolibri.preferences.Preferences;
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment;
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment_MembersInjector;
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorViewModel;
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorViewModel_Factory;
import com.briverix.bluecolibri.ui.webview.WebViewFragment;
import com.briverix.bluecolibri.ui.webview.WebViewFragment_MembersInjector;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Self-reference handed to every subcomponent factory, so each subcomponent reads the same
   * memoized providers rather than building its own.
   */
  private final DaggerAppComponent appComponent = this;

  private Provider<ApiClient> provideApiClientProvider;

  private Provider<ColibriApplication> provideApplicationProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  private Provider<Retrofit> provideApiRetrofitProvider;

  private Provider<ColibriApi> provideColibriApiClientProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<CompanySelectorViewModel> companySelectorViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<CompanySelectorFragmentSubcomponent.Factory> companySelectorFragmentSubcomponentFactoryProvider;

  private Provider<WebViewFragmentSubcomponent.Factory> webViewFragmentSubcomponentFactoryProvider;

  private Provider<MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  /**
   * Construction only happens through Builder, which has already rejected a null or missing module
   * before initialize runs.
   */
  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);

  }

  public static AppComponent.Builder builder() {
    return new DaggerAppComponent.Builder();
  }

  /**
   * Builds a new three-entry map on each call, keyed by the class to inject. The raw Provider
   * casts are needed because each value is typed for its own subcomponent factory, while the map's
   * value type is the common AndroidInjector.Factory wildcard.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(CompanySelectorFragment.class, (Provider) companySelectorFragmentSubcomponentFactoryProvider).put(WebViewFragment.class, (Provider) webViewFragmentSubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject(
      ) {
    // A new dispatching injector is created per call, with the class-keyed map and an empty
    // string-keyed map. Lookups therefore succeed only for the three registered classes.
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // Each get() returns a new lightweight factory that only holds the parent component. No state
    // is shared between factory instances.
    this.companySelectorFragmentSubcomponentFactoryProvider = new Provider<CompanySelectorFragmentSubcomponent.Factory>() {
      @Override
      public CompanySelectorFragmentSubcomponent.Factory get() {
        return new CompanySelectorFragmentSubcomponentFactory(appComponent);
      }
    };
    this.webViewFragmentSubcomponentFactoryProvider = new Provider<WebViewFragmentSubcomponent.Factory>() {
      @Override
      public WebViewFragmentSubcomponent.Factory get() {
        return new WebViewFragmentSubcomponentFactory(appComponent);
      }
    };
    this.mainActivitySubcomponentFactoryProvider = new Provider<MainActivitySubcomponent.Factory>() {
      @Override
      public MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory(appComponent);
      }
    };
    // DoubleCheck.provider memoizes on first get(), so the whole component uses one OkHttpClient
    // and one logging interceptor. The interceptor provider field is assigned inline as the
    // factory's argument.
    this.provideOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvideOkHttpClientFactory.create(appModuleParam, this.provideLoggingInterceptorProvider = DoubleCheck.provider(AppModule_ProvideLoggingInterceptorFactory.create(appModuleParam))));
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(appModuleParam));
    // The Retrofit provider is assigned and memoized inline. The ColibriApi then comes from that
    // single Retrofit, which in turn uses the shared OkHttpClient and Gson.
    this.provideColibriApiClientProvider = DoubleCheck.provider(AppModule_ProvideColibriApiClientFactory.create(appModuleParam, this.provideApiRetrofitProvider = DoubleCheck.provider(AppModule_ProvideApiRetrofitFactory.create(appModuleParam, this.provideOkHttpClientProvider, this.provideGsonProvider))));
    // Preferences depend on the memoized application provider, so every injection site receives
    // the same Preferences instance.
    this.providePreferencesProvider = DoubleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModuleParam, this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModuleParam))));
    // This provider is not wrapped in DoubleCheck, so the component adds no caching for
    // CompanySelectorViewModel. Any reuse is left to the ViewModelFactory and the caller.
    this.companySelectorViewModelProvider = CompanySelectorViewModel_Factory.create(provideColibriApiClientProvider, providePreferencesProvider);
    // A one-entry map from view model class to provider. It is the only view model that
    // ViewModelFactory can resolve through this map.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(CompanySelectorViewModel.class, ((Provider) companySelectorViewModelProvider)).build();
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // ApiClient is built last, from the same memoized Preferences, OkHttpClient and Gson that the
    // other bindings use, so it shares their single instances.
    this.provideApiClientProvider = DoubleCheck.provider(AppModule_ProvideApiClientFactory.create(appModuleParam, providePreferencesProvider, provideOkHttpClientProvider, provideGsonProvider));
  }

  @Override
  public void inject(ColibriApplication app) {
    injectColibriApplication(app);
  }

  private ColibriApplication injectColibriApplication(ColibriApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Holds the required AppModule. applicationModule rejects null immediately, and build() throws
   * an IllegalStateException if applicationModule was never called.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    @Override
    public Builder applicationModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }

  /**
   * Creates a subcomponent per fragment injection. A null fragment causes a NullPointerException
   * before any subcomponent is made.
   */
  private static final class CompanySelectorFragmentSubcomponentFactory implements CompanySelectorFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private CompanySelectorFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CompanySelectorFragmentSubcomponent create(CompanySelectorFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CompanySelectorFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class WebViewFragmentSubcomponentFactory implements WebViewFragmentSubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private WebViewFragmentSubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WebViewFragmentSubcomponent create(WebViewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new WebViewFragmentSubcomponentImpl(appComponent, fragment);
    }
  }

  private static final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Factory {
    private final DaggerAppComponent appComponent;

    private MainActivitySubcomponentFactory(DaggerAppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(appComponent, activity);
    }
  }

  /**
   * Holds only the parent component and resolves every dependency through the parent's providers,
   * so the injected objects are the app-wide instances.
   */
  private static final class CompanySelectorFragmentSubcomponentImpl implements CompanySelectorFragmentSubcomponent {
    private final DaggerAppComponent appComponent;

    private final CompanySelectorFragmentSubcomponentImpl companySelectorFragmentSubcomponentImpl = this;

    private CompanySelectorFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        CompanySelectorFragment fragment) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(CompanySelectorFragment fragment) {
      injectCompanySelectorFragment(fragment);
    }

    private CompanySelectorFragment injectCompanySelectorFragment(
        CompanySelectorFragment instance) {
      // Fills the fragment's fields in a fixed order: the android injector first, then the view
      // model factory, then preferences. The view model factory and preferences are the memoized
      // singletons.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponent.viewModelFactoryProvider.get());
      CompanySelectorFragment_MembersInjector.injectPreferences(instance, appComponent.providePreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Same pattern as the company selector subcomponent, plus the ApiClient.
   */
  private static final class WebViewFragmentSubcomponentImpl implements WebViewFragmentSubcomponent {
    private final DaggerAppComponent appComponent;

    private final WebViewFragmentSubcomponentImpl webViewFragmentSubcomponentImpl = this;

    private WebViewFragmentSubcomponentImpl(DaggerAppComponent appComponent,
        WebViewFragment fragment) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(WebViewFragment fragment) {
      injectWebViewFragment(fragment);
    }

    private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponent.viewModelFactoryProvider.get());
      WebViewFragment_MembersInjector.injectPreferences(instance, appComponent.providePreferencesProvider.get());
      // Injects the memoized ApiClient, so every WebViewFragment shares one client built from the
      // shared Preferences and HTTP stack.
      WebViewFragment_MembersInjector.injectApi(instance, appComponent.provideApiClientProvider.get());
      return instance;
    }
  }

  /**
   * The activity subcomponent receives only the android injector and the shared Preferences. It
   * needs no view model factory or API.
   */
  private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private final DaggerAppComponent appComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private MainActivitySubcomponentImpl(DaggerAppComponent appComponent, MainActivity activity) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Giving the activity a new dispatching injector lets fragments inside it find their
      // subcomponent factories through the same class-keyed map.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectPreferences(instance, appComponent.providePreferencesProvider.get());
      return instance;
    }
  }
}
