/*
 * Registers MainActivity, CompanySelectorFragment and WebViewFragment for Dagger Android
 * injection, generating a subcomponent for each so their injected members are filled from the app
 * graph.
 */
package com.briverix.bluecolibri.di

import com.briverix.bluecolibri.MainActivity
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment
import com.briverix.bluecolibri.ui.webview.WebViewFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BindingModule {

    @ContributesAndroidInjector
    abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun contributeCompanySelectorFragment(): CompanySelectorFragment

    @ContributesAndroidInjector
    abstract fun contributeWebViewFragment(): WebViewFragment

}
