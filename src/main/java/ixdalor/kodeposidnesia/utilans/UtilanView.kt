package ixdalor.kodeposidnesia.utilans

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object UtilanView {
    /**
     * Hides the soft keyboard from the window that holds the given view.
     */
    fun sembunyikeyboard(context: Context, view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
