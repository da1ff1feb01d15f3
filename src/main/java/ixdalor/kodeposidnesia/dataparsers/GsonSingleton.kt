/*
 * Creates one Gson on the first request and hands back that same instance afterwards.
 */
package ixdalor.kodeposidnesia.dataparsers

import com.google.gson.Gson

object GsonSingleton {
    private var mGson: Gson? = null

    fun getGson():Gson{

        if (mGson == null){
            mGson = Gson()
        }

        return mGson as Gson
    }

}
