/*
 * Drives MainMenuActivity in Robolectric from search input to result list, clipboard and about
 * sheet. Each test clears the shared statics, runs the import job so the database holds rows, and
 * opens the activity. It then types, taps or picks a menu item, lets the main looper run for a set
 * time, and reads back the visible texts. Result lists are compared with one header text followed
 * by five texts per row, built by header() and baris().
 */
package ixdalor.kodeposidnesia.mainmenus

import android.content.ClipboardManager
import android.content.Context
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixdalor.kodeposidnesia.BantuanUji
import ixdalor.kodeposidnesia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

// Tall enough for every result row to be laid out.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MainMenuActivityTest {
    private val mAplikasi = RuntimeEnvironment.getApplication()
    private lateinit var mController: ActivityController<MainMenuActivity>
    /**
     * A getter, so each use reads the activity the controller holds at that moment.
     */
    private val mAktivitas get() = mController.get()
    private val mRecycler get() = mAktivitas.findViewById<RecyclerView>(R.id.recycler_list)

    @Before
    fun siapkan() {
        // Order matters: statics are reset first, then the database is filled, and only then is
        // the activity created, so its first search already sees the imported rows.
        BantuanUji.bersihkanStatis()
        BantuanUji.jalankanJobImpor()
        mController = Robolectric.buildActivity(MainMenuActivity::class.java).setup()
        // Lets work the activity posted during setup run on the main looper before any test step.
        BantuanUji.tunggu(500)
    }

    @After
    fun tutup() {
        mController.pause().stop().destroy()
    }

    private fun ketik(kata: String) = mAktivitas.findViewById<EditText>(R.id.edit_pencarian_kode_pos).setText(kata)

    /**
     * The 500 ms idle lets the search's posted work reach the list before its texts are read; the
     * header text comes first, then each row's texts.
     */
    private fun cari(kata: String): List<String> {
        ketik(kata)
        mAktivitas.findViewById<android.view.View>(R.id.tombol_cari).performClick()
        BantuanUji.tunggu(500)
        return BantuanUji.teksTerlihat(mRecycler)
    }

    private fun teks(resId: Int) = mAplikasi.getString(resId)

    /**
     * One result row as its five visible texts: the kelurahan's first letter, then four labelled
     * lines, e.g. baris("Gambir", …) starts with "G" and "<kelurahan label> Gambir".
     */
    private fun baris(kelurahan: String, kecamatan: String, kabupaten: String, kodepos: String) =
            listOf(kelurahan.substring(0, 1), "${teks(R.string.prelude_list_kelurahan)} $kelurahan",
                    "${teks(R.string.prelude_list_kecamatan)} $kecamatan",
                    "${teks(R.string.prelude_list_kabupaten)} $kabupaten", "${teks(R.string.prelude_list_kodepos)} $kodepos")

    /**
     * Callers pass the query in upper case because the header shows it that way: cari("Gambir")
     * expects header("GAMBIR").
     */
    private fun header(kata: String) = "${teks(R.string.teks_header_prelude_pencarian)} $kata"

    @Test
    fun cari_tombolDanKeyboardSearch() {
        assertEquals(listOf(header("GAMBIR")) + baris("Gambir", "Gambir", "Kota Jakarta Pusat", "10110"), cari("Gambir"))
        // The analytics event holds the query lower-cased ("gambir") although "Gambir" was typed.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == "search {search_term=gambir}" })

        ketik("BanDung")
        // Covers the keyboard's search action instead of the button; the mixed case "BanDung" must
        // still match.
        mAktivitas.findViewById<EditText>(R.id.edit_pencarian_kode_pos).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        BantuanUji.tunggu(500)
        val hasil = BantuanUji.teksTerlihat(mRecycler)
        // Only the header and first row have a fixed order; the remaining rows are checked by
        // their sorted postal codes, with takeLast(5) dropping the label.
        assertEquals(listOf(header("BANDUNG")) + baris("Soreang", "Soreang", "Kabupaten Bandung", "40911"), hasil.take(6))
        assertEquals(listOf("40111", "40113", "40114", "40115", "40135"),
                hasil.drop(6).filter { it.startsWith(teks(R.string.prelude_list_kodepos)) }.map { it.takeLast(5) }.sorted())
        // 1 header text plus 6 rows of 5 texts gives 31.
        assertEquals(1 + 6 * 5, hasil.size)
    }

    @Test
    fun cari_kataTerlaluPendekTidakMencari() {
        // A one-letter query and an empty one both only raise the toast: no analytics log and the
        // list keeps its empty-result text.
        cari("a")
        assertEquals(teks(R.string.toast_gagal_katapencarian), ShadowToast.getTextOfLatestToast())
        cari("")
        assertEquals(teks(R.string.toast_gagal_katapencarian), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty())
        assertEquals(listOf(teks(R.string.teks_hasil_kosong)), BantuanUji.teksTerlihat(mRecycler))
    }

    @Test
    fun cari_tidakAdaHasil() {
        cari("bandung")
        // After a search with results, a search with none must leave only the empty-result text,
        // not the earlier rows.
        assertEquals(listOf(teks(R.string.teks_hasil_kosong)), cari("xyz"))
        assertEquals(teks(R.string.toast_pencarian_kosong), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cari_pencarianKeduaLebihSedikit() {
        cari("bandung")
        // A search with fewer rows than the previous one must show only its own rows.
        assertEquals(listOf(header("MENTENG")) + baris("Menteng", "Menteng", "Kota Jakarta Pusat", "10310"), cari("menteng"))
        assertEquals(listOf(header("SURABAYA")) + baris("Genteng", "Genteng", "Kota Surabaya", "60275") +
                baris("Gubeng", "Gubeng", "Kota Surabaya", "60281"), cari("surabaya"))
    }

    @Test
    fun salin_ketukBarisMenyalinKodePos() {
        cari("kesawan")
        // Position 0 holds the header, so position 1 is the first result row.
        mRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        BantuanUji.tunggu(500)
        val clipboard = mAplikasi.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the five-digit postal code goes to the clipboard, not the labelled line.
        assertEquals("20111", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(teks(R.string.teks_ok_salin), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tentang_menuMembukaDanMenutupSheet() {
        assertTrue(shadowOf(mAktivitas).clickMenuItem(R.id.menu_tentang))
        BantuanUji.tunggu(500)
        // The about sheet is found by the tag it was shown with.
        val sheet = mAktivitas.supportFragmentManager.findFragmentByTag("dialog_tentang_aplikasi") as BottomSheetDialogFragment
        assertTrue(sheet.dialog!!.isShowing)
        val toolbar = sheet.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertEquals(teks(R.string.tentang_apl_judul), toolbar.title)

        assertTrue(toolbar.menu.performIdentifierAction(R.id.menu_tutup_dialog, 0))
        BantuanUji.tunggu(500)
        // After dismissal the dialog may already be null, which counts as not showing.
        assertFalse(sheet.dialog?.isShowing ?: false)
    }
}
