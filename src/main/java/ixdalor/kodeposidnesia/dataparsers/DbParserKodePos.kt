/*
 * Turns a JSON asset into Realm rows in three steps that a caller runs in order.
 * getStringJsonAssets reads the asset as UTF-8 text, and parseJsonListData maps that text through
 * the shared Gson onto KodePosModel and returns its item list. parseDatabaseList then copies each
 * item into a new RMKodePos. Each step returns an empty string or an empty list instead of
 * throwing, so an early failure gives empty output further down.
 */
package ixdalor.kodeposidnesia.dataparsers

import android.content.Context
import android.content.res.AssetManager
import com.google.gson.Gson
import ixdalor.kodeposidnesia.databases.models.RMKodePos
import ixdalor.kodeposidnesia.models.KodePosItem
import ixdalor.kodeposidnesia.models.KodePosModel
import java.io.InputStream
import okio.BufferedSource
import okio.Okio

class DbParserKodePos(private val mContext: Context) {

    private var mAssetManager: AssetManager? = null
    private var mInputStream: InputStream? = null

    private val mGson: Gson = GsonSingleton.getGson()

    /**
     * Returns the whole asset text, or an empty string if the asset cannot be opened or read;
     * closing the Okio buffer also closes the asset stream.
     */
    fun getStringJsonAssets(stringNamaJson: String):String {

        var stringdata = ""

        try {
            mAssetManager = mContext.assets
            mInputStream = mAssetManager?.open(stringNamaJson)

            val bufferedsource: BufferedSource? = mInputStream?.let { Okio.buffer(Okio.source(it)) }

            stringdata = bufferedsource?.readUtf8()?:""

            bufferedsource?.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return stringdata
    }

    fun parseJsonListData(stringJson: String):ArrayList<KodePosItem>{

        // Any failure while mapping ends in the catch and yields an empty list.
        try {
            val modelKode: KodePosModel =
                    mGson.fromJson(stringJson, KodePosModel::class.java)

            return modelKode.mListKodePostItem

        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList()
        }
    }

    fun parseDatabaseList(arraylistkodepos:ArrayList<KodePosItem>):ArrayList<RMKodePos>{

        val arrayListDb:ArrayList<RMKodePos> = ArrayList()

        // Copies fields one to one and keeps the order, so 3 items give 3 rows; an empty input
        // gives the range 0..-1 and an empty result.
        for (i in 0..arraylistkodepos.size-1){

            // Realm Object must have NO-Arg Constructor

            val rmkodepos = RMKodePos().apply {
                mStringId = arraylistkodepos[i].stringId
                mStringIdProvinsi = arraylistkodepos[i].stringIdProvinsi
                mStringKotaKab = arraylistkodepos[i].stringKotaKabupaten
                mStringKecamatan = arraylistkodepos[i].stringKecamatan
                mStringKelurahan = arraylistkodepos[i].stringKelurahan
                mStringKodepos = arraylistkodepos[i].stringKodePos
            }

            arrayListDb.add(rmkodepos)

        }// endfor

        return arrayListDb
    }



}// END CLASS
