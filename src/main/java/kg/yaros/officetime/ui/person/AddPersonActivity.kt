package kg.yaros.officetime.ui.person

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import kg.yaros.officetime.R
import kg.yaros.officetime.helpers.isCameraAndStorageGrantedPermissions
import kg.yaros.officetime.viewmodel.OfficeViewModel

/**
 * Hosts the add-employee wizard (navigation add_person_navigation): name, roles and departments,
 * photo, work hours, success.
 */
class AddPersonActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AddPersonActivity::class.java))
        }
    }

    // The instance that RolePersonFragment gets with activityViewModels()
    private val viewModel: OfficeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_person)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 5 is the camera and storage permission request code, as in MainActivity
        if (requestCode == 5) {
            // Posts the current state of both permissions, not just this request's grantResults.
            // Observers then see the real grant even after a partial denial.
            viewModel.cameraPermissionLiveData.postValue(isCameraAndStorageGrantedPermissions())
        }
    }
}
