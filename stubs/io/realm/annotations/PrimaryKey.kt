// Stand-in for Realm Java's @PrimaryKey (see ../Realm.kt): marks the field that identifies a row.
package io.realm.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey
