/*
 * Shows a message dialog whose OK button asks the app to close. onCreateDialog builds an
 * AlertDialog, and the OK handler posts a MsgBusDialog carrying Konstan.KODE_PESAN_KELUAR_APP on
 * the default EventBus, then dismisses the dialog.
 */
package ixdalor.kodeposidnesia.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ixdalor.kodeposidnesia.Konstan
import ixdalor.kodeposidnesia.R
import ixdalor.kodeposidnesia.models.MsgBusDialog
import org.greenrobot.eventbus.EventBus

class DialogGagalInitKodePos: DialogFragment() {

    private var mOnClickListenerDialog: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // Must run before the builder below, since a null listener means no OK button is added.
        initListenerTombol()

        var builder: AlertDialog.Builder? = null

        context?.let {

            builder = AlertDialog.Builder(it)
        }

        builder?.setMessage(R.string.toast_gagal_initkodepos_dialog)

        mOnClickListenerDialog?.let {
            builder?.setPositiveButton(R.string.teks_tombol_ok, it)
        }

        val dialog: Dialog? = builder?.create()

        try { dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) }
        catch (e:Exception){ e.printStackTrace() }

        return dialog!!
    }

    private fun initListenerTombol(){

        // The message is posted before the dialog is dismissed, so subscribers get the exit code
        // even though the dialog closes right after.
        mOnClickListenerDialog = DialogInterface.OnClickListener { di, posisi ->

            val msgbusdialog = MsgBusDialog()
            // kode pesan tombol OK
            msgbusdialog.mIntKodePesan = Konstan.KODE_PESAN_KELUAR_APP

            EventBus.getDefault().post(msgbusdialog)

            dialog?.dismiss()
        }
    }


}// END CLASS
