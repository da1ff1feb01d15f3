/*
 * Declares what each screen's repository must offer: open a Realm, shut it down, and run that
 * screen's query.
 */
package ixdalor.kodeposidnesia.databases

interface RepoContract {
    interface RepoSplashScreen {
        fun initRealm()
        fun hentikanRealm()
        fun queryDataRealmCek()
    }

    interface RepoMainMenu {
        fun initRealm()
        fun hentikanRealm()
        fun queryDataRealm(stringPencarian: String)
    }
}
