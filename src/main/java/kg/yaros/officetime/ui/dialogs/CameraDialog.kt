/*
 * A full-screen dialog that shows a live camera preview on textureView, takes a photo and passes
 * the photo file's path to onResult. Camera2Controller reports errors through toast and finished
 * captures through a callback that switches the dialog to a preview of the photo. mFile holds the
 * path that nextBtn returns. It starts as a new timestamped file and is replaced by whatever file
 * the controller reports. Retake restores the camera view.
 */
package kg.yaros.officetime.ui.dialogs

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGlide
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.utils.camera2.Camera2Controller
import kotlinx.android.synthetic.main.camera_dialog.*

// The default gives the no-argument constructor the system uses to recreate the dialog.
class CameraDialog(var onResult: ((String) -> Unit) = {}) : FullScreenDialogFragment() {
    private lateinit var mController: Camera2Controller
    private lateinit var mFile: File
    // Time of the last accepted tap in epoch milliseconds; starting at 1 lets the first tap pass
    // the 2000 ms check.
    var mTakeTime: Long = 1

    companion object {

        @JvmStatic
        fun newInstance(_onResult: (String) -> Unit) =
                CameraDialog(_onResult)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.camera_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initButtons, since nextBtn reads mFile; createImageFile only builds
        // the path and writes nothing.
        mFile = createImageFile()
        initButtons()
        initCamera()
    }

    private fun createImageFile(): File {
        // Names have one-second precision, so two calls within the same second produce the same
        // path.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File(storageDir, "JPEG_$timeStamp" + ".jpg")
    }

    private fun initButtons() {
        recognitionBtn.onClick {
            // ignore taps within 2 seconds of the previous capture
            if (System.currentTimeMillis() - mTakeTime > 2000) {
                mTakeTime = System.currentTimeMillis()
                mController.takePhoto(createImageFile())
                onTakeStarted()
            }
        }
        switchCameraBtn.onClick {
            mController.switchCamera()
        }
        reTakePhotoBtn.onClick {
            renderCameraContainer()
        }
        nextBtn.onClick {
            onResult.invoke(mFile.path)
            dismiss()
        }
        closeBtn.onClick {
            dismiss()
        }
    }

    private fun initCamera() {
        mController = Camera2Controller(requireActivity(), textureView, { toast(it) }, { vFile ->
            renderPreviewContainer(vFile)
        })
        mController.resume()
    }

    private fun renderPreviewContainer(vFile: File) {
        mFile = vFile
        // Synthetic view lookups return null once the fragment's view is gone, so these calls are
        // skipped in that case.
        previewImageView?.setGlide(vFile.path)
        previewContainer?.setVisible()
        imageFocusIndicator?.setGone()
        cameraContainer?.setGone()
        switchCameraBtn?.setGone()
        recognitionBtn?.setGone()
        nextBtn?.setVisible()
    }


    private fun renderCameraContainer() {
        mController.resume()
        switchCameraBtn?.setVisible()
        cameraContainer?.setVisible()
        previewContainer?.setGone()
        recognitionBtn?.setVisible()
        nextBtn?.setGone()
    }

    private fun onTakeStarted() {
        imageFocusIndicator.visibility = View.VISIBLE
        imageFocusIndicator.scaleX = 1f
        imageFocusIndicator.scaleY = 1f
        // Each capture resets the indicator to normal scale and grows it to double size over 400
        // ms; it stays visible until renderPreviewContainer hides it.
        imageFocusIndicator.animate().scaleX(2f).scaleY(2f).setDuration(400).start()
    }

    override fun onPause() {
        mController.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mController.resume()
    }
}
