/*
 * An activity whose onCreate only sets its layout; the companion's start launches it from any
 * Context with an explicit Intent and no extras, so it needs no arguments.
 */
package kg.yaros.officetime.ui.settings.change_password

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kg.yaros.officetime.R

/**
 * Hosts the password change: current password, SMS code, new password.
 */
class ChangePasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePasswordActivity::class.java))
        }
    }
}
