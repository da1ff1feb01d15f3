/*
 * Runs the splash screen's startup check. It opens a repository, asks it whether RMKodePos data
 * exists, and then either signals navigation to the main menu or starts a background parse job.
 * The view observes a single LiveData that carries StateData events. initSubscriber must run
 * before the other lifecycle calls, because the disposable container is lateinit.
 */
package ixdalor.kodeposidnesia.splashscreen

import android.app.Application
import android.content.Intent

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ixdalor.kodeposidnesia.databases.models.RMKodePos
import ixdalor.kodeposidnesia.databases.repository.RepoSplashScreen
import ixdalor.kodeposidnesia.jobschedulers.JobServiceParseKodePos
import ixdalor.kodeposidnesia.models.arcs.StateData
import ixdalor.kodeposidnesia.models.arcs.StateKonstans

import io.reactivex.disposables.CompositeDisposable

class SplashScreenViewModel(application: Application) : AndroidViewModel(application)
        , SplashScreenContract.Presenter {

    /**
     * Stays null when the application context is null. Every repository call is then skipped
     * through the safe-call operator.
     */
    private var mRepoSplashScreen: RepoSplashScreen? = null
    private val mApplication = application
    private lateinit var mCompositeDisposable: CompositeDisposable
    private var mListRMKodePosCekData: ArrayList<RMKodePos> = ArrayList()
    private val mLiveDataStateView = MutableLiveData<StateData>()

    override fun getLiveDataStateView(): LiveData<StateData> {
        return mLiveDataStateView
    }

    override fun initSubscriber() {
        // A fresh container is created when none exists or the previous one was disposed, because
        // a disposed CompositeDisposable immediately disposes anything added to it later.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }

        if (mRepoSplashScreen == null) {
            mRepoSplashScreen = if (mApplication.applicationContext != null) {
                // The repository is handed this presenter as its contract.
                RepoSplashScreen(mApplication.applicationContext
                        , this)
            } else {
                null
            }
        }
        mRepoSplashScreen?.initRealm()
    }

    override fun hentikanSubscriber() {
        mRepoSplashScreen?.hentikanRealm()
        // This throws if initSubscriber never ran, because mCompositeDisposable is lateinit.
        mCompositeDisposable.dispose()
    }

    override fun restartSubscriber() {
        mCompositeDisposable.dispose()
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = CompositeDisposable()
        }
    }

    override fun cekDataQueryTersedia() {
        mRepoSplashScreen?.queryDataRealmCek()
    }

    override fun cekHasilQueryData(mList: ArrayList<RMKodePos>) {
        // A non-empty result means data already exists, so the view is told to move on. An empty
        // result starts the parse job instead, and no navigation state is posted here.
        if (mList.isNotEmpty()) {
            pindahHalamanMainMenu(StateKonstans.STATE_PINDAH_HALAMAN_OK)
        } else {
            startJobParseData()
        }
    }

    override fun startJobParseData() {
        JobServiceParseKodePos.startJobServiceKodePos(mApplication.applicationContext
                , Intent())
    }

    override fun pindahHalamanMainMenu(intKodePindah: Int) {
        val mStateData = StateData()
        // ID_STATE_PINDAH_HALAMAN means navigate, with intPayload holding the move code. showToast
        // uses ID_STATE_SHOWTOAST, with intPayload holding a string resource id.
        mStateData.intKode = StateKonstans.ID_STATE_PINDAH_HALAMAN
        mStateData.intPayload = intKodePindah
        // This uses setValue, which must be called on the main thread.
        mLiveDataStateView.value = mStateData
    }

    override fun showToast(resID: Int) {
        val mStateData = StateData()
        mStateData.intKode = StateKonstans.ID_STATE_SHOWTOAST
        mStateData.intPayload = resID
        mLiveDataStateView.value = mStateData
    }

    override fun onCleared() {
        super.onCleared()
        // The container is disposed here as well, so work still pending stops when the ViewModel
        // is destroyed.
        mCompositeDisposable.dispose()
    }

}
