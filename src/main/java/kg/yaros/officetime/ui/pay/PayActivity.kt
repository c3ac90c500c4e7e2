/*
 * Hosts the payment screen by inflating its layout; other screens open it through the companion
 * start method.
 */
package kg.yaros.officetime.ui.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kg.yaros.officetime.R

class PayActivity : AppCompatActivity() {

    companion object {
        /**
         * Launches with no extras, so the activity's intent starts empty.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PayActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
    }

}
