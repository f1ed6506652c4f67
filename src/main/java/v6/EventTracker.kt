// Stand-in for the analytics service, which is not part of this app: it only writes each event to
// the log.
package v6

import android.util.Log

object EventTracker {
    fun logEvent(name: String) {
        Log.i("EventTracker", name)
    }
}
