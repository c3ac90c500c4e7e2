/*
 * Fills a bottom sheet's RecyclerView with image paths from getAllShownImagesPath and lets the
 * user pick one. The adapter calls back through this fragment's onItemClick and onCameraClick.
 * Both the select button and the camera path end in select, which passes a path to the callback
 * given to newInstance and closes the sheet.
 */
package kg.yaros.officetime.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.helpers.getAllShownImagesPath
import kg.yaros.officetime.listeners.OnSelectImageListener
import kg.yaros.officetime.ui.adapter.GalleryDialogAdapter

/**
 * Bottom sheet with the device's pictures and a camera cell: a picked picture, or a photo taken
 * with CameraDialog, is handed back as a file path.
 */
class PickImageDialogFragment : BottomSheetDialogFragment(), OnSelectImageListener {

    /**
     * Set only by newInstance. select calls it, so the fragment must be created through
     * newInstance.
     */
    private lateinit var onResult: (String) -> Unit
    private lateinit var galleryAdapter: GalleryDialogAdapter

    companion object {
        fun newInstance(_onResult: (String) -> Unit) =
            PickImageDialogFragment().apply { onResult = _onResult }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.pick_image_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        galleryAdapter = GalleryDialogAdapter(this)
        galleryAdapter.setData(getAllShownImagesPath(requireContext()))
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = galleryAdapter
        view.findViewById<View>(R.id.selectBtn).onClick {
            // Only the first checked image is used. With none checked, the button does nothing.
            galleryAdapter.dataset.firstOrNull { it.check }?.let { select(it.path) }
        }
    }

    override fun onItemClick(position: Int) {
        // Touches only the items already checked and the clicked one. For example, with item 2
        // checked and a click on item 5, item 2 is cleared, item 5 is set, and only those two are
        // redrawn.
        galleryAdapter.dataset.forEachIndexed { index, image ->
            if (image.check || index == position) {
                image.check = index == position
                galleryAdapter.notifyItem(index)
            }
        }
    }

    override fun onCameraClick() {
        // The photo path from CameraDialog goes through select, which also closes this sheet.
        CameraDialog.newInstance { select(it) }.show(parentFragmentManager, null)
    }

    private fun select(path: String) {
        onResult(path)
        dismiss()
    }
}
