/*
 * Sets up process-wide services once when the application starts: crash reporting, analytics, the
 * RxAndroid main-thread scheduler and the default Realm configuration. MultiDex is installed as
 * soon as the base context is attached.
 */
package ixdalor.kodeposidnesia

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.multidex.MultiDex
import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import ixdalor.kodeposidnesia.databases.RealmConfigs
import io.fabric.sdk.android.Fabric
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

class KodePosApp : Application() {
    override fun onCreate() {
        super.onCreate()
        val context: Context = this

        Fabric.with(context, Crashlytics())
        FirebaseAnalytics.getInstance(context)
        // Asynchronous messages let Rx main-thread work skip sync barriers; both plugin hooks
        // return this one scheduler.
        val scheduler = AndroidSchedulers.from(Looper.getMainLooper(), true)
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { scheduler }
        RxAndroidPlugins.setMainThreadSchedulerHandler { scheduler }
        // Realm must be initialised before a default configuration can be set.
        Realm.init(context);
        Realm.setDefaultConfiguration(RealmConfigs.getRealmConfigs())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    private fun getJobManagerEvernotes() {
    }
}
