/*
 * Registers WebViewFragment with dagger-android. It declares a subcomponent for the fragment and
 * contributes the subcomponent's factory to the class-keyed injector map. The dispatching injector
 * uses that map to route the fragment's injection request to DaggerAppComponent's implementation.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.ui.webview.WebViewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BindingModule_ContributeWebViewFragment.WebViewFragmentSubcomponent.class
)
public abstract class BindingModule_ContributeWebViewFragment {
  private BindingModule_ContributeWebViewFragment() {}

  /**
   * Binds the factory under WebViewFragment.class. This entry must exist, or a WebViewFragment
   * asking for injection finds no factory in the map.
   */
  @Binds
  @IntoMap
  @ClassKey(WebViewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebViewFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface WebViewFragmentSubcomponent extends AndroidInjector<WebViewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebViewFragment> {}
  }
}
