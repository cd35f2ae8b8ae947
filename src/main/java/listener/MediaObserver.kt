/*
 * Observer of the search screen's data. Kind 0 shows the indexing progress (percent) on the
 * progress bar; kind 1 puts a list of found photos in the grid and hides the loading animation.
 */
package listener

import androidx.lifecycle.Observer
import app.adapter.ResultAdapter
import app.media.MediaItem
import com.dranelin.picklight.MainActivity
import com.dranelin.picklight.databinding.MainBinding

class MediaObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as MainBinding).progressBar.progress = value as Int
            else -> {
                val activity = target as MainActivity
                @Suppress("UNCHECKED_CAST")
                (activity.binding.recyclerView.adapter as ResultAdapter).submitList(value as List<MediaItem>)
                activity.hideLoadingLottieView(true)
            }
        }
    }
}
