/*
 * Carries one view-state message: a kind code plus integer and text payloads.
 */
package ixdalor.kodeposidnesia.models.arcs

data class StateData(var intKode : Int = 0, var intPayload : Int = 0, var stringPayload : String = "")
