/*
 * Turns a list of postal-code records into RecyclerView rows of three kinds: a header showing the
 * search term, one row per record, or a single empty-state row when there is no data. Callers fill
 * the list through setDataListBaru, clear it with deleteDataLama, and then call
 * refreshRecyclerView. After each of those, mIntPanjangData mirrors the list size, and it drives
 * the row count and view types. Data positions are shifted by one for the header, and row taps
 * reach OnListItemClickListener after a short delay on mHandler.
 */
package ixdalor.kodeposidnesia.adapters

import android.content.Context
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ixdalor.kodeposidnesia.R
import ixdalor.kodeposidnesia.databases.models.RMKodePos
import java.util.Locale

class RecyclerHasilPencarian(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Search term shown, upper-cased, in the header row; the caller sets it before refreshing.
     */
    var mStringKataPencarian: String
    /**
     * The label strings are read once from resources in init and put in front of each row's text.
     */
    private var mStringPreludeHeader: String
    private var mStringPreludeKelurahan: String
    private var mStringPreludeKecamatan: String
    private var mStringPreludeKabupatenKota: String
    private var mStringPreludeKodePos: String
    private val mIntPanjangHeader = 1
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_HEADER = 2
    private val TAG_TIPE_KOSONG = 3
    /**
     * Cached list size that every method reads to choose between the header/data layouts and the
     * empty layout, so it must be updated whenever mListRMKodePos changes.
     */
    private var mIntPanjangData: Int
    private var mListRMKodePos: ArrayList<RMKodePos>

    var mOnListItemClickListener: OnListItemClickListener? = null
    private var mBackground: Int = 0
    private val mTypedValue = TypedValue()
    /**
     * Created in init with no looper argument, so it posts to the looper of the thread that
     * constructs the adapter.
     */
    private val mHandler: Handler

    init {
        mHandler = Handler()
        mIntPanjangData = 0
        mStringKataPencarian = ""
        mStringPreludeHeader = ""
        mStringPreludeKelurahan = ""
        mStringPreludeKecamatan = ""
        mStringPreludeKabupatenKota = ""
        mStringPreludeKodePos = ""
        mListRMKodePos = ArrayList()

        mStringPreludeHeader = mContext.resources?.getString(R.string.teks_header_prelude_pencarian)
            ?: ""
        mStringPreludeKelurahan = mContext.resources?.getString(R.string.prelude_list_kelurahan)
            ?: ""
        mStringPreludeKecamatan = mContext.resources?.getString(R.string.prelude_list_kecamatan)
            ?: ""
        mStringPreludeKabupatenKota = mContext.resources?.getString(R.string.prelude_list_kabupaten)
            ?: ""
        mStringPreludeKodePos = mContext.resources?.getString(R.string.prelude_list_kodepos) ?: ""


        try {
            //set background efek ketuk
            mContext.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                mTypedValue, true
            )
            // Resource id of the theme's selectable background, applied to data rows for touch
            // feedback; it stays 0 if resolving throws.
            mBackground = mTypedValue.resourceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun getItemViewType(position: Int): Int {
        // Example: with 3 records, position 0 is the header and positions 1 to 3 are data; with
        // none, the single position 0 is the empty row.
        return if (mIntPanjangData > 0) {
            if (position == 0) {
                TAG_TIPE_HEADER
            } else {
                TAG_TIPE_ISI_DATA
            }
        } else {
            TAG_TIPE_KOSONG
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        if (viewType == TAG_TIPE_HEADER) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.row_header, parent, false)
            view?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            viewHolder = ViewHolderHeader(view)
        } else if (viewType == TAG_TIPE_KOSONG) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.row_kosong, parent, false)
            view?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            viewHolder = ViewHolderKosong(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.row_kode_pos_list, parent, false)
            // Only data rows get the ripple background; header and empty rows stay transparent and
            // get no click handling.
            view?.setBackgroundResource(mBackground)
            viewHolder = ViewHolderIsiData(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val intTipe = getItemViewType(position)
        if (intTipe == TAG_TIPE_HEADER) {
            val holderHead = holder as? ViewHolderHeader
            holderHead?.bindData()
        } else if (intTipe == TAG_TIPE_KOSONG) {

        } else if (intTipe == TAG_TIPE_ISI_DATA) {
            var intPosisiDataSebenarnya = 0
            if (mIntPanjangData > 0) {
                val holderIsiData = holder as? ViewHolderIsiData
                // Removes the header offset, so adapter position 1 maps to list index 0.
                intPosisiDataSebenarnya = holder.adapterPosition - mIntPanjangHeader
                holderIsiData?.bindData(intPosisiDataSebenarnya)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mIntPanjangData > 0) {
            // Adds one for the header, so 3 records give 4 rows; an empty list still yields 1 row
            // for the empty state.
            mIntPanjangData + mIntPanjangHeader
        } else {
            mIntPanjangStatusKosong
        }
    }


    /*
    * METHOD PUBLIC SEPUTAR FILTER DATA
    * */

    fun setDataListBaru(list: ArrayList<RMKodePos>) {
        // Appends rather than replaces, so deleteDataLama must run first when showing a new result
        // set.
        mListRMKodePos.addAll(list)
        mIntPanjangData = mListRMKodePos.size
    }

    fun deleteDataLama() {
        mListRMKodePos.clear()
        mIntPanjangData = mListRMKodePos.size
    }

    /**
     * With data, a full refresh runs at once, since the row count may differ from the last
     * result; with none, the full refresh is posted 250 ms later through mHandler.
     */
    fun refreshRecyclerView() {
        if (mIntPanjangData > 0) {
            notifyDataSetChanged()
        } else {
            //beri delay dikit
            mHandler.postDelayed({ notifyDataSetChanged() }, 250)
        }
    }

    /*INNER CLASS HOLDER*/

    private inner class ViewHolderHeader(private val mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer) {
        var mTextViewHeader: TextView? = mViewContainer.findViewById(R.id.teks_header_pencarian)

        fun bindData() {
            // Joins the prelude and the term with a space, upper-casing the term in the device
            // locale.
            val kalimat = "$mStringPreludeHeader ${mStringKataPencarian.uppercase(Locale.getDefault())}"
            mTextViewHeader?.text = kalimat
        }

    }

    private inner class ViewHolderKosong(mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer)

    private inner class ViewHolderIsiData(private val mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer) {
        var mTextViewAwalan: TextView? = mViewContainer.findViewById(R.id.teks_awalan_nama)
        var mTextViewKelurahan: TextView? = mViewContainer.findViewById(R.id.teks_kelurahan)
        var mTextViewKecamatan: TextView? = mViewContainer.findViewById(R.id.teks_kecamatan)
        var mTextViewKabupatenKota: TextView? =
            mViewContainer.findViewById(R.id.teks_kabupaten)
        var mTextViewKodepos: TextView? = mViewContainer.findViewById(R.id.teks_kodepos)

        fun bindData(intPosisi: Int) {
            // Each bind also installs a fresh click listener that captures this index and record;
            // it calls mOnListItemClickListener 250 ms after a tap and does nothing if none is
            // set.
            if (mIntPanjangData > 0) {
                val dataModel: RMKodePos = mListRMKodePos[intPosisi]
                val mStringKabKota = dataModel.mStringKotaKab
                val mStringKecamatan = dataModel.mStringKecamatan
                val mStringKelurahan = dataModel.mStringKelurahan
                val mStringKodePos = dataModel.mStringKodepos
                // Shows the first character of the kelurahan name as an initial, upper-cased in
                // the device locale.
                mTextViewAwalan?.text =
                    mStringKelurahan.substring(0, 1).uppercase(Locale.getDefault())

                mTextViewKelurahan?.text = "$mStringPreludeKelurahan $mStringKelurahan"
                mTextViewKecamatan?.text = "$mStringPreludeKecamatan $mStringKecamatan"
                mTextViewKabupatenKota?.text = "$mStringPreludeKabupatenKota $mStringKabKota"
                mTextViewKodepos?.text = "$mStringPreludeKodePos $mStringKodePos"

                //set click listener
                mViewContainer.setOnClickListener { v ->
                    mHandler.postDelayed(
                        { mOnListItemClickListener?.onListItemClick(intPosisi, dataModel) },
                        250
                    )
                }
            }
        }

    }

    /**
     * Receives the list index, without the header offset, and the record of a tapped data row.
     */
    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, rmKodePos: RMKodePos)
    }
}
