/*
 * Decides where the app goes at startup once a network is present. Connectivity broadcasts swap
 * the loading layout for a no-network layout and back. Each connected event waits 700 ms, then
 * looks for an organization in Office.org or in the cache under "org". With one, it starts the
 * data request through LoaderViewModel, checks logs through TelegramViewModel and later opens
 * MainActivity; without one, it goes to onboarding. Both delays share one main-thread handler,
 * which is cleared along with the view.
 */
package kg.yaros.officetime.ui.launch.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.safeNavigate
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.ui.MainActivity
import kg.yaros.officetime.utils.getCacheData
import kg.yaros.officetime.utils.subscribeToTopic
import kg.yaros.officetime.viewmodel.LoaderViewModel
import kg.yaros.officetime.viewmodel.TelegramViewModel
import org.koin.android.ext.android.inject

class LoaderFragment : Fragment() {

    private val telegramViewModel: TelegramViewModel by inject()
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_loader, container, false)

    }


    /**
     * Only the Office.org branch subscribes to the organization's topic; the cached branch just
     * loads data. A null cache, a cached value that is not an Organization, or an exception thrown
     * while loading all fall back to onboarding.
     */
    private fun checkUserData() {
        if (Office.org != null){
            asyncData(Office.org!!)
            subscribeToTopic(Office.org!!.orgId)
        }else {
            val cacheData = getCacheData(requireContext(), "org")

            if (cacheData != null){

                try {
                    when(cacheData){
                        is Organization -> asyncData(cacheData)
                        else -> navigateToOnBoarding()
                    }
                }catch (ex: Exception){
                    navigateToOnBoarding()
                }

            }else {
               navigateToOnBoarding()
            }

        }

    }

    private fun navigateToOnBoarding() {
        val directions =
            LoaderFragmentDirections.actionLoaderFragmentToOnBoardingFragment()

        findNavController().safeNavigate(directions, R.id.loaderFragment)
    }

    private val viewModel by inject<LoaderViewModel>()
    private fun asyncData(organization: Organization) {

        viewModel.getAsyncDataWithOrg(organization.orgId)

        // Opens the main screen 1800 ms after the request starts, whether or not the data has
        // arrived; the callback is cancelled if the fragment's view goes away.
        handler.postDelayed({
            navigateToMainActivity()
        }, 1800)

        telegramViewModel.checkLogs()
    }

    private fun navigateToMainActivity() {
        // The second argument is always true, and the "notification" extra of the activity's
        // launch intent is forwarded, which is null when the intent lacks it.
        MainActivity.start(
            requireContext(),
            true,
            requireActivity().intent.getSerializableExtra("notification")
        )
        // Finishing the host activity removes the loader from the back stack once MainActivity is
        // started.
        requireActivity().finish()

    }

    // Switches between the loader and the "no network" screen on connectivity changes
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // A sticky broadcast is delivered on registration, so every start triggers connected() or
        // disconnected() once even without a network change.
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without this extra counts as connected, since the default is false.
            val noConn = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
            if (noConn){
                disconnected()
            }else{
                connected()
            }
        }
    }

    private fun disconnected() {
        // requireView throws if no view exists, but the receiver only runs between onStart and
        // onStop, while the view is present.
        requireView().findViewById<ConstraintLayout>(R.id.loaderContainer)?.setGone()

        requireView().findViewById<View>(R.id.network_container)?.setVisible()
    }

    private fun connected() {
        requireView().findViewById<ConstraintLayout>(R.id.loaderContainer)?.setVisible()

        requireView().findViewById<View>(R.id.network_container)?.setGone()

        // Each connected event schedules its own check, so the decision runs 700 ms after the
        // layouts switch.
        handler.postDelayed({
            checkUserData()
        }, 700)
    }

    override fun onStop() {
        super.onStop()
        requireContext().unregisterReceiver(broadcastReceiver)
    }

    override fun onStart() {
        super.onStart()

        // Registered in onStart and unregistered in onStop, so a pause and resume in between
        // leave the one registration as it is.
        requireContext().registerReceiver(broadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback on this handler, covering both the 700 ms
        // check and the 1800 ms navigation.
        handler.removeCallbacksAndMessages(null)
    }

}
