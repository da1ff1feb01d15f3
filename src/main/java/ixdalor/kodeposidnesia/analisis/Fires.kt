/*
 * Logs a Firebase Analytics search event, putting the given keyword in a Bundle as the event's
 * search-term parameter.
 */
package ixdalor.kodeposidnesia.analisis

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object Fires {
    fun logSearchEvent(firebaseAnalytics : FirebaseAnalytics, stringKunciPencarian: String) {
        val bundle : Bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, stringKunciPencarian)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
    }
}
