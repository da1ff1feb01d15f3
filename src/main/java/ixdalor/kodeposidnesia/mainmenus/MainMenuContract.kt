/*
 * Pairs the main menu's logic and screen: Presenter declares the search request, result and state
 * LiveData and subscriber start/stop calls; View declares the setup steps and UI actions that
 * MainMenuActivity implements.
 */
package ixdalor.kodeposidnesia.mainmenus

import androidx.lifecycle.LiveData

import ixdalor.kodeposidnesia.databases.models.RMKodePos
import ixdalor.kodeposidnesia.models.arcs.StateData

interface MainMenuContract{
    interface Presenter{
        /**
         * MainMenuActivity calls initSubscriber from onStart and hentikanSubscriber from onStop on
         * its view model.
         */
        fun initSubscriber()
        fun salinKodePos(rmKodePos: RMKodePos)
        fun getDataPencarian(stringkatakunci: String)
        fun setelDataTampilan(mList: ArrayList<RMKodePos>)
        fun getLiveDataArrayPencarian(): LiveData<ArrayList<RMKodePos>?>
        fun getLiveDataStateView(): LiveData<StateData?>
        fun showToast(resID: Int)
        fun hentikanSubscriber()
        fun restartSubscriber()
    }

    interface View{
        /**
         * MainMenuActivity's onCreate calls these in the order initViewWidgets, initListener,
         * initDataAwal, initTampilan, initViewModelObservers.
         */
        fun initViewWidgets()
        fun initDataAwal()
        fun initListener()
        fun initTampilan()
        fun initViewModelObservers()
        fun stopViewModelObservers()
        fun getDataPencarian()
        fun setelDataTampilan(mList: ArrayList<RMKodePos>)
        fun salinKodePos()
        fun tampilDialogTentangAplikasi()
        fun showToast(resID: Int)
    }
}
