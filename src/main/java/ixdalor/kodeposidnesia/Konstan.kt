/*
 * Shared constants: parse-result and exit message codes, job and parser identifiers, and the JSON
 * asset name.
 */
package ixdalor.kodeposidnesia

object Konstan {
    const val KODE_PESAN_PARSE_OK = 30
    const val KODE_PESAN_PARSE_GAGAL = 31
    const val KODE_PESAN_KELUAR_APP = 32
    const val ID_GROUP_JOB_PARSER = "parser_job"
    const val ID_JSONPARSER = "parser_json101"
    const val NAMA_ASET_JSON = "datakodepos.json"
}
