/*
 * Runs the main-menu search against the local Realm and hands the results to the presenter.
 * initRealm must come first, and queryDataRealm does nothing before it or after hentikanRealm has
 * closed the Realm. Each query runs as an async transaction on a background thread. The matches
 * are copied out and passed to setelDataTampilan, and an error passes an empty list instead.
 */
package ixdalor.kodeposidnesia.databases.repository

import android.content.Context

import ixdalor.kodeposidnesia.databases.RepoContract
import ixdalor.kodeposidnesia.databases.models.RMKodePos
import ixdalor.kodeposidnesia.mainmenus.MainMenuContract

import io.realm.Case
import io.realm.Realm
import io.realm.RealmAsyncTask
import io.realm.RealmResults
import io.realm.Sort

import java.util.ArrayList

class RepoMainMenu constructor(private val mContext: Context,
                               private val mPresenter: MainMenuContract.Presenter,):
        RepoContract.RepoMainMenu {
    private lateinit var mRealm : Realm

    /**
     * Only the most recently started query is kept, so hentikanRealm can cancel just that one.
     */
    private var mRealmAsyncTaskQuery : RealmAsyncTask? = null

    private var mStringKunciPencarian : String

    private var mListRMKodePos : ArrayList<RMKodePos>

    init {
        mStringKunciPencarian = ""

        mListRMKodePos = ArrayList()
    }

    override fun initRealm() {
        Realm.init(mContext)

        mRealm = Realm.getDefaultInstance()
    }

    /**
     * Must follow initRealm, since reading the unset lateinit mRealm throws.
     */
    override fun hentikanRealm() {
        mRealmAsyncTaskQuery?.cancel()

        mRealm.close()
    }

    override fun queryDataRealm(stringPencarian: String) {
        if (::mRealm.isInitialized) {
            if (!mRealm.isClosed) {
                mStringKunciPencarian = stringPencarian
                // Each query keeps its own keyword and result list, so a later query started
                // before this one ends can't change what this one searches or delivers.
                val stringKunci = mStringKunciPencarian
                var listHasil: ArrayList<RMKodePos> = ArrayList()

                // A row matches if any of the four fields contains the keyword, ignoring case; for
                // example, "40" matches an mStringKodepos of "40115". Results come back sorted by
                // mStringKotaKab in ascending order.
                mRealmAsyncTaskQuery = mRealm.executeTransactionAsync(Realm.Transaction { realm: Realm ->
                    val realmResults: RealmResults<RMKodePos> =
                            realm.where(RMKodePos::class.java)
                                    .contains("mStringKotaKab", stringKunci, Case.INSENSITIVE)
                                    .or()
                                    .contains("mStringKecamatan", stringKunci, Case.INSENSITIVE)
                                    .or()
                                    .contains("mStringKelurahan", stringKunci, Case.INSENSITIVE)
                                    .or()
                                    .contains("mStringKodepos", stringKunci, Case.INSENSITIVE)
                                    .sort("mStringKotaKab", Sort.ASCENDING)
                                    .findAll()

                    if (!realmResults.isEmpty()) {
                        // Copying detaches the objects from the background Realm, which closes
                        // when the transaction ends, so the list stays readable after that.
                        val rMKodePosList: List<RMKodePos> = realm.copyFromRealm(realmResults)

                        listHasil = ArrayList(rMKodePosList)
                    }
                    else {
                        listHasil = ArrayList()
                    }
                }, Realm.Transaction.OnSuccess {
                    // Runs on the thread that started the query once the transaction commits, and
                    // it replaces the cached list entirely.
                    mListRMKodePos = listHasil
                    mPresenter.setelDataTampilan(mListRMKodePos)
                }, Realm.Transaction.OnError {
                    error: Throwable -> run {
                        error.printStackTrace()

                        // A failed query reaches the presenter as an empty list, the same as one
                        // with no matches.
                        mListRMKodePos = ArrayList()

                        mPresenter.setelDataTampilan(mListRMKodePos)
                    }
                })
            }
        }
    }
}
