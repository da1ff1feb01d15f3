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

class RealmConfiguration private constructor(val schemaVersion: Long, val deleteRealmIfMigrationNeeded: Boolean) {
    class Builder {
        private var mSchemaVersion = 0L
        private var mDeleteRealmIfMigrationNeeded = false

        fun deleteRealmIfMigrationNeeded(): Builder {
            mDeleteRealmIfMigrationNeeded = true
            return this
        }

        fun schemaVersion(schemaVersion: Long): Builder {
            mSchemaVersion = schemaVersion
            return this
        }

        fun build(): RealmConfiguration = RealmConfiguration(mSchemaVersion, mDeleteRealmIfMigrationNeeded)
    }
}
