/*
 * Runs a postal-code search screen: the button or the keyboard's search action calls
 * getDataPencarian, which checks the keyword, logs it to Firebase Analytics and hands it to
 * MainMenuViewModel. Results return through a LiveData observer into setelDataTampilan, which
 * swaps the adapter's list, and a tapped row goes to the view model's salinKodePos. State messages
 * from a second LiveData show as toasts. onCreate's init calls must run in their set order;
 * onStart and onStop pair the view model's subscriber and a CompositeDisposable.
 */
package ixdalor.kodeposidnesia.mainmenus

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import ixdalor.kodeposidnesia.R
import ixdalor.kodeposidnesia.adapters.CustLinearLayoutManager
import ixdalor.kodeposidnesia.adapters.RecyclerHasilPencarian
import ixdalor.kodeposidnesia.analisis.Fires
import ixdalor.kodeposidnesia.databases.models.RMKodePos
import ixdalor.kodeposidnesia.dialogs.DialogTentangAplikasi
import ixdalor.kodeposidnesia.models.arcs.StateKonstans
import ixdalor.kodeposidnesia.utilans.UtilanView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class MainMenuActivity : AppCompatActivity(), MainMenuContract.View {
    /**
     * Created or replaced in onStart and disposed in onStop; tampilDialogTentangAplikasi adds to
     * it, so calling that before the first onStart would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable
    private var mActionBar: ActionBar? = null
    private var mRecyclerView: RecyclerView? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private var mButtonPencarian: Button? = null
    private var mEditTextKotakPencarian: EditText? = null
    private var mToolbar: Toolbar? = null
    private var mRecyclerHasilPencarian: RecyclerHasilPencarian? = null
    private var mHandler: Handler? = null
    private var mContext: Context? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var mOnClickListenerTombol: View.OnClickListener? = null
    private var mOnListItemClickListener: RecyclerHasilPencarian.OnListItemClickListener? = null
    private var mOnEditorActionListener: TextView.OnEditorActionListener? = null

    private var mMainMenuViewModel: MainMenuViewModel?= null

    /**
     * Built in initListener and posted 400 ms after every onStart; it hands the context and
     * toolbar to UtilanView.sembunyikeyboard.
     */
    private lateinit var mRunnableJedaInit:Runnable
    /**
     * Last accepted keyword, already trimmed and lowercased; it is copied into the adapter on each
     * result update.
     */
    private var mStringKataKunciPencarian: String = ""
    private var mListRMKodePosPencarian: ArrayList<RMKodePos> = ArrayList()
    /**
     * Holds the row tapped most recently; it starts as an empty RMKodePos() until a row is tapped.
     */
    private var mRMKodePosPilihan:RMKodePos = RMKodePos()

    /**
     * Order matters: widgets must be found before the toolbar becomes the action bar, listeners
     * must exist before initTampilan attaches them, and the view model must be created in
     * initDataAwal before initViewModelObservers uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mainmenu)
        mContext = this
        mFirebaseAnalytics = mContext?.let { FirebaseAnalytics.getInstance(it) }
        initViewWidgets()
        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setTitle(R.string.app_name_sub)
        mActionBar?.setSubtitle(R.string.app_name_sub2)
        initListener()
        initDataAwal()
        initTampilan()
        initViewModelObservers()
    }

    override fun onStart() {
        super.onStart()
        // After onStop the old container is disposed, and a disposed CompositeDisposable disposes
        // anything added later at once, so a restart needs a new one.
        if(!::mCompositeDisposable.isInitialized)
            mCompositeDisposable = CompositeDisposable()
        else{
            if(mCompositeDisposable.isDisposed)
                mCompositeDisposable = CompositeDisposable()
        }
        mMainMenuViewModel?.initSubscriber()
        mHandler?.postDelayed(mRunnableJedaInit, 400)
    }

    override fun onStop() {
        super.onStop()
        // Stops the view model's subscriber and cancels any pending dialog work added to the
        // container.
        mMainMenuViewModel?.hentikanSubscriber()
        mCompositeDisposable.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopViewModelObservers()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let { menuInflater.inflate(R.menu.menu_main, it) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item maps to id 0 and falls through to the default handling.
        return when (item?.itemId ?: 0) {
            R.id.menu_tentang -> {
                tampilDialogTentangAplikasi()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun initViewWidgets() {
        mToolbar = findViewById(R.id.toolbar)
        mEditTextKotakPencarian = findViewById<EditText>(R.id.edit_pencarian_kode_pos)
        mButtonPencarian = findViewById<Button>(R.id.tombol_cari)
        mRecyclerView = findViewById<RecyclerView>(R.id.recycler_list)
    }

    override fun initDataAwal() {
        mStringKataKunciPencarian = ""
        mListRMKodePosPencarian = ArrayList()
        mHandler = Handler()
        mMainMenuViewModel = ViewModelProviders.of(this).get(MainMenuViewModel::class.java)
    }

    override fun initListener() {
        // Vertical, not reversed; initTampilan sets it on the RecyclerView.
        mCustLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it, LinearLayoutManager.VERTICAL, false) }

        // The keyboard is hidden for whatever view was clicked, then only the tombol_cari id
        // starts a search.
        mOnClickListenerTombol = View.OnClickListener { view ->
            view?.let { mContext?.let { it1 ->
                UtilanView.sembunyikeyboard(
                    it1,
                    it
                )
            } }
            when(view?.id ?: 0){
                R.id.tombol_cari -> {
                    getDataPencarian()
                }
            }
        }

        mOnListItemClickListener = object : RecyclerHasilPencarian.OnListItemClickListener {
            override fun onListItemClick(
                intPosisi: Int,
                rmKodePos: RMKodePos
            ) {
                mRMKodePosPilihan = rmKodePos
                salinKodePos()
            }
        }

        mOnEditorActionListener = object :TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, aksiid: Int, aksievent: KeyEvent?): Boolean {
                // Returning true consumes the search action; other actions, or an exception from
                // the search, return false so the widget's default handling runs.
                if(aksiid == EditorInfo.IME_ACTION_SEARCH){
                    try{
                        getDataPencarian()
                        return true
                    }
                    catch (e: Exception){
                        e.printStackTrace()
                        return false
                    }
                }
                return false
            }
        }

        mRunnableJedaInit = Runnable {
            mContext?.let { mToolbar?.let { it1 -> UtilanView.sembunyikeyboard(it, it1) } }
        }
    }


    /**
     * Each step is skipped if the earlier init left that object null, so a missing context leaves
     * the list without adapter or layout manager.
     */
    override fun initTampilan() {
        mRecyclerHasilPencarian = mContext?.let { RecyclerHasilPencarian(it) }
        if(mOnListItemClickListener != null)
            mRecyclerHasilPencarian?.mOnListItemClickListener = mOnListItemClickListener!!
        mRecyclerHasilPencarian?.mStringKataPencarian = mStringKataKunciPencarian
        if(mCustLinearLayoutManager != null)
            mRecyclerView?.setLayoutManager(mCustLinearLayoutManager!!)
        mRecyclerView?.setItemAnimator(DefaultItemAnimator())
        if(mRecyclerHasilPencarian != null)
            mRecyclerView?.setAdapter(mRecyclerHasilPencarian)
        if(mOnClickListenerTombol != null)
            mButtonPencarian?.setOnClickListener(mOnClickListenerTombol)
        if(mOnEditorActionListener != null)
            mEditTextKotakPencarian?.setOnEditorActionListener(mOnEditorActionListener)
    }

    override fun initViewModelObservers() {
        // A null list is ignored, leaving the previous results on screen.
        mMainMenuViewModel?.getLiveDataArrayPencarian()?.observe(this, Observer { mListDataPencarian ->
            mListDataPencarian?.let { setelDataTampilan(it) }
        })
        mMainMenuViewModel?.getLiveDataStateView()?.observe(this, Observer { mStateData ->
            if(mStateData?.intKode ?: 0 == StateKonstans.ID_STATE_SHOWTOAST)
                showToast(mStateData?.intPayload ?: 0)
        })
    }

    override fun stopViewModelObservers() {
        mMainMenuViewModel?.getLiveDataArrayPencarian()?.removeObservers(this)
        mMainMenuViewModel?.getLiveDataStateView()?.removeObservers(this)
    }


    override fun getDataPencarian() {
        val mTextPencarian:String = (mEditTextKotakPencarian?.text?.toString() ?: "").trim()
        // At least two characters are needed once spaces are trimmed. For example, "ab" starts a
        // search and "a " shows the toast.
        if(mTextPencarian.length > 0){
            if(mTextPencarian.length > 1){
                // Lowercasing makes the stored keyword match what the adapter and analytics
                // receive, e.g. " Bandung " becomes "bandung".
                mStringKataKunciPencarian = mTextPencarian.toLowerCase().trim()
                mFirebaseAnalytics?.let { Fires.logSearchEvent(it, mStringKataKunciPencarian) }
                mMainMenuViewModel?.getDataPencarian(mStringKataKunciPencarian)
            }
            else
                 showToast(R.string.toast_gagal_katapencarian)
        }
        else
             showToast(R.string.toast_gagal_katapencarian)
    }

    override fun setelDataTampilan(mList: ArrayList<RMKodePos>) {
        // An empty input is replaced with a new list; otherwise the adapter gets the same list
        // instance the LiveData emitted.
        mListRMKodePosPencarian = if(mList.isEmpty()) ArrayList() else mList
        try {
            // The keyword is set before the new data so the refreshed rows see the current search
            // word; old rows are cleared, then the new list is set and redrawn.
            mRecyclerHasilPencarian?.mStringKataPencarian = mStringKataKunciPencarian
            mRecyclerHasilPencarian?.deleteDataLama()
            mRecyclerHasilPencarian?.setDataListBaru(mListRMKodePosPencarian)
            mRecyclerHasilPencarian?.refreshRecyclerView()
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun salinKodePos() {
        mMainMenuViewModel?.salinKodePos(mRMKodePosPilihan)
    }

    override fun tampilDialogTentangAplikasi() {
        // Without subscribeOn the callable runs on the thread that subscribes, here the menu
        // callback's main thread, so the dialog is shown there; the subscription is tracked so
        // onStop can dispose it, and errors are only printed.
        mCompositeDisposable
            .add(Single.fromCallable {
                supportFragmentManager?.let { DialogTentangAplikasi()
                    .show(it, "dialog_tentang_aplikasi") }
                true
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                },{
                    t: Throwable? -> t?.printStackTrace()
                })
            )
    }

    override fun showToast(resID: Int) {
        try{
            // With a null context no toast is shown; any exception is printed and swallowed.
            mContext?.let { Toast.makeText(it, resID, Toast.LENGTH_SHORT).show() }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

}
