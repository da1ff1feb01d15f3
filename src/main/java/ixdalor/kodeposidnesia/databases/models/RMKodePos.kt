/*
 * A Realm model holding one record as six strings, keyed by mStringId; the repositories filter and
 * sort it by these field names.
 */
package ixdalor.kodeposidnesia.databases.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RMKodePos : RealmObject() {
    /**
     * Realm keeps this value unique across all stored records.
     */
    @PrimaryKey
    var mStringId : String

    var mStringIdProvinsi : String
    var mStringKotaKab : String
    var mStringKecamatan : String
    var mStringKelurahan : String
    var mStringKodepos : String

    /**
     * The non-null properties have no initializers, so each starts here as an empty string.
     */
    init {
        mStringId = ""
        mStringIdProvinsi = ""
        mStringKotaKab = ""
        mStringKecamatan = ""
        mStringKelurahan = ""
        mStringKodepos = ""
    }
}
