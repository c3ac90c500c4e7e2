/*
 * Shows the camera preview, takes a face photo, then opens the search screen with the photo's file
 * path. The Camera2Controller built in onViewCreated owns the camera: its error callback shows a
 * toast and its finish callback navigates. onResume and onPause start and stop it, which works
 * because onViewCreated runs before the first onResume.
 */
package kg.yaros.officetime.ui.recognition

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.TextureView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.utils.camera2.Camera2Controller

/**
 * The recognition camera: a photo of the face goes to SearchPersonFragment.
 */
class CameraFragment : Fragment() {
    lateinit var mController: Camera2Controller
    /**
     * The start value of 1 lets the first tap through, since the current time is far more than
     * 2000 ms past it.
     */
    private var mTakeTime: Long = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.camera_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mController = Camera2Controller(requireActivity(), view.findViewById<TextureView>(R.id.textureView), { toast(it) }, { vFile ->
            findNavController().safeNavigate(
                CameraFragmentDirections.actionCameraFragmentToSearchPersonFragment(vFile.path), R.id.cameraFragment
            )
        })
        view.findViewById<View>(R.id.reTakePhotoBtn).visibility = View.GONE
        view.findViewById<View>(R.id.recognitionBtn).onClick {
            // ignore taps within 2 seconds of the previous capture
            if (System.currentTimeMillis() - mTakeTime > 2000) {
                // The stamp is set before takePhoto, so a capture that reports an error still
                // starts the two-second wait; for example, taps at t and t + 1500 ms give one
                // photo, and a tap at t + 2500 ms gives a second.
                mTakeTime = System.currentTimeMillis()
                mController.takePhoto(createImageFile())
            }
        }
        view.findViewById<View>(R.id.switchCameraBtn).onClick { mController.switchCamera() }
        view.findViewById<View>(R.id.closeBtn).onClick { findNavController().popBackStack() }
    }

    private fun createImageFile(): File {
        // The file is named by local time to the second, so the two-second tap gap keeps
        // back-to-back captures on this screen from sharing a name.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "JPEG_$timeStamp.jpg")
    }

    override fun onResume() {
        super.onResume()
        mController.resume()
    }

    override fun onPause() {
        mController.pause()
        super.onPause()
    }
}
