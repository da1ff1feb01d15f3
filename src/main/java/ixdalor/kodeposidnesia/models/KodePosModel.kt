/*
 * Gson fills the list from the JSON array under key tbl_kodepos.
 */
package ixdalor.kodeposidnesia.models

import com.google.gson.annotations.SerializedName

data class KodePosModel(

    @SerializedName("tbl_kodepos")
    var mListKodePostItem: ArrayList<KodePosItem> = ArrayList()

) {
}
