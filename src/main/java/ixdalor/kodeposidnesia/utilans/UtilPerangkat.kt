/*
 * Builds a readable device label from android.os.Build fields. A small helper uppercases the first
 * letter after the start and after each whitespace.
 */
package ixdalor.kodeposidnesia.utilans

import android.os.Build
import android.text.TextUtils

class UtilPerangkat {
    companion object Factory {
        fun getDeviceName(): String {
            val manufaktur = "" + Build.MANUFACTURER
            val model = "" + Build.MODEL
            val sdk = " ANDROID : " + Build.VERSION.SDK_INT + " " + Build.VERSION.RELEASE
            // When the model already begins with the manufacturer, only the model is used and the
            // SDK text is appended. Otherwise the label is the manufacturer plus the model, with
            // no SDK text: samsung and SM-G960F give Samsung SM-G960F.
            return if (model.startsWith(manufaktur)) capitalize(model + sdk) else capitalize(manufaktur) + " " + model
        }

        fun getSDKVersion(): String {
            return "SDK " + Build.VERSION.RELEASE
        }

        private fun capitalize(str: String): String {
            if (TextUtils.isEmpty(str)) {
                return str
            }
            val arr = str.toCharArray()
            var capitalizeNext = true
            val phrase = StringBuilder()
            for (c in arr) {
                // Only letters are uppercased, and the flag survives non-letters, so "4g lte"
                // becomes "4G Lte".
                if (capitalizeNext && Character.isLetter(c)) {
                    phrase.append(Character.toUpperCase(c))
                    capitalizeNext = false
                    continue
                } else if (Character.isWhitespace(c)) {
                    capitalizeNext = true
                }
                phrase.append(c)
            }
            return phrase.toString()
        }
    }
}
