// Stand-in for Firebase Analytics, which Maven Central does not serve: events go to the Android log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    object Event {
        const val SEARCH = "search"
    }

    object Param {
        const val SEARCH_TERM = "search_term"
    }

    fun logEvent(name: String, params: Bundle?) {
        @Suppress("DEPRECATION")
        val isi = params?.keySet()?.joinToString { "$it=${params.get(it)}" } ?: ""
        Log.i("FirebaseAnalytics", "$name {$isi}")
    }

    companion object {
        private val mInstance = FirebaseAnalytics()

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): FirebaseAnalytics = mInstance
    }
}
