package ixdalor.kodeposidnesia

import android.app.Activity
import android.app.job.JobScheduler
import android.content.Context
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in its host, Robolectric, as the launcher does (the README's start command), and
 * prints what the user then sees. Not part of the test run. The host's part: the main looper runs,
 * and the work the app queued in JobScheduler runs, as the system would run it.
 */
@RunWith(RobolectricTestRunner::class)
class JalankanAplikasi {
    @Test
    fun jalankan() {
        val aplikasi = RuntimeEnvironment.getApplication()
        val jobScheduler = aplikasi.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        var intent = aplikasi.packageManager.getLaunchIntentForPackage(aplikasi.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val aktivitas = Robolectric.buildActivity(
                    Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            println("== ${aktivitas.javaClass.simpleName}")
            BantuanUji.teksTerlihat(aktivitas.window.decorView).forEach { println("   $it") }
            BantuanUji.tunggu(1000)
            if (jobScheduler.allPendingJobs.isNotEmpty()) {
                jobScheduler.cancelAll()
                BantuanUji.jalankanJobImpor()
                BantuanUji.tunggu(1000)
            }
            intent = shadowOf(aktivitas).nextStartedActivity
            if (aktivitas.isFinishing) println("   (selesai)")
        }
    }
}
