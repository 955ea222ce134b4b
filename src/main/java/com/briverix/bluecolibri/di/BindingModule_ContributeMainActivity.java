/*
 * Registers MainActivity with dagger-android through a subcomponent. The subcomponent's factory is
 * bound into the class-keyed injector map, so the dispatching injector can find it when the
 * activity asks to be injected.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BindingModule_ContributeMainActivity.MainActivitySubcomponent.class
)
public abstract class BindingModule_ContributeMainActivity {
  private BindingModule_ContributeMainActivity() {}

  /**
   * The map key is MainActivity.class. Lookups go by the runtime class of the object being
   * injected, so subclasses need their own entry.
   */
  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
