/*
 * Pairs an integer message code with message text, both defaulted.
 */
package ixdalor.kodeposidnesia.models

data class MsgBusDialog(
    var mIntKodePesan: Int = 0,
    var mStringTeksPesan: String = ""
)
