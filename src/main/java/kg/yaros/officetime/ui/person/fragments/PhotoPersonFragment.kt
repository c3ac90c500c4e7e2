/*
 * Runs a take-photo, review, then continue step. Taps on the capture button or camera area call
 * takePhoto, which asks Camera2Controller to write a new timestamped JPEG and plays a focus
 * animation. When the controller reports the finished shot, renderPreviewContainer keeps the file
 * in mFile and swaps the camera views for the preview views. The next button sends that photo for
 * recognition when the organization has persons. Otherwise, or when no match is found or the
 * request fails, it navigates on with the photo path, while a match shows a dialog that returns to
 * the camera.
 */
package kg.yaros.officetime.ui.person.fragments

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.setGlide
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.helpers.showOkayDialog
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.utils.camera2.AutoFitTextureView
import kg.yaros.officetime.utils.camera2.Camera2Controller
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.viewmodel.SearchPersonViewModel

import org.koin.android.ext.android.inject

class PhotoPersonFragment : Fragment() {

    /**
     * Set only in renderPreviewContainer after a finished shot; checkPhoto and startWorkTimeScreen
     * read it, so they must run only after a photo exists.
     */
    private lateinit var mFile: File
    private val args: PhotoPersonFragmentArgs by navArgs()
    private val viewModel: SearchPersonViewModel by inject()
    private val officeViewModel: OfficeViewModel by inject()
    /**
     * Read from the shared OfficeViewModel on first use and asserted non-null; lazy keeps that
     * first value for this fragment instance.
     */
    private val org: Organization by lazy { officeViewModel.orgLiveData.value!! }
    private lateinit var mController: Camera2Controller
    /**
     * Time in milliseconds of the last accepted shot; starting at 1 lets the first tap pass the
     * two-second check in takePhoto.
     */
    var mTakeTime = 1L
    /**
     * Mirrors officeViewModel.personsCount and stays 0 until the observer delivers a value, which
     * makes checkPhoto skip recognition.
     */
    private var personsCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_photo_person, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
        // Buttons are wired before the controller exists; the switch-camera lambda reads
        // mController only when tapped, after initCamera has set it.
        initCamera()
    }

    private fun initViewModel() {
        // Bound to this fragment, not the activity: they are idle while its view is gone on the back
        // stack, go with it when it is destroyed, and a result already handled is not handed back
        // when the view is made again.
        viewModel.searchFaceLiveData.observe(this, Observer(::onSearchPerson))
        viewModel.errorLiveData.observe(this, Observer(::onErrorRequest))
        officeViewModel.personsCount.observe(this, Observer {
            personsCount = it
        })
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Names have one-second precision, so two shots in the same second would share a name; the
        // two-second gate in takePhoto keeps calls further apart.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // App-specific pictures directory; the !! asserts it is available.
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File(storageDir, "JPEG_${timeStamp}.jpg")
    }

    private fun initButtons() {
        requireView().findViewById<CircleImageView>(R.id.recognitionBtn).onClick { takePhoto() }
        requireView().findViewById<ConstraintLayout>(R.id.cameraContainer).onClick { takePhoto() }
        requireView().findViewById<TextView>(R.id.reTakePhotoBtn).onClick { renderCameraContainer() }
        requireView().findViewById<LinearLayout>(R.id.nextBtn).onClick { checkPhoto() }
        requireView().findViewById<ImageView>(R.id.backBtn).onClick { requireActivity().onBackPressed() }
        requireView().findViewById<ImageView>(R.id.switchCameraBtn).onClick { mController.switchCamera() }
    }

    private fun takePhoto() {
        // Ignore repeated taps within two seconds of the last shot
        if (System.currentTimeMillis() - mTakeTime > 2000) {
            mTakeTime = System.currentTimeMillis()

            // The target file is chosen at tap time; the controller hands the written file back
            // through onTakeEnded.
            mController.takePhoto(
                createImageFile()
            )

            // Runs right after the request, without waiting for the capture to finish.
            onTakeStarted()
        }
    }

    private fun checkPhoto() {
        // With no persons there is nothing to match against, so the photo goes straight to the
        // next screen.
        if (personsCount > 0) {
            requireView().findViewById<LinearLayout>(R.id.progressBar).setVisible()
            // The result arrives later through searchFaceLiveData or errorLiveData, each of which
            // hides the progress bar again.
            viewModel.recognitionPerson(
                mFile.path,
                org.recognitionModel,
                "0.7"
            )
        } else
            startWorkTimeScreen()

    }

    /**
     * A failed request is handled like a missing match: the flow moves on with the photo.
     */
    private fun onErrorRequest(message: String) {
        startWorkTimeScreen()
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
    }

    /**
     * Null means no registered person matched the face. A match shows a dialog whose OK returns to
     * the camera for a retake.
     */
    private fun onSearchPerson(person: Person?) {
        requireView().findViewById<LinearLayout>(R.id.progressBar).setGone()
        person?.let {
            requireContext().showOkayDialog(
                getString(R.string.employee_already_your_org, person.name),
                "",
                onOk = {
                    renderCameraContainer()
                }
            )
        } ?: startWorkTimeScreen()
    }

    private fun initCamera() {
        // onError shows the controller's message as a toast; onTakeEnded delivers the saved file
        // to the preview.
        mController = Camera2Controller(
            activity = requireActivity(),
            previewView = requireView().findViewById<AutoFitTextureView>(R.id.textureView),
            onError = {
                toast(it)
            },
            onTakeEnded = {
                renderPreviewContainer(it)
            }
        )

        mController.resume()
    }

    /**
     * Also hides the focus indicator left visible by onTakeStarted.
     */
    private fun renderPreviewContainer(vFile: File) {
        mFile = vFile
        requireView().findViewById<ImageView>(R.id.previewImageView).setGlide(vFile.path)

        requireView().findViewById<ImageView>(R.id.imageFocusIndicator).setGone()
        requireView().findViewById<ConstraintLayout>(R.id.previewContainer).setVisible()
        requireView().findViewById<ConstraintLayout>(R.id.cameraContainer).setGone()
        requireView().findViewById<ImageView>(R.id.switchCameraBtn).setGone()
        requireView().findViewById<CircleImageView>(R.id.recognitionBtn).setGone()
        requireView().findViewById<LinearLayout>(R.id.nextBtn).setVisible()
    }

    private fun renderCameraContainer() {
        // Restarts the camera for a retake; mFile keeps the previous photo until the next shot
        // ends.
        mController.resume()
        requireView().findViewById<ConstraintLayout>(R.id.previewContainer).setGone()
        requireView().findViewById<ConstraintLayout>(R.id.cameraContainer).setVisible()
        requireView().findViewById<ImageView>(R.id.switchCameraBtn).setVisible()
        requireView().findViewById<CircleImageView>(R.id.recognitionBtn).setVisible()
        requireView().findViewById<LinearLayout>(R.id.nextBtn).setGone()
    }

    private fun startWorkTimeScreen() {
        val name = args.name
        val departments = args.departments
        val roles = args.roles
        val action = PhotoPersonFragmentDirections.actionPhotoEmployeesFragmentToWorkTimeEmployeesFragment(
            name, departments, roles, mFile.path
        )
        // The current destination id is passed along with the action.
        findNavController().safeNavigate(action, R.id.photoEmployeesFragment)
    }

    private fun onTakeStarted() {
        requireView().findViewById<ImageView>(R.id.imageFocusIndicator).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.imageFocusIndicator).scaleX = 1f
        requireView().findViewById<ImageView>(R.id.imageFocusIndicator).scaleY = 1f
        // The scale is reset to 1 first so every shot animates from normal size, growing to twice
        // the size over 400 ms.
        requireView().findViewById<ImageView>(R.id.imageFocusIndicator).animate().scaleX(2f)
            .scaleY(2f)
            .setDuration(100 * 4)
            .start()
    }

    override fun onPause() {
        super.onPause()
        // The guard avoids touching the controller before initCamera has assigned it.
        if (::mController.isInitialized)
            mController.pause()
    }

    override fun onResume() {
        super.onResume()
        if (::mController.isInitialized)
            mController.resume()
    }
}
