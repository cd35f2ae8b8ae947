/*
 * Progress of one indexing run: started, total, done and startTime, set by the encoder. Each
 * update posts the elapsed time as a tag such as "@(5.2s)@" or "@(1.5m)@" to liveData, which the
 * status text shows (and strips again before the next tag), and the percentage done to percent.
 */
package gallery

import androidx.lifecycle.MutableLiveData

class EncodeProgress {
    var started = false
    var total = 0
    var done = 0
    var startTime = 0L
    val liveData = MutableLiveData<String>()
    val percent = MutableLiveData<Int>()

    fun update(index: Int) {
        done = index + 1
        val seconds = (System.currentTimeMillis() - startTime) / 1000.0
        val elapsed = if (seconds < 60) String.format("%.1fs", seconds) else String.format("%.1fm", seconds / 60)
        liveData.postValue("@($elapsed)@")
        percent.postValue(if (total > 0) done * 100 / total else 100)
    }
}
