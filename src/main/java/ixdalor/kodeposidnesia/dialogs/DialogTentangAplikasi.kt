/*
 * Shows an about screen as a bottom sheet. onCreateView inflates the layout; onViewCreated then
 * finds the toolbar, builds its menu listener and applies the title, menu and listener. Choosing
 * the close item in the toolbar menu dismisses the sheet.
 */
package ixdalor.kodeposidnesia.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixdalor.kodeposidnesia.R

class DialogTentangAplikasi:
        BottomSheetDialogFragment() {

    private var mView: View? = null
    private var mContext: Context? = null

    private var mToolbar: Toolbar? = null

    private var mOnMenuItemClickListener: Toolbar.OnMenuItemClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val mViewLayout = inflater.inflate(
                R.layout.dialog_tentang_aplikasi, container, false)

        mContext = context

        return mViewLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order of the three calls below matters: the toolbar must be found and the listener
        // built before initTampilan uses both, or the title, menu and listener are silently
        // skipped through null checks.
        mView = view

        initViewWidget()

        initListener()

        initTampilan()
    }

    private fun initViewWidget(){
        mToolbar = mView?.findViewById(R.id.toolbar)
    }

    private fun initListener(){

        mOnMenuItemClickListener = object : Toolbar.OnMenuItemClickListener{
            override fun onMenuItemClick(item: MenuItem?): Boolean {

                // A null item maps to 0, which matches no menu id, so nothing happens; every click
                // is reported as handled by returning true.
                val intmenuitem = item?.itemId ?: 0

                when(intmenuitem){

                    R.id.menu_tutup_dialog -> {
                        try {
                            dialog?.dismiss()
                        } catch (e: Exception){ e.printStackTrace() }
                    }
                }

                return true
            }
        }// end of listener

    }// END initlistener

    private fun initTampilan(){

        mToolbar?.setTitle(R.string.tentang_apl_judul)

        mToolbar?.inflateMenu(R.menu.menu_tentang_aplikasi)

        if (mOnMenuItemClickListener != null) mToolbar?.setOnMenuItemClickListener(mOnMenuItemClickListener)

    }


}// END CLASS
