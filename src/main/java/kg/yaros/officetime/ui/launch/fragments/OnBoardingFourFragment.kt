/*
 * Plays a bundled raw video behind a play button: the button starts playback and hides itself, and
 * it reappears when playback ends. newInstance only constructs the fragment, with no arguments.
 */
package kg.yaros.officetime.ui.launch.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible

class OnBoardingFourFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_on_boarding_four, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The android.resource scheme, with the package name and the numeric raw id, addresses the
        // video inside the app package.
        val path = "android.resource://"+requireActivity().packageName+"/"+ R.raw.lkp_sshot

        val uri = Uri.parse(path)
        requireView().findViewById<VideoView>(R.id.videoView).setVideoURI(uri)
        // seekTo takes milliseconds, so the video is positioned 7 ms in before anything is played.
        requireView().findViewById<VideoView>(R.id.videoView).seekTo(7)

        requireView().findViewById<ImageView>(R.id.playBtn).onClick {
            requireView().findViewById<VideoView>(R.id.videoView).start()
            requireView().findViewById<ImageView>(R.id.playBtn).setGone()
        }


        // Showing the button again lets a later tap call start once more.
        requireView().findViewById<VideoView>(R.id.videoView).setOnCompletionListener {
            requireView().findViewById<ImageView>(R.id.playBtn).setVisible()
        }
    }


    companion object {

        @JvmStatic
        fun newInstance() =
            OnBoardingFourFragment()
    }
}
