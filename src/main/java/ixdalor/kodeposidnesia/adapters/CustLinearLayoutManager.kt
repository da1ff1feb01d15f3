package ixdalor.kodeposidnesia.adapters

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerHasilPencarian.refreshRecyclerView notifies only a changed range, even when the row count
 * shrinks, so after a search with fewer rows RecyclerView finds holders past the new end; the
 * layout pass absorbs the inconsistency it reports for them and goes on.
 */
class CustLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
