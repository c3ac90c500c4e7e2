/*
 * Shows the launch layout and exposes a static start helper that opens this screen as the root of
 * a new task.
 */
package kg.yaros.officetime.ui.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kg.yaros.officetime.R

class LaunchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
    }


    override fun onStop() {
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LaunchActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK discards every activity in the existing task,
                // so Back cannot return to earlier screens from here.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent)
        }
    }
}
