/*
 * Full-screen dialog that inflates the pdf_viewer_dialog layout. newInstance builds it through the
 * no-argument constructor and adds no behaviour beyond that layout.
 */
package kg.yaros.officetime.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kg.yaros.officetime.R

class PdfViewerDialog : FullScreenDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(_path: String) = PdfViewerDialog()
    }

    private lateinit var pdfPath: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.pdf_viewer_dialog, container, false)
    }
}
