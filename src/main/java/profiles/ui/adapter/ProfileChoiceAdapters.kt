/*
 * Round choice cells for the profile editor's colours and avatars. ChoiceAdapter holds the item
 * list and the selected index, and setting either rebinds every cell. Subclasses only fill a
 * ProfileView from one item. A click passes the cell's index to onSelected; the adapter never
 * changes selected itself, so a ring moves only when its owner assigns selected.
 */
package profiles.ui.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image2.ImageLoader
import no.tv2.lib.auth.profiles.ui.layout.ProfileView
import session.entities.ProfileAvatar

/** The profile editor's choices as round cells; a click reports the cell's index, the selected one is ringed. */
abstract class ChoiceAdapter<T>(private val context: Context, private val onSelected: (Int) -> Unit) :
    RecyclerView.Adapter<ChoiceAdapter.Holder>() {
    var items: List<T> = emptyList()
        set(value) { field = value; notifyDataSetChanged() }
    /**
     * -1 matches no position, so no cell is ringed until an index is set.
     */
    var selected: Int = -1
        set(value) { field = value; notifyDataSetChanged() }

    class Holder(val view: ProfileView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * Converts 48dp to pixels: at density 2.0 each cell is 96 px square.
         */
        val size = (48 * context.resources.displayMetrics.density).toInt()
        return Holder(ProfileView(context, null).apply { layoutParams = RecyclerView.LayoutParams(size, size) })
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        bind(holder.view, items[position])
        // Holders are reused, so cells other than the selected one must clear the ring explicitly.
        // Otherwise a recycled view would keep a stale ring.
        holder.view.foreground = if (position == selected) GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke((3 * context.resources.displayMetrics.density).toInt(), android.graphics.Color.WHITE)
        } else null
        // The position is read when the click happens, not at bind time, so a cell that has moved
        // reports its current index.
        holder.view.setOnClickListener { onSelected(holder.bindingAdapterPosition) }
    }

    abstract fun bind(view: ProfileView, item: T)
}

/** The account's colours. */
class ColorsAdapter(context: Context, private val imageLoader: ImageLoader, onSelected: (Int) -> Unit) :
    ChoiceAdapter<Int>(context, onSelected) {
    override fun bind(view: ProfileView, item: Int) = view.setCircleBackground(item)
}

/** The account's avatars, their images loaded. */
class AvatarsAdapter(context: Context, private val imageLoader: ImageLoader, onSelected: (Int) -> Unit) :
    ChoiceAdapter<ProfileAvatar>(context, onSelected) {
    override fun bind(view: ProfileView, item: ProfileAvatar) {
        view.imageLoader = imageLoader
        view.setAvatar(item.url)
    }
}
