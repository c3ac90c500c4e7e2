/*
 * Home screen that routes a tap on recognition_btn through several checks before the camera opens,
 * and sends journal_btn to the journal. The recognition path needs at least one person, then one
 * person with a non-empty azureId, then a passing organization plan check, then the permission
 * helper, and only then navigates. personCount is fed by an observer, while persons and org are
 * read straight from the view model's LiveData values. A true value on cameraPermissionLiveData
 * re-runs the permission step, and the success path posts false back.
 */
package kg.yaros.officetime.ui.home

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import kg.yaros.officetime.R
import kg.yaros.officetime.databinding.FragmentHomeBinding
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.helpers.requestReadExternalPermissionAndDo
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.ui.person.AddPersonActivity
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.android.ext.android.inject

/**
 * Coroutines launched on this scope run on the main thread through MainScope.
 */
class HomeFragment : Fragment(), CoroutineScope by MainScope() {

    /**
     * Koin's inject() resolves the view model lazily, on first access.
     */
    private val viewModel: OfficeViewModel by inject()
    /**
     * Read on each access, so persons or photos added later are seen, as personCount below is.
     */
    private val persons: ArrayList<Person>
        get() = viewModel.personsLiveData.value ?: arrayListOf()
    /**
     * Cached on first use, so later orgLiveData updates are not seen here; orgLiveData must hold a
     * value by the first call to checkLicense, or !! throws.
     */
    private val org: Organization by lazy {
        viewModel.orgLiveData.value!!
    }

    /**
     * Stays 0 until the personsCount observer delivers, so an early tap goes to the create-person
     * dialog.
     */
    private var personCount: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun initViewModel() {
        // Observed with the view as owner, so the observers go with this fragment's view.
        viewModel.cameraPermissionLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                checkPermissionCamera()
            }
        })
        viewModel.personsCount.observe(viewLifecycleOwner, Observer {
            personCount = it
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentHomeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        // Lets the layout's binding expressions observe LiveData from viewModel and refresh on
        // change.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here, not in onCreate, because viewLifecycleOwner and requireView need the view to
        // exist.
        initViewModel()
        initButtons()
    }

    private fun initButtons() {
        requireView().findViewById<ConstraintLayout>(R.id.recognition_btn).onClick {
            // For example, personCount 3 with every azureId empty opens the add-photo dialog, and
            // personCount 0 opens the create-person dialog.
            if (personCount > 0) {
                val optPerson = persons.firstOrNull { person ->
                    person.azureId.isNotEmpty()
                }
                if (optPerson != null) {
                    checkLicense()
                } else {
                    showDialogAddPhotoPersons()
                }
            } else {
                showDialogCreatePerson()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.journal_btn).onClick {
            navigateToJournalFragment()
        }
        requireView().findViewById<LinearLayout>(R.id.journal_btn).setOnTouchListener { view, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                navigateToJournalFragment()
                // Block repeated taps for a short moment after navigating
                view.isEnabled = false
                // The main-looper handler re-enables the view 600 ms later.
                Handler(Looper.getMainLooper()).postDelayed({
                    view.isEnabled = true
                }, 600)
            }

            // Returning true consumes the event, so the view's own touch handling does not run.
            true
        }
    }

    private fun checkLicense() {
        // The first matching branch wins, so a null plan goes straight to the camera whatever
        // paidDays holds.
        when {
            org.plan == null -> checkPermissionCamera()
            // Zero or negative days block recognition behind the pay dialog.
            org.paidDays < 1 -> {
                showPayLicenseDialog()
            }
            // With paidDays 2 and the isLoader extra true, the warning shows and the flag is
            // cleared; the next tap with paidDays 2 goes to the camera.
            org.paidDays in 1..3 -> {
                val isLoader = requireActivity().intent.getBooleanExtra("isLoader", false)
                if (isLoader) {
                    showWarningPayLicenseDialog(
                        org.paidDays
                    )
                    // Writing false back into the activity's intent makes the warning appear once
                    // per launch that set the flag.
                    requireActivity().intent.putExtra("isLoader", false)
                } else {
                    checkPermissionCamera()
                }
            }
            else -> checkPermissionCamera()
        }
    }

    private fun showWarningPayLicenseDialog(paidDays: Int) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.license_is_uploaded))
            // The day count fills the string resource's placeholder as text.
            setMessage(getString(R.string.license_is_uploaded_via, paidDays.toString()))
            setPositiveButton(getString(R.string.top_up_an_account)) { dialogInterface, _ ->
                findNavController().navigate(R.id.nav_license)
                dialogInterface.dismiss()
            }
            // Declining the top-up still lets the user continue to recognition.
            setNegativeButton(getString(R.string.not_now)) { dialogInterface, _ ->
                checkPermissionCamera()
                dialogInterface.dismiss()
            }
        }.show()
    }

    private fun showPayLicenseDialog() {
        // With only a top-up button, this dialog offers no path on to the camera.
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.license_expired))
            setMessage(getString(R.string.please_top_up_account))
            setPositiveButton(getString(R.string.top_up_an_account)) { dialogInterface, _ ->
                findNavController().navigate(R.id.nav_license)
                dialogInterface.dismiss()
            }
        }.show()
    }

    private fun navigateToJournalFragment() {
        val action =
            HomeFragmentDirections.actionNavHomeToNavJournal()
        findNavController().safeNavigate(action, R.id.nav_home)
    }

    private fun navigateToCameraFragment() {
        val action =
            HomeFragmentDirections.actionNavHomeToCameraFragment()
        findNavController().safeNavigate(action, R.id.nav_home)
    }

    private fun checkPermissionCamera() {
        // Posting false means the cameraPermissionLiveData observer, which acts only on true, does
        // not start this check again.
        requireActivity().requestReadExternalPermissionAndDo(5, {
            navigateToCameraFragment()
            viewModel.cameraPermissionLiveData.postValue(false)
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result re-runs the check, whatever the request code or whether the
        // grant succeeded.
        checkPermissionCamera()
    }

    private fun showDialogCreatePerson() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.add_employees))
            setMessage(getString(R.string.org_empty_employees))
            setPositiveButton(getString(R.string.okay)) { dialogInterface, _ ->
                AddPersonActivity.start(requireContext())
                dialogInterface.dismiss()
            }
        }.show()
    }

    private fun showDialogAddPhotoPersons() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.add_photo_employees))
            setMessage(getString(R.string.org_not_photo_employees))
            setPositiveButton(getString(R.string.okay)) { dialogInterface, _ ->
                findNavController().navigate(R.id.nav_persons)
                dialogInterface.dismiss()
            }
        }.show()
    }
}
