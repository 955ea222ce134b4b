// Plain stand-in for Google Play services' Task, as the Firebase Messaging stand-in returns it:
// already complete with its result.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

class Task<T>(private val result: T) {

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        listener.onSuccess(result)
        return this
    }
}
