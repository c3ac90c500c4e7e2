/*
 * Settings screen that binds the activity-scoped OfficeViewModel to its layout, connects each
 * button to a navigation destination, activity or dialog, and shows the app version. Once the view
 * exists it asks OrganizationViewModel to load the injected organization by its id. Changing the
 * logo runs a permission request, then an image picker; the chosen image is written into the
 * shared Organization, passed to update and stored through Office.insertOrg. Setting the
 * cameraPermissionLiveData flag starts the same flow, and the flow resets the flag afterwards.
 * Logout asks for confirmation, then sends logs, unsubscribes from the org topic, clears the
 * database and restarts at LaunchActivity.
 */
package kg.yaros.officetime.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import kg.yaros.officetime.R
import kg.yaros.officetime.databinding.FragmentSettingsBinding
import kg.yaros.officetime.extensions.longClick
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.helpers.requestReadExternalPermissionAndDo
import kg.yaros.officetime.helpers.showDialog
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.ui.dialogs.PickImageDialogFragment
import kg.yaros.officetime.ui.launch.LaunchActivity
import kg.yaros.officetime.ui.pay.PayActivity
import kg.yaros.officetime.ui.role_and_department.dialogs.PasswordDialog
import kg.yaros.officetime.ui.settings.change_password.ChangePasswordActivity
import kg.yaros.officetime.ui.settings.change_phone_number.ChangePhoneNumberActivity
import kg.yaros.officetime.utils.unsubscribeFromTopic
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.viewmodel.OrganizationViewModel
import kg.yaros.officetime.viewmodel.TelegramViewModel

import kotlinx.android.synthetic.main.fragment_settings.*

import org.koin.android.ext.android.inject

class SettingsFragment : Fragment() {

    /**
     * Scoped to the host activity, so its LiveData is shared with other fragments of that
     * activity.
     */
    private val viewModel by activityViewModels<OfficeViewModel>()
    private val orgViewModel by inject<OrganizationViewModel>()
    private val telegramViewModel by inject<TelegramViewModel>()
    /**
     * The Koin lookup runs on first access, and that instance is kept. The logo picker mutates it,
     * so later reads such as orgId on logout see the change.
     */
    private val org: Organization by lazy { inject<Organization>().value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself, not its view, owns this observer, so it is active from onCreate
        // without a view. A true value starts the permission flow, which posts false so the same
        // value does not fire again.
        viewModel.cameraPermissionLiveData.observe(this, Observer {
            if (it) checkPermissionCamera()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding =
            DataBindingUtil.inflate<FragmentSettingsBinding>(
                inflater,
                R.layout.fragment_settings,
                container,
                false
            )
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
        renderAppVersion()
        // Reading orgId here triggers the lazy injection of org.
        orgViewModel.getOrg(org.orgId)
    }

    private fun renderAppVersion() {
        // For example, a versionApp of 1.4 renders as "v. 1.4".
        appVersion.text = "v. ${Office.versionApp}"
    }

    private fun initButtons() {
        telegramSettingsBtn.onClick { navigateToTelegramSettingsPage() }
        changePasswordBtn.onClick { navigateToChangePasswordPage() }
        changeMenuPasswordBtn.onClick { navigateToChangeMenuPasswordPage() }
        changePhoneBtn.onClick { navigateToChangePhonePage() }
        changePhotoBtn.onClick { checkPermissionCamera() }
        payBtn.onClick { navigateToPayLicenseFragment() }
        editBtn.onClick { navigateToOrganizationPage() }
        oneCBtn.onClick { navigateToSettings1CPage() }
        // Long press on the version label opens the logs page
        appVersion.longClick { navigateToLogsPage() }
        topUpBtn.onClick { PayActivity.start(requireContext()) }
        avatarIV.onClick { checkPermissionCamera() }
        exitBtn.onClick { clearDataAndExit() }
    }

    private fun navigateToTelegramSettingsPage() {
        val directions = SettingsFragmentDirections.settingsToTelegramPage()
        // The current destination id is passed along with the directions to the project's
        // safeNavigate helper.
        findNavController().safeNavigate(directions, R.id.nav_settings)
    }

    private fun navigateToChangePasswordPage() {
        ChangePasswordActivity.start(requireContext())
    }

    private fun navigateToChangeMenuPasswordPage() {
        // The callback is empty, so nothing runs here when the dialog completes.
        PasswordDialog.newInstance(PasswordDialog.Mode.CHANGE) {}
            .show(childFragmentManager, null)
    }

    private fun navigateToOrganizationPage() {
        val directions = SettingsFragmentDirections.settingsToOrganizationPage()
        findNavController().safeNavigate(directions, R.id.nav_settings)
    }

    private fun navigateToChangePhonePage() {
        ChangePhoneNumberActivity.start(requireContext())
    }

    private fun navigateToSettings1CPage() {
        val directions = SettingsFragmentDirections.settingsToSettings1cPage()
        findNavController().safeNavigate(directions, R.id.nav_settings)
    }

    private fun navigateToLogsPage() {
        val directions = SettingsFragmentDirections.settingsToLogsPage()
        findNavController().safeNavigate(directions, R.id.nav_settings)
    }

    private fun navigateToPayLicenseFragment() {
        val action = SettingsFragmentDirections.actionNavSettingsToLicensesFragment()
        findNavController().safeNavigate(action, R.id.nav_settings)
    }

    private fun showImagesGallery() {
        // Runs with the picked image. The shared org is changed first, so both the update call and
        // the local insert receive the new logo.
        PickImageDialogFragment.newInstance { image ->
            org.logo = image
            orgViewModel.update(org)
            Office.insertOrg(org)
        }.show(childFragmentManager, null)
    }

    private fun clearDataAndExit() {
        requireContext().showDialog(
            getString(R.string.exit),
            getString(R.string.logout_confirm),
            getString(R.string.exit),
            getString(R.string.cancel)
        ) {
            // Logs and the topic unsubscribe use org while it is still loaded. The database is
            // cleared before the launch screen starts. Finishing the activity removes it from the
            // back stack.
            telegramViewModel.sendLogsDocument()
            unsubscribeFromTopic(org.orgId)
            Office.clearDatabase()
            LaunchActivity.start(requireContext())
            requireActivity().finish()
        }
    }

    private fun checkPermissionCamera() {
        // The block runs only once the permission is granted. It posts false to reset the shared
        // flag, so the onCreate observer does not reopen the picker.
        requireActivity().requestReadExternalPermissionAndDo(5) {
            showImagesGallery()
            viewModel.cameraPermissionLiveData.postValue(false)
        }
    }
}
