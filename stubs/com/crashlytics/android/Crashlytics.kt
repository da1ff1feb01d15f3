// Stand-in for the Crashlytics kit, which Maven Central does not serve: it reports nothing.
package com.crashlytics.android

class Crashlytics
