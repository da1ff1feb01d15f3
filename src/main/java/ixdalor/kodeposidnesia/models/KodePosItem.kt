/*
 * Gson maps one postal-code record's JSON keys onto these string fields; a key missing from the
 * JSON leaves its field at its default.
 */
package ixdalor.kodeposidnesia.models

import com.google.gson.annotations.SerializedName

data class KodePosItem (

    @SerializedName("id")
    var stringId: String = "",

    @SerializedName("id_provinsi")
    var stringIdProvinsi: String = "",

    @SerializedName("kota_kab")
    var stringKotaKabupaten: String = "",

    @SerializedName("kecamatan")
    var stringKecamatan: String = "",

    @SerializedName("kelurahan")
    var stringKelurahan: String = "",

    @SerializedName("kodepos")
    var stringKodePos: String = ""

) {}
