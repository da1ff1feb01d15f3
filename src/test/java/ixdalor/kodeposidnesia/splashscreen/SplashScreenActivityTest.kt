/*
 * Tests what SplashScreenActivity does after its data check, plus the import job and the JSON
 * parser on their own. With rows already stored it opens MainMenuActivity without scheduling work.
 * With an empty database it schedules job 5 and waits; once the job fills the database it moves
 * on. A failed import shows a dialog whose OK button finishes the splash without starting
 * anything. Every test resets statics first so the app and JobScheduler belong to that test.
 */
package ixdalor.kodeposidnesia.splashscreen

import android.app.job.JobScheduler
import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ixdalor.kodeposidnesia.BantuanUji
import ixdalor.kodeposidnesia.R
import ixdalor.kodeposidnesia.databases.models.RMKodePos
import ixdalor.kodeposidnesia.dataparsers.DbParserKodePos
import ixdalor.kodeposidnesia.jobschedulers.JobServiceParseKodePos
import ixdalor.kodeposidnesia.mainmenus.MainMenuActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
    private val mAplikasi = RuntimeEnvironment.getApplication()
    private val mJobScheduler = mAplikasi.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    @Before
    fun siapkan() = BantuanUji.bersihkanStatis()

    /**
     * Counts every stored RMKodePos row through a fresh default instance.
     */
    private fun jumlahBaris(): Int = Realm.getDefaultInstance().where(RMKodePos::class.java).findAll().size

    /** Launches the splash screen and lets its 700 ms data check run. */
    private fun luncurkan(): ActivityController<SplashScreenActivity> {
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // 1000 ms covers the splash's 700 ms check.
        BantuanUji.tunggu(1000)
        return controller
    }

    private fun assertPindahKeMainMenu(controller: ActivityController<SplashScreenActivity>) {
        // nextStartedActivity consumes the recorded intent, so this helper is called once per
        // launch.
        assertEquals(MainMenuActivity::class.java.name,
                shadowOf(controller.get()).nextStartedActivity.component!!.className)
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun dataTersimpan_splashLangsungBukaMainMenu() {
        BantuanUji.jalankanJobImpor()
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        var gambar: Drawable? = null
        // Polls at most 20 × 50 ms = 1000 ms and stops waiting once the splash image has a
        // drawable.
        repeat(20) { if (gambar == null) { BantuanUji.tunggu(50); gambar = controller.get().findViewById<ImageView>(R.id.gambar_splash).drawable } }
        assertNotNull(gambar)
        BantuanUji.tunggu(1000)

        // Data was already there, so nothing must have been scheduled.
        assertTrue(mJobScheduler.allPendingJobs.isEmpty())
        assertPindahKeMainMenu(controller)
    }

    @Test
    fun imporPertama_jobMengisiDatabaseLaluMainMenu() {
        val controller = luncurkan()
        // An empty database yields exactly one pending job, id 5, and no move to the main menu
        // yet.
        assertEquals(listOf(5), mJobScheduler.allPendingJobs.map { it.id })
        assertNull(shadowOf(controller.get()).nextStartedActivity)

        BantuanUji.jalankanJobImpor()
        // The short idle lets the job's completion reach the splash on the main looper.
        BantuanUji.tunggu(100)

        assertEquals(13, jumlahBaris())
        assertPindahKeMainMenu(controller)
    }

    @Test
    fun imporGagal_dialogLaluOkMenutupSplash() {
        val controller = luncurkan()
        // The queued work runs on a device whose copy of the asset cannot be read.
        val layanan = JobServiceParseKodePos()
        // attachBaseContext is protected, so it is called by reflection; the service's application
        // context hands out the system AssetManager instead of the app's.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(layanan, object : ContextWrapper(mAplikasi) {
                    override fun getApplicationContext(): Context = object : ContextWrapper(mAplikasi) {
                        override fun getAssets(): AssetManager = Resources.getSystem().assets
                    }
                })
        BantuanUji.jalankanJobImpor(layanan)
        BantuanUji.tunggu(100)

        // A failed import must leave no rows behind.
        assertEquals(0, jumlahBaris())
        val dialog = (controller.get().supportFragmentManager.findFragmentByTag("dialog_gagal_init") as DialogFragment)
                .dialog as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(BantuanUji.teksTerlihat(dialog.window!!.decorView)
                .contains(mAplikasi.getString(R.string.toast_gagal_initkodepos_dialog)))
        // The splash waits for the user's answer instead of closing by itself.
        assertTrue(!controller.get().isFinishing)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        BantuanUji.tunggu(100)
        assertTrue(controller.get().isFinishing)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.pause().stop().destroy()
    }

    @Test
    fun jsonRusakAtauKosong_daftarKosong() {
        val parser = DbParserKodePos(mAplikasi)
        // Truncated JSON and an empty string both give an empty list instead of throwing.
        assertTrue(parser.parseJsonListData("{\"tbl_kodepos\":[{\"id\":").isEmpty())
        assertTrue(parser.parseJsonListData("").isEmpty())
    }

    @Test
    fun imporKedua_tidakMenggandakanBaris() {
        BantuanUji.jalankanJobImpor()
        BantuanUji.jalankanJobImpor()
        // The second run still leaves 13 rows, so rows are replaced by key rather than added
        // again.
        assertEquals(13, jumlahBaris())
    }
}
