/*
 * Shows the second onboarding page by inflating its fixed layout and holds no state or logic;
 * newInstance takes no arguments and does the same as calling the constructor.
 */
package kg.yaros.officetime.ui.launch.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import kg.yaros.officetime.R

import kotlin.jvm.JvmStatic

class OnBoardingTwoFragment : Fragment() {


    companion object {
        @JvmStatic
        fun newInstance() = OnBoardingTwoFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_on_boarding_two, container, false)


}
