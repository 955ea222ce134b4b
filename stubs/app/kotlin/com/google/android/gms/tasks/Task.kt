// Plain stand-in for Google Play services' Task, as the Firebase Messaging stand-in returns it:
// already complete with its result, or never complete when it has none.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

class Task<T>(private val result: T?) {

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        // Runs the listener at once on the calling thread; Play services posts it to the main
        // thread instead.
        result?.let { listener.onSuccess(it) }
        return this
    }
}
