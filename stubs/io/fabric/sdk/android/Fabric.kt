// Stand-in for Fabric, which Maven Central does not serve: starting its kits does nothing here.
package io.fabric.sdk.android

import android.content.Context

object Fabric {
    @Suppress("UNUSED_PARAMETER")
    fun with(context: Context, vararg kits: Any) {
    }
}
