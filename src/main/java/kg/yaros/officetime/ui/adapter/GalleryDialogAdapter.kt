/*
 * Shows a camera tile at adapter position 0 followed by image thumbnails, and reports taps through
 * one OnSelectImageListener. Adapter positions equal data indexes plus headerCount. getItemCount
 * adds headerCount, onBindViewHolder subtracts it before reading dataset, and notifyItem adds it
 * back when a caller refreshes one image by its data index. getItemViewType returns the camera
 * type only for position 0, and onCreateViewHolder and onBindViewHolder branch on that type and on
 * the holder class.
 */
package kg.yaros.officetime.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.setRoundGlide
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.listeners.OnSelectImageListener
import kg.yaros.officetime.models.Images

private const val TYPE_CAMERA = 1
private const val TYPE_ITEM = 2

class GalleryDialogAdapter(val listener: OnSelectImageListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and indexed by data position, which is the same index that ViewHolder passes to
     * onItemClick.
     */
    val dataset = arrayListOf<Images>()
    /**
     * This is one for the camera tile. getItemViewType fixes the camera at position 0, so the
     * offset and the view types agree only while this stays 1.
     */
    private var headerCount = 1
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<Images>) {
        dataset.clear()
        dataset.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_CAMERA) {
            CameraViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_camera, parent, false),
                listener
            )
        } else {
            ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_images, parent, false),
                listener
            )
        }
    }

    override fun getItemCount(): Int {
        return dataset.size + headerCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       if (holder is CameraViewHolder) {
            holder.bind()
        } else if (holder is ViewHolder) {
            // For example, adapter position 3 reads dataset[2], and 2 is also the index the row
            // reports on click.
            holder.bind(dataset[position - headerCount], position - headerCount)
        }
    }

    fun notifyItem(position: Int) {
        // For example, notifyItem(0) refreshes adapter position 1, which is the first image after
        // the camera tile.
        notifyItemChanged(position + headerCount)
    }

    // The first position is the camera header, the rest are images
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_CAMERA
            else -> TYPE_ITEM
        }
    }

    class ViewHolder(view: View, val listener: OnSelectImageListener) :
        RecyclerView.ViewHolder(view) {

        fun bind(image: Images, position: Int) {
            itemView.apply {
                findViewById<ImageView>(R.id.image).apply {
                    // Clears the recycled view's old picture before setRoundGlide is given the new
                    // path.
                    setImageDrawable(null)
                    setRoundGlide(image.path,  16)
                }

                findViewById<ImageView>(R.id.check).apply {
                    setVisible(image.check)
                }

                setOnClickListener {
                    // The position passed here is the data index captured at bind time, not the
                    // adapter position.
                    listener.onItemClick(position)
                }
            }
        }
    }

    class CameraViewHolder(view: View, val listener: OnSelectImageListener) :
        RecyclerView.ViewHolder(view) {
        fun bind() {
            itemView.setOnClickListener {
                listener.onCameraClick()
            }
        }
    }
}
