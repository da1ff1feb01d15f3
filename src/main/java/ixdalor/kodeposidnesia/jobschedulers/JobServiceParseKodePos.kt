/*
 * Loads postal code data from a bundled JSON asset into Realm as queued background work and
 * reports the outcome on EventBus. Callers enqueue through startJobServiceKodePos; onHandleWork
 * then runs an RxJava Single that reads the asset, parses it with DbParserKodePos, converts the
 * items to Realm rows and saves them if any exist. The chain ends by posting MsgBusJobParser with
 * KODEPESAN_JOB_SUKSES, or with KODEPESAN_JOB_GAGAL when nothing was parsed or any step threw. The
 * steps pass data through mStringJson, so reading must come before parsing.
 */
package ixdalor.kodeposidnesia.jobschedulers

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import ixdalor.kodeposidnesia.Konstan
import ixdalor.kodeposidnesia.databases.RealmConfigs
import ixdalor.kodeposidnesia.databases.models.RMKodePos
import ixdalor.kodeposidnesia.dataparsers.DbParserKodePos
import ixdalor.kodeposidnesia.models.KodePosItem
import ixdalor.kodeposidnesia.models.MsgBusJobParser
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm
import org.greenrobot.eventbus.EventBus

class JobServiceParseKodePos:
        JobIntentService() {

    private var mDbParseKodePos: DbParserKodePos? = null
    private var mStringJson = ""

    companion object
    {
        fun startJobServiceKodePos(context: Context, intentData: Intent){

            // Every enqueue uses the same job id constant, which JobIntentService expects for a
            // given service class.
            JobIntentService
                    .enqueueWork(context, JobServiceParseKodePos::class.java,
                    KonstanJobs.ID_INT_JOB_PARSERKODEPOS, intentData)

        }
    }


    override fun onHandleWork(intent: Intent) {

        val mCompositeDisposable = CompositeDisposable()

        mDbParseKodePos = DbParserKodePos(applicationContext)

        // No scheduler is set, so the whole chain runs on the work thread and finishes before
        // dispose is called below.
        mCompositeDisposable.add(
                Single.fromCallable {
                            getDataJsonAssetsKodePos()
                            mStringJson
                        }
                        .map {
                            // The value from the previous step is ignored here; parsing reads the
                            // JSON from mStringJson instead.
                            parseDataKodePos()
                        }
                        .map {
                            cekHasilParseKodePos(it)
                        }
                        .map { arraylistdb ->

                            if (!arraylistdb.isEmpty()){
                                saveDataKodePos(arraylistdb)

                                true
                            } else false

                        }
                        .subscribe({ isparseberhasil ->

                                if (isparseberhasil) kirimPesanBus(KonstanJobs.KODEPESAN_JOB_SUKSES)
                                        else kirimPesanBus(KonstanJobs.KODEPESAN_JOB_GAGAL)

                           }, { t ->
                                t?.printStackTrace()

                                kirimPesanBus(KonstanJobs.KODEPESAN_JOB_GAGAL)

                        })
        )// ENd mcompositedisposeable

        mCompositeDisposable.dispose()

    }

    private fun getDataJsonAssetsKodePos() {

        // Trims leading and trailing characters at or below space, so "  {..}\n" becomes "{..}"; a
        // null parser gives an empty string.
        mStringJson = (mDbParseKodePos?.getStringJsonAssets(Konstan.NAMA_ASET_JSON) ?: "").trim { it <= ' ' }

    }

    private fun parseDataKodePos():ArrayList<KodePosItem> {

        return mDbParseKodePos?.parseJsonListData(mStringJson) ?: ArrayList()
    }

    private fun cekHasilParseKodePos(isiarraykodepos:ArrayList<KodePosItem>):ArrayList<RMKodePos>{
        // cek apakah array data kodepos kosong

        return if (!isiarraykodepos.isEmpty()){

            mDbParseKodePos?.parseDatabaseList(isiarraykodepos) ?: ArrayList()

        } else ArrayList()
    }

    private fun saveDataKodePos(isidatakodepos:ArrayList<RMKodePos>){
        // simpan data kodepos ke database Realm

        Realm.init(applicationContext)

        val rmrealm = Realm
                .getInstance(RealmConfigs.getRealmConfigs())

        // All rows are copied in one transaction, inserting new ones and updating existing ones
        // that have the same primary key.
        rmrealm.executeTransaction { mrealmdb ->

            mrealmdb.copyToRealmOrUpdate(isidatakodepos)

        }

        rmrealm.close()

    }


    private  fun kirimPesanBus(intKodeStatusParse: Int){
        val msgbusjobparser = MsgBusJobParser()

        msgbusjobparser.intKodePesan = intKodeStatusParse
        
        EventBus.getDefault().post(msgbusjobparser)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}// EndClass
