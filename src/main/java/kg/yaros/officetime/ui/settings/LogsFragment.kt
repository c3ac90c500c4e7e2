/*
 * Shows the past week's log entries in a list and lets the user send the logs file through the
 * injected TelegramViewModel. When the view is created, observers for send success and error are
 * attached, the list is filled, and the load button is wired up. Pressing the button sends the
 * file and disables the button; an error re-enables it.
 */
package kg.yaros.officetime.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import kg.yaros.officetime.R
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.toast
import kg.yaros.officetime.extensions.disable
import kg.yaros.officetime.extensions.enable
import kg.yaros.officetime.helpers.getLogsFile
import kg.yaros.officetime.models.Logs
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.ui.adapter.LogsAdapter
import kg.yaros.officetime.viewmodel.TelegramViewModel

import org.koin.android.ext.android.inject

class LogsFragment : Fragment() {
    private val viewmodel: TelegramViewModel by inject()
    private lateinit var logsAdapter: LogsAdapter
    /**
     * Replaced in initRecyclerView, so loadLogs sees the past week's entries; if there are none,
     * the button does nothing.
     */
    private var logs: ArrayList<Logs> = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_logs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initRecyclerView()
        requireView().findViewById<LinearLayout>(R.id.loadBtn).onClick {
            loadLogs()
        }
    }

    private fun loadLogs() {
        if (logs.isNotEmpty()) {
            viewmodel.sendDocument(getLogsFile())
            // The button stays disabled after a successful send, so further taps cannot send the
            // file again.
            requireView().findViewById<LinearLayout>(R.id.loadBtn).disable()
        }
    }


    private fun initRecyclerView() {
        logs = Office.getLogsLastAWeek()
        logsAdapter = LogsAdapter()
        logsAdapter.setData(logs)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = logsAdapter
    }

    private fun initViewModel() {
        // Observers are tied to the view's lifecycle, so they go with this fragment's view.
        viewmodel.successLiveData.observe(viewLifecycleOwner, {
            onSuccessSendFile()
        })
        viewmodel.errorLiveData.observe(viewLifecycleOwner, {
            onErrorSendFile(it)
        })
    }

    private fun onErrorSendFile(message: String) {
        toast(message)
        // Re-enabling the button lets the user retry after a failed send.
        requireView().findViewById<LinearLayout>(R.id.loadBtn).enable()
    }


    /**
     * Only a toast is shown, and the button stays disabled.
     */
    private fun onSuccessSendFile() {
        toast(getString(R.string.logs_uploaded_to_telegram))
    }

}
