/*
 * Edits the organisation cached in OfficeViewModel and sends it through OrganizationViewModel. The
 * fields are filled from the cached object in onViewCreated. Save writes the inputs back into that
 * same object and calls updateOrg. The result arrives on success or error LiveData, observed for
 * the view's lifetime.
 */
package kg.yaros.officetime.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.getStringText
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.viewmodel.OrganizationViewModel
import kotlinx.android.synthetic.main.fragment_organization.*
import org.koin.android.ext.android.inject

/**
 * The organisation page: its name and e-mail, saved on the server with PATCH Org.
 */
class OrganizationFragment : Fragment() {
    private val orgViewModel by inject<OrganizationViewModel>()
    private val viewModel by inject<OfficeViewModel>()
    /**
     * The value is read on first use; if orgLiveData has no value then, the !! throws a
     * NullPointerException.
     */
    private val org by lazy { viewModel.orgLiveData.value!! }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_organization, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        name_input.setText(org.name)
        email_input.setText(org.email)
        orgViewModel.successLiveData.observe(viewLifecycleOwner, Observer {
            toast(getString(R.string.success_saved))
            // On success the screen closes, so the progress bar is left as it is.
            requireActivity().onBackPressed()
        })
        orgViewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            progressBar.setGone()
            toast(it)
        })
        saveBtn.onClick {
            // Only the name is required; a blank e-mail is saved as entered.
            if (name_input.getStringText().isBlank()) {
                name_input_layout.error = getString(R.string.input_name)
            } else {
                // This changes the object held in orgLiveData itself, before the server replies.
                org.name = name_input.getStringText()
                org.email = email_input.getStringText()
                progressBar.setVisible()
                orgViewModel.updateOrg(org)
            }
        }
    }
}
