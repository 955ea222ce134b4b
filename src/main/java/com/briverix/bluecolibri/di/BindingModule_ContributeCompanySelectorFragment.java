/*
 * Registers CompanySelectorFragment with dagger-android. It declares a subcomponent that can
 * inject that fragment and binds the subcomponent's factory into the class-keyed injector map.
 * DaggerAppComponent implements this subcomponent and its factory, and the dispatching injector
 * looks the factory up by the fragment's class.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        BindingModule_ContributeCompanySelectorFragment.CompanySelectorFragmentSubcomponent.class
)
public abstract class BindingModule_ContributeCompanySelectorFragment {
  private BindingModule_ContributeCompanySelectorFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CompanySelectorFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CompanySelectorFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CompanySelectorFragmentSubcomponent
      extends AndroidInjector<CompanySelectorFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CompanySelectorFragment> {}
  }
}
