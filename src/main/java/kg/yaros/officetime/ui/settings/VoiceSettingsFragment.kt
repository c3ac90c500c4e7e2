/*
 * Inflates the voice settings layout through data binding and gives it the injected
 * OfficeViewModel, so the layout's expressions read their values from that view model. The
 * fragment adds no behaviour of its own in onViewCreated beyond calling super.
 */
package kg.yaros.officetime.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import kg.yaros.officetime.R
import kg.yaros.officetime.databinding.FragmentVoiceSettingsBinding
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.viewmodel.OrganizationViewModel
import kg.yaros.officetime.viewmodel.TelegramViewModel
import org.koin.android.ext.android.inject

class VoiceSettingsFragment : Fragment() {
    private val orgViewModel by inject<OrganizationViewModel>()
    private val viewModel by inject<OfficeViewModel>()
    private val telegramViewModel by inject<TelegramViewModel>()
    /**
     * Lazy, so orgLiveData is read only on first access, and that access throws if it has no value
     * at that point.
     */
    private val org by lazy { viewModel.orgLiveData.value!! }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding: FragmentVoiceSettingsBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_voice_settings, container, false
        )

        // With the fragment set as lifecycle owner, LiveData in the binding pushes updates to the
        // views while the fragment is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
