/*
 * Splits the splash screen into two sides. View lists the setup, navigation, toast and EventBus
 * callbacks the activity implements. Presenter covers subscriber start and stop, the data check
 * and its result, and navigation requests, and it exposes a LiveData of StateData that the view
 * observes to learn what to show.
 */
package ixdalor.kodeposidnesia.splashscreen

import androidx.lifecycle.LiveData

import ixdalor.kodeposidnesia.databases.models.RMKodePos
import ixdalor.kodeposidnesia.models.MsgBusDialog
import ixdalor.kodeposidnesia.models.MsgBusJobParser
import ixdalor.kodeposidnesia.models.arcs.StateData

import java.util.ArrayList

interface SplashScreenContract {

    // implemented on view or activity
    interface View {
        fun initViewWidgets()
        fun initDataAwal()
        fun initListener()
        fun initTampilan()
        fun initViewModelObservers()
        fun stopViewModelObservers()
        fun cekDataQueryTersedia()
        fun pindahHalamanMainMenu()
        fun showDialogGagalInit()
        fun showToast(resID: Int)
        // functions EventBus
        fun onEventBusJobStatus(msgBusJobParser: MsgBusJobParser)
        fun onEventBusJobDialog(msgBusDialog: MsgBusDialog)
    }

    // implemented at the presenter
    interface Presenter {
        /**
         * The activity calls this in onStart and hentikanSubscriber in onStop, so the two stay
         * paired.
         */
        fun initSubscriber()
        fun startJobParseData()
        fun hentikanSubscriber()
        fun restartSubscriber()
        fun cekDataQueryTersedia()
        fun cekHasilQueryData(mList: ArrayList<RMKodePos>)
        /**
         * The view passes StateKonstans.STATE_PINDAH_HALAMAN_OK or
         * StateKonstans.STATE_PINDAH_HALAMAN_BATAL.
         */
        fun pindahHalamanMainMenu(intKodePindah: Int)
        fun showToast(resID: Int)
        /**
         * intKode chooses the action (ID_STATE_SHOWTOAST or ID_STATE_PINDAH_HALAMAN), and
         * intPayload holds a string resource id or a page-move outcome.
         */
        fun getLiveDataStateView(): LiveData<StateData>
    }

}
