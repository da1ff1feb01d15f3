/*
 * Builds a Realm configuration at schema version 2 that deletes the stored database file instead
 * of migrating it when the schema changes.
 */
package ixdalor.kodeposidnesia.databases

import io.realm.RealmConfiguration

object RealmConfigs {
    private const val VERSI_DATABASE_KODEPOS : Long = 2L

    fun getRealmConfigs(): RealmConfiguration {
        return RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(VERSI_DATABASE_KODEPOS)
                .build()
    }
}
