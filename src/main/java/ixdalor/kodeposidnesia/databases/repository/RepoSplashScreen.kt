/*
 * Runs a one-off check query for the splash screen. After initRealm, queryDataRealmCek searches
 * the Realm for the fixed keyword "bandung" across four fields. It passes the detached matches to
 * cekHasilQueryData, or an empty list if the query fails. hentikanRealm cancels the pending query
 * and closes the Realm, and a query made before initRealm or after closing is ignored.
 */
package ixdalor.kodeposidnesia.databases.repository

import android.content.Context

import ixdalor.kodeposidnesia.databases.RepoContract
import ixdalor.kodeposidnesia.databases.models.RMKodePos
import ixdalor.kodeposidnesia.splashscreen.SplashScreenContract

import io.realm.Case
import io.realm.Realm
import io.realm.RealmAsyncTask
import io.realm.RealmResults
import io.realm.Sort

import java.util.ArrayList

class RepoSplashScreen (private val mContext: Context,
                        private val mSplashScreenPresenter: SplashScreenContract.Presenter,):
        RepoContract.RepoSplashScreen {
    private lateinit var mRealm : Realm

    /**
     * Holds the pending transaction so that hentikanRealm can cancel it before closing the Realm.
     */
    private var mRealmAsyncTaskQuery : RealmAsyncTask? = null

    /**
     * Written inside the background transaction and read in OnSuccess; each run replaces it
     * instead of appending to it.
     */
    private var mListRMKodePos : ArrayList<RMKodePos>

    init {
        mListRMKodePos = ArrayList()
    }

    override fun initRealm() {
        Realm.init(mContext)

        mRealm = Realm.getDefaultInstance()
    }

    /**
     * Must follow initRealm, because mRealm is lateinit and reading it while unset throws.
     */
    override fun hentikanRealm() {
        mRealmAsyncTaskQuery?.cancel()

        mRealm.close()
    }

    override fun queryDataRealmCek() {
        if (::mRealm.isInitialized) {
            if (!mRealm.isClosed) {
                // The transaction gets its own Realm instance on a background thread, while mRealm
                // only starts the transaction and receives the callbacks.
                mRealmAsyncTaskQuery = mRealm.executeTransactionAsync(Realm.Transaction {
                    realm: Realm -> run {
                        val realmResults: RealmResults<RMKodePos> =
                                realm.where(RMKodePos::class.java)
                                        .contains("mStringKotaKab", "bandung", Case.INSENSITIVE)
                                        .or()
                                        .contains("mStringKecamatan", "bandung", Case.INSENSITIVE)
                                        .or()
                                        .contains("mStringKelurahan", "bandung", Case.INSENSITIVE)
                                        .or()
                                        .contains("mStringKodepos", "bandung", Case.INSENSITIVE)
                                        .sort("mStringKotaKab", Sort.ASCENDING)
                                        .findAll()

                        // An empty result produces a new empty list rather than a copy, so the
                        // presenter always receives a non-null list.
                        if (!realmResults.isEmpty()) {
                            // Detaching keeps the records usable after the background Realm closes
                            // at the end of the transaction.
                            val rMKodePosList: List<RMKodePos> = realm.copyFromRealm(realmResults)

                            mListRMKodePos = ArrayList(rMKodePosList)
                        }
                        else {
                            mListRMKodePos = ArrayList()
                        }
                    }
                }, Realm.Transaction.OnSuccess {
                    // Reports the list the transaction stored, on the thread that started the
                    // query.
                    mSplashScreenPresenter.cekHasilQueryData(mListRMKodePos)
                }, Realm.Transaction.OnError {
                    error: Throwable -> run {
                        error.printStackTrace()

                        // An error is reported as zero matches, so the presenter gets the same
                        // empty-list shape.
                        mListRMKodePos = ArrayList()

                        mSplashScreenPresenter.cekHasilQueryData(mListRMKodePos)
                    }
                })
            }
        }
    }
}
