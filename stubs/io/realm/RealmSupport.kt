// Stand-ins for the smaller Realm Java types this app names (see Realm.kt).
package io.realm

abstract class RealmObject

class RealmResults<E> internal constructor(private val mIsi: List<E>) : AbstractList<E>() {
    override val size: Int get() = mIsi.size
    override fun get(index: Int): E = mIsi[index]
}

fun interface RealmAsyncTask {
    fun cancel()
}

enum class Case { INSENSITIVE }

enum class Sort { ASCENDING }

/**
 * The in-memory store has no file to migrate, so the schema settings change nothing here.
 */
class RealmConfiguration private constructor() {
    class Builder {
        fun deleteRealmIfMigrationNeeded(): Builder = this

        @Suppress("UNUSED_PARAMETER")
        fun schemaVersion(schemaVersion: Long): Builder = this

        fun build(): RealmConfiguration = RealmConfiguration()
    }
}
