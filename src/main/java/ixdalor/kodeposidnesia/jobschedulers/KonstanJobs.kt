package ixdalor.kodeposidnesia.jobschedulers

object KonstanJobs {

    const val ID_JOB_PARSERKODEPOS = "job_parser_kodepos"

    /**
     * JobIntentService job id. It must not clash with any other job id in the app.
     */
    const val ID_INT_JOB_PARSERKODEPOS = 5

    val STRING_ID_JOBPARAM = "param_job_id"

    /**
     * Sent in MsgBusJobParser, separate from the dialog's OK code Konstan.KODE_PESAN_KELUAR_APP.
     */
    const val KODEPESAN_JOB_SUKSES:Int = 30
    const val KODEPESAN_JOB_GAGAL:Int = 31


}
