/*
 * The search screen's two-column grid of found photos. Each cell shows one photo's thumbnail and
 * opens its preview when tapped.
 */
package app.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaItem
import app.preview.ImageClickListener
import com.bumptech.glide.Glide
import com.dranelin.picklight.databinding.ItemResultBinding

/**
 * Shows MediaItem values in RecyclerView cells. Lists passed to submitList are compared through
 * DIFF, so only changed rows are rebound. Each new cell inflates ItemResultBinding, and each bind
 * loads the item's uri and sets its click handler.
 */
class ResultAdapter : ListAdapter<MediaItem, ResultAdapter.ResultHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder {
        return ResultHolder(ItemResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ResultHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ResultHolder(private val binding: ItemResultBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MediaItem) {
            // Loading into the same ImageView replaces its earlier request, so a recycled cell
            // drops the previous photo.
            Glide.with(binding.ivResult).load(Uri.parse(item.uri)).into(binding.ivResult)
            // Reset on every bind, so a recycled cell opens the item it now shows.
            itemView.setOnClickListener(ImageClickListener(this, item, 1))
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<MediaItem>() {
            override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem) = oldItem.id == newItem.id
            // This uses data-class equality, so a change in any field, such as dateModified,
            // rebinds the cell.
            override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem) = oldItem == newItem
        }
    }
}
