/*
 * Keeps the app's persisted settings in one SharedPreferences file and exposes each key as a
 * Kotlin property. Each getter reads the stored value, and each setter writes through at once.
 * String values read as null until first stored, and the cache-clear flag defaults to true.
 */
package com.briverix.bluecolibri.preferences

import android.content.SharedPreferences

const val KEY_FE_ENDPOINT = "key.fe_endpoint"
const val KEY_PROJECT_ID = "key.projectId"
const val KEY_PUSH_TOKEN = "key.pushToken"
const val KEY_API_VERSION = "key.apiVersion"
const val KEY_FRONTEND_VERSION = "key.frontendVersion"
const val KEY_CACHE_CLEAR_ENABLED = "key.cacheClearEnabled"

class Preferences(private val sharedPreferences: SharedPreferences) {

    /**
     * AppModule reads this when it first creates ApiClient and appends "/", so changing it later
     * does not rebuild that client.
     */
    var endpoint: String?
        get() = sharedPreferences.getString(KEY_FE_ENDPOINT, null)
        set(value) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a following get already sees the new value.
            sharedPreferences.edit()
                .putString(KEY_FE_ENDPOINT, value)
                .apply()
        }

    var pushToken: String?
        get() = sharedPreferences.getString(KEY_PUSH_TOKEN, null)
        set(value) {
            sharedPreferences.edit()
                .putString(KEY_PUSH_TOKEN, value)
                .apply()
        }

    var projectId: String?
        get() = sharedPreferences.getString(KEY_PROJECT_ID, null)
        set(value) {
            sharedPreferences.edit()
                .putString(KEY_PROJECT_ID, value)
                .apply()
        }

    var apiVersion: String?
        get() = sharedPreferences.getString(KEY_API_VERSION, null)
        set(value) {
            sharedPreferences.edit()
                .putString(KEY_API_VERSION, value)
                .apply()
        }

    var frontendVersion: String?
        get() = sharedPreferences.getString(KEY_FRONTEND_VERSION, null)
        set(value) {
            sharedPreferences.edit()
                .putString(KEY_FRONTEND_VERSION, value)
                .apply()
        }

    /**
     * An unset flag reads as true, so clearing stays on until something stores false.
     */
    var cacheClearEnabled: Boolean
        get() = sharedPreferences.getBoolean(KEY_CACHE_CLEAR_ENABLED, true)
        set(value) {
            sharedPreferences.edit()
                .putBoolean(KEY_CACHE_CLEAR_ENABLED, value)
                .apply()
        }

}
