/*
 * Wraps a single integer message code, which defaults to zero.
 */
package ixdalor.kodeposidnesia.models

data class MsgBusJobParser(
    var intKodePesan: Int = 0
)
