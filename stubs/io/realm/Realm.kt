// Stand-in for Realm Java (io.realm): its native library cannot load on the JVM. A small working
// in-memory database with only the members this app calls; its data lasts while the app runs.
package io.realm

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class Realm private constructor() {
    var isClosed: Boolean = false
        private set

    fun interface Transaction {
        fun execute(realm: Realm)

        fun interface OnSuccess {
            fun onSuccess()
        }

        fun interface OnError {
            fun onError(error: Throwable)
        }
    }

    fun close() {
        isClosed = true
    }

    /**
     * Runs the transaction; when it throws, the stored rows go back to what they were before.
     */
    fun executeTransaction(transaction: Transaction) {
        synchronized(mData) {
            val sebelum = mData.mapValues { LinkedHashMap(it.value) }
            try {
                transaction.execute(this)
            } catch (e: Throwable) {
                mData.clear()
                mData.putAll(sebelum)
                throw e
            }
        }
    }

    /**
     * Runs the transaction later on the calling thread's Looper, then OnSuccess, or OnError when it
     * throws. Neither runs after the task is cancelled.
     */
    fun executeTransactionAsync(transaction: Transaction, onSuccess: Transaction.OnSuccess,
                                onError: Transaction.OnError): RealmAsyncTask {
        val handler = Handler(Looper.myLooper()!!)
        val kerja = Runnable {
            try {
                executeTransaction(transaction)
            } catch (e: Throwable) {
                onError.onError(e)
                return@Runnable
            }
            onSuccess.onSuccess()
        }
        handler.post(kerja)
        return RealmAsyncTask { handler.removeCallbacks(kerja) }
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> {
        synchronized(mData) {
            @Suppress("UNCHECKED_CAST")
            val baris = mData[clazz]?.values?.toList() as List<E>? ?: emptyList()
            return RealmQuery(clazz, baris)
        }
    }

    /**
     * Stores a copy of each object, replacing the stored row with the same primary key.
     */
    fun <E : RealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> {
        synchronized(mData) {
            return objects.map { objek ->
                val salinan = salin(objek)
                val kunci = bidang(objek.javaClass).first { it.isAnnotationPresent(PrimaryKey::class.java) }
                mData.getOrPut(objek.javaClass) { LinkedHashMap() }[kunci.get(salinan)] = salinan
                salinan
            }
        }
    }

    /**
     * Detached copies: changing them leaves the stored rows as they are.
     */
    fun <E : RealmObject> copyFromRealm(realmObjects: Iterable<E>): List<E> {
        return realmObjects.map { salin(it) }
    }

    companion object {
        private var mKonteksAplikasi: Context? = null
        private var mDefaultConfiguration: RealmConfiguration? = null
        private val mData = HashMap<Class<*>, LinkedHashMap<Any?, RealmObject>>()

        /**
         * A new application (a fresh install) starts with an empty database.
         */
        fun init(context: Context) {
            synchronized(mData) {
                if (context.applicationContext !== mKonteksAplikasi) {
                    mKonteksAplikasi = context.applicationContext
                    mData.clear()
                }
            }
        }

        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            mDefaultConfiguration = configuration
        }

        fun getDefaultInstance(): Realm = getInstance(mDefaultConfiguration!!)

        /**
         * The app's configurations all name the same default file, so they all open one store.
         */
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(configuration: RealmConfiguration): Realm = Realm()

        internal fun bidang(clazz: Class<*>): List<Field> =
                generateSequence(clazz) { it.superclass }
                        .flatMap { it.declaredFields.asSequence() }
                        .filter { !Modifier.isStatic(it.modifiers) }
                        .onEach { it.isAccessible = true }
                        .toList()

        private fun <E : Any> salin(objek: E): E {
            val salinan = objek.javaClass.getDeclaredConstructor().newInstance()
            bidang(objek.javaClass).forEach { it.set(salinan, it.get(objek)) }
            return salinan
        }
    }
}
