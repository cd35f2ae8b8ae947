/*
 * Progress of one indexing run: started, total, done and startTime, set by the encoder. Each
 * update posts the elapsed time to liveData, which the status text shows: as a tag such as
 * "@(5.2s)@" or "@(1.5m)@" while photos remain (the status strips it before the next one), and as
 * "(7.9s)" for the last photo; and the percentage done to percent.
 */
package gallery

import androidx.lifecycle.MutableLiveData
import java.util.Locale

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
        val elapsed = if (seconds < 60) String.format(Locale.ROOT, "%.1fs", seconds) else String.format(Locale.ROOT, "%.1fm", seconds / 60)
        liveData.postValue(if (done < total) "@($elapsed)@" else "($elapsed)")
        percent.postValue(if (total > 0) done * 100 / total else 100)
    }
}
