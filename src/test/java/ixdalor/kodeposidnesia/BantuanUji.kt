package ixdalor.kodeposidnesia

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.JobIntentService
import androidx.lifecycle.ViewModelProvider
import ixdalor.kodeposidnesia.jobschedulers.JobServiceParseKodePos
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The host's part that Robolectric leaves undone, shared by the tests and JalankanAplikasi.
 */
object BantuanUji {
    /**
     * Robolectric keeps statics between tests: the view-model factory keeps the first test's
     * Application and JobIntentService keeps its JobScheduler.
     */
    fun bersihkanStatis() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
                .apply { isAccessible = true }.set(null, null)
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer")
                .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun tunggu(milidetik: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milidetik))
    }

    /**
     * Runs the import work that the app queued in JobScheduler, as the system would.
     */
    fun jalankanJobImpor(layanan: JobServiceParseKodePos =
                                 Robolectric.buildService(JobServiceParseKodePos::class.java).create().get()) {
        JobServiceParseKodePos::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
                .apply { isAccessible = true }.invoke(layanan, Intent())
    }

    /**
     * Texts of the visible TextViews under the view, in layout order.
     */
    fun teksTerlihat(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val teks = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        return teks + if (view is ViewGroup) (0 until view.childCount).flatMap { teksTerlihat(view.getChildAt(it)) } else emptyList()
    }
}
