package com.briverix.bluecolibri.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Opens the preferences that keep the user's credentials, encrypted with a key from the Android
 * Keystore.
 */
class Encryption {

    /**
     * Returns null when the key or the file can't be opened.
     */
    fun getEncryptedSharedPreferences(context: Context): SharedPreferences? = try {
        // Creating the Keystore key or opening the file can throw; the catch turns either failure
        // into null.
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // AES256_SIV is deterministic, so the same key name always encrypts alike and can be
        // looked up; values use AES256_GCM.
        EncryptedSharedPreferences.create(
            context,
            "colibri_credentials",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        Log.e("bc_error", "encrypted preferences: $e")
        null
    }
}
