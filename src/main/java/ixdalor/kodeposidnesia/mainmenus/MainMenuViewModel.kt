/*
 * Acts as the main menu's presenter: initSubscriber prepares a CompositeDisposable and a
 * RepoMainMenu (given this presenter), then opens Realm. getDataPencarian sends the keyword to the
 * repository, and setelDataTampilan publishes a result list through LiveData. salinKodePos copies
 * a postal code to the clipboard and reports success or failure as a toast request on the state
 * LiveData. initSubscriber must run before salinKodePos, hentikanSubscriber, restartSubscriber or
 * onCleared, because they use the lateinit disposable.
 */
package ixdalor.kodeposidnesia.mainmenus

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ixdalor.kodeposidnesia.R
import ixdalor.kodeposidnesia.databases.models.RMKodePos
import ixdalor.kodeposidnesia.databases.repository.RepoMainMenu
import ixdalor.kodeposidnesia.models.arcs.StateData
import ixdalor.kodeposidnesia.models.arcs.StateKonstans
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class MainMenuViewModel constructor(application: Application) : AndroidViewModel(application)
    , MainMenuContract.Presenter {

    //-- *** variable global
    private val mApplication: Application
    private var mRepoMainMenu: RepoMainMenu? = null
    private lateinit var mCompositeDisposable: CompositeDisposable

    /**
     * Holds the last list published to the view; it is replaced, never merged.
     */
    private var mListRMKodePos: ArrayList<RMKodePos> = ArrayList()
    private var mStringPencarian: String = ""
    // variable user tap view
    private var mClipboardManager: ClipboardManager? = null
    private var mClipData: ClipData? = null
    /**
     * Kept so the copy callable reads the item chosen in the latest call.
     */
    private var mRMKodePosPilihan: RMKodePos? = null

    //-- *** variable view data
    private val mLiveDataArrayPencarian: MutableLiveData<ArrayList<RMKodePos>?> = MutableLiveData()
    override fun getLiveDataArrayPencarian(): LiveData<ArrayList<RMKodePos>?> {
        return mLiveDataArrayPencarian
    }
    private val mLiveDataStateView: MutableLiveData<StateData?> = MutableLiveData()
    override fun getLiveDataStateView(): LiveData<StateData?> {
        return mLiveDataStateView
    }

    init {
        // inisialisasi variable
        mApplication = application
    }

    //-- *** implementasi MainMenuContract.Presenter
    override fun initSubscriber() {
        // A disposed composite is replaced, so initSubscriber can run again after
        // hentikanSubscriber.
        if (! ::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }

        // The repository is built only once; if no application context exists it stays null, and
        // every later repository call is skipped.
        if (mRepoMainMenu == null) {
            mRepoMainMenu = mApplication.getApplicationContext()?.let {
                RepoMainMenu(it, this)
            }
        }

        mRepoMainMenu?.initRealm()
    }

    override fun hentikanSubscriber() {
        mRepoMainMenu?.hentikanRealm()
        mCompositeDisposable.dispose()
    }

    override fun restartSubscriber() {
        // A disposed CompositeDisposable disposes anything added later, so a fresh one is needed
        // for salinKodePos to keep working.
        mCompositeDisposable.dispose()
        if (! ::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }
    }

    override fun getDataPencarian(stringkatakunci: String) {
        this.mStringPencarian = stringkatakunci
        mRepoMainMenu?.queryDataRealm(mStringPencarian)
    }

    override fun setelDataTampilan(mList: ArrayList<RMKodePos>) {
        // An empty result is swapped for a new list, and the user is shown the empty-search toast.
        if (! mList.isNullOrEmpty()) {
            mListRMKodePos = mList
        } else {
            mListRMKodePos = ArrayList()
            showToast(R.string.toast_pencarian_kosong)
        }

        // postValue lets this run from any thread; observers receive the list on the main thread.
        mLiveDataArrayPencarian.postValue(mListRMKodePos)
    }

    override fun salinKodePos(rmKodePos: RMKodePos) {
        this.mRMKodePosPilihan = rmKodePos

        // With no subscribeOn, the callable runs on the calling thread; observeOn moves both
        // callbacks to the main thread, which the direct value set in showToast needs.
        mCompositeDisposable.add(
            Single.fromCallable {

                // With no selected item, an empty string is copied.
                var mStringKodepos: String = mRMKodePosPilihan?.mStringKodepos ?: ""
                val mContext = mApplication.getApplicationContext()
                if (mContext != null) {
                    mClipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    mClipData = ClipData.newPlainText("label_kodepos", mStringKodepos)
                    mClipboardManager?.setPrimaryClip(mClipData)
                }

                true
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        //-- Aktifkan Toast saat proses salin berhasil
                        showToast(R.string.teks_ok_salin)
                    },
                    {
                        // Any exception from the clipboard work ends here and becomes the
                        // copy-failed toast.
                        it?.printStackTrace()
                        showToast(R.string.teks_batal_salin)
                    }
                )
        )
    }

    override fun showToast(resID: Int) {
        val state = StateData().apply {
            intKode = StateKonstans.ID_STATE_SHOWTOAST
            intPayload = resID
        }
        // Setting value directly means showToast must run on the main thread; ID_STATE_SHOWTOAST
        // marks a toast request.
        mLiveDataStateView.value = state
    }

    /**
     * Disposing cancels pending copy callbacks so they cannot post to a cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.dispose()
    }
}
