package com.briverix.bluecolibri

import com.briverix.bluecolibri.di.AppModule
import com.briverix.bluecolibri.di.DaggerAppComponent
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

/**
 * Builds the app's Dagger component; activities and fragments find their injectors through it.
 */
class ColibriApplication : DaggerApplication() {

    /**
     * AppModule gets this instance, so providers that need the application receive this one.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        DaggerAppComponent.builder().applicationModule(AppModule(this)).build()
}
