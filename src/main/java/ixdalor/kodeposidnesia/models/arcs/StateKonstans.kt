/*
 * Codes for StateData: the ID_ values go in intKode and the two page-move outcomes go in
 * intPayload.
 */
package ixdalor.kodeposidnesia.models.arcs

object StateKonstans {
    const val ID_STATE_SHOWTOAST = 1
    const val ID_STATE_PINDAH_HALAMAN = 2
    const val STATE_PINDAH_HALAMAN_OK = 3
    const val STATE_PINDAH_HALAMAN_BATAL = 4
}
