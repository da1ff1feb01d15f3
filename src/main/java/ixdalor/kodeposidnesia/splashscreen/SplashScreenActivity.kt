/*
 * Shows the splash image and, 700 ms after the activity starts, asks the view model to check
 * whether query data is available. It then goes on to the main menu or shows a failure dialog. The
 * view model reports back through a LiveData of StateData, where intKode picks a toast or a page
 * move and intPayload carries the string resource id or the move outcome. Import job results
 * arrive on EventBus and are passed to the view model as OK or BATAL, while a dialog message can
 * close the activity. onCreate sets everything up once; onStart registers EventBus, renews the
 * disposable container, starts the view model subscriber and schedules the check; onStop undoes
 * these.
 */
package ixdalor.kodeposidnesia.splashscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide

import ixdalor.kodeposidnesia.Konstan
import ixdalor.kodeposidnesia.R
import ixdalor.kodeposidnesia.dialogs.DialogGagalInitKodePos
import ixdalor.kodeposidnesia.jobschedulers.KonstanJobs
import ixdalor.kodeposidnesia.mainmenus.MainMenuActivity
import ixdalor.kodeposidnesia.models.MsgBusDialog
import ixdalor.kodeposidnesia.models.MsgBusJobParser
import ixdalor.kodeposidnesia.models.arcs.StateKonstans

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashScreenActivity : AppCompatActivity(), SplashScreenContract.View {

    /**
     * Created in initDataAwal, so the delayed post in onStart always finds it set.
     */
    private var mHandler : Handler? = null
    /**
     * Created in onStart and disposed in onStop, so showDialogGagalInit may only run between them;
     * touching it before the first onStart throws UninitializedPropertyAccessException.
     */
    private lateinit var mCompositeDisposable : CompositeDisposable
    private var mRunnableJedaInit : Runnable? = null

    private var mContext : Context? = null

    private var mImageViewGambarSplash : ImageView? = null
    private var mTextViewTeksMuatData : TextView? = null

    /**
     * ViewModelProviders returns the same instance across configuration changes, so view-model
     * state outlives a rotation.
     */
    private var mSplashScreenViewModel : SplashScreenViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // inisialisasi context
        mContext = this
        // initDataAwal must run before initViewModelObservers, which needs the view model, and
        // initListener must build the runnable before onStart posts it.
        initViewWidgets()
        initListener()
        initDataAwal()
        initTampilan()
        initViewModelObservers()
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // made after each onStop.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
        mSplashScreenViewModel?.initSubscriber()
        // Posted again on every onStart, so coming back to the activity reruns the data check
        // after 700 ms.
        mHandler?.postDelayed(mRunnableJedaInit, 700)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mCompositeDisposable.dispose()
        mSplashScreenViewModel?.hentikanSubscriber()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopViewModelObservers()
    }

    /**
     * MAIN_ORDERED delivers on the main thread and queues the event even when it is posted from
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onEventBusJobStatus(msgBusJobParser: MsgBusJobParser) {
        // Every code other than KODEPESAN_JOB_SUKSES counts as a failed import.
        when(msgBusJobParser.intKodePesan) {
            KonstanJobs.KODEPESAN_JOB_SUKSES -> {
                mSplashScreenViewModel?.pindahHalamanMainMenu(StateKonstans.STATE_PINDAH_HALAMAN_OK)
            }
            else -> {
                mSplashScreenViewModel?.pindahHalamanMainMenu(StateKonstans.STATE_PINDAH_HALAMAN_BATAL)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onEventBusJobDialog(msgBusDialog: MsgBusDialog) {
        when(msgBusDialog.mIntKodePesan) {
            // Only KODE_PESAN_KELUAR_APP closes the splash screen; other dialog messages are
            // ignored.
            Konstan.KODE_PESAN_KELUAR_APP -> {
                finish()
            }
            else -> {
            }
        }
    }

    override fun initViewWidgets() {
        mImageViewGambarSplash = findViewById(R.id.gambar_splash)
        mTextViewTeksMuatData = findViewById(R.id.teks_status_muat_data)
    }

    override fun initDataAwal() {
        mHandler = Handler()
        // The view model is obtained once per activity instance.
        mSplashScreenViewModel = ViewModelProviders.of(this).get(SplashScreenViewModel::class.java)
    }

    override fun initListener() {
        mRunnableJedaInit = Runnable {
            cekDataQueryTersedia()
        }
    }

    override fun initTampilan() {
        if (mImageViewGambarSplash != null) {
            Glide.with(this).load(R.drawable.web_hi_res_512).into(mImageViewGambarSplash!!)
        }
    }

    override fun initViewModelObservers() {
        if (mSplashScreenViewModel != null) {
            // With the activity as lifecycle owner, states are delivered only while it is at least
            // started.
            mSplashScreenViewModel!!.getLiveDataStateView()?.observe(this@SplashScreenActivity, Observer {
                data ->
                 when(data?.intKode ?: 0) {
                     StateKonstans.ID_STATE_SHOWTOAST -> {
                         // The payload is treated as a string resource id.
                         showToast(data?.intPayload ?: 0)
                     }
                     StateKonstans.ID_STATE_PINDAH_HALAMAN -> {
                         // Payloads other than the OK and BATAL codes are ignored.
                         when(data?.intPayload ?: 0) {
                             StateKonstans.STATE_PINDAH_HALAMAN_OK -> {
                                 pindahHalamanMainMenu()
                             }
                             StateKonstans.STATE_PINDAH_HALAMAN_BATAL -> {
                                 showDialogGagalInit()
                             }
                         }
                     }
                 }
            })
        }
    }

    override fun stopViewModelObservers() {
        if (mSplashScreenViewModel != null) {
            mSplashScreenViewModel!!.getLiveDataStateView()?.removeObservers(this)
        }
    }

    override fun cekDataQueryTersedia() {
        mSplashScreenViewModel?.cekDataQueryTersedia()
    }

    override fun pindahHalamanMainMenu() {
        // The intent is built only when mContext is set, but finish still runs, so the splash
        // closes either way.
        var mIntent: Intent? = null
        if (mContext != null) {
            mIntent = Intent(mContext, MainMenuActivity::class.java)
        }
        if (mIntent != null) {
            startActivity(mIntent)
        }
        // Finishing removes the splash from the back stack, so Back from the main menu does not
        // return here.
        finish()
    }

    override fun showDialogGagalInit() {
        // Wrapping show in a Single sends anything it throws to the error callback instead of
        // crashing. Adding the subscription to the container lets onStop dispose it.
        mCompositeDisposable.add(
                Single.fromCallable {
                    // The tag identifies the dialog in the fragment manager.
                    DialogGagalInitKodePos().show(supportFragmentManager, "dialog_gagal_init")
                    true
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                        },{
                            t -> t?.printStackTrace()
                        })
        )
    }

    override fun showToast(resID: Int) {
        // Exceptions from makeText, such as an unknown resource id, are caught and printed.
        try {
            mContext?.let {
                Toast.makeText(it, resID, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e?.printStackTrace()
        }
    }
}
