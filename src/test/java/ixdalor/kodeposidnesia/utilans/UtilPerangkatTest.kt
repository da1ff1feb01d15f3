/*
 * Checks getDeviceName: a model not starting with the manufacturer gives "Manufacturer Model"; one
 * starting with it gives the capitalised model words plus " ANDROID : ", the SDK level and the
 * release.
 */
package ixdalor.kodeposidnesia.utilans

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class UtilPerangkatTest {
    @Test
    fun getDeviceName_merekDanModel() {
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setModel("SM-G960F")
        assertEquals("Samsung SM-G960F", UtilPerangkat.getDeviceName())

        ShadowBuild.setManufacturer("lge")
        ShadowBuild.setModel("lge nexus 5")
        assertEquals("Lge Nexus 5 ANDROID : ${Build.VERSION.SDK_INT} ${Build.VERSION.RELEASE}",
                UtilPerangkat.getDeviceName())
    }
}
