/*
 * Displays a screen built entirely from its layout resource, with a companion helper that lets
 * callers open it without building the Intent themselves.
 */
package kg.yaros.officetime.ui.settings.change_phone_number

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kg.yaros.officetime.R

class ChangePhoneNumberActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone_number)
    }

    companion object {

        /**
         * The explicit Intent carries no extras, so the screen gets no input from its caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePhoneNumberActivity::class.java))
        }
    }
}
