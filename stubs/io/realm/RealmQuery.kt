// Stand-in for Realm Java's RealmQuery (see Realm.kt): conditions on named fields, joined by or(),
// over the rows stored when the query was made.
package io.realm

class RealmQuery<E : RealmObject> internal constructor(private val mKelas: Class<E>,
                                                       private val mBaris: List<E>) {
    // Groups joined by or(); the conditions inside one group must all hold.
    private val mKelompok = mutableListOf(mutableListOf<(E) -> Boolean>())
    private var mUrutan: Comparator<E>? = null

    fun contains(fieldName: String, value: String, casing: Case): RealmQuery<E> {
        val bidang = bidang(fieldName)
        mKelompok.last().add { (bidang.get(it) as String?)?.contains(value, casing == Case.INSENSITIVE) == true }
        return this
    }

    fun or(): RealmQuery<E> {
        mKelompok.add(mutableListOf())
        return this
    }

    @Suppress("UNUSED_PARAMETER")
    fun sort(fieldName: String, sortOrder: Sort): RealmQuery<E> {
        val bidang = bidang(fieldName)
        mUrutan = compareBy { bidang.get(it) as String? }
        return this
    }

    private fun bidang(fieldName: String) = Realm.bidang(mKelas).first { it.name == fieldName }

    fun findAll(): RealmResults<E> {
        val cocok = mBaris.filter { baris -> mKelompok.any { kelompok -> kelompok.all { it(baris) } } }
        return RealmResults(mUrutan?.let { cocok.sortedWith(it) } ?: cocok)
    }
}
