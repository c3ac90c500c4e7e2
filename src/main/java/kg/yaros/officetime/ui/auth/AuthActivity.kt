package kg.yaros.officetime.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kg.yaros.officetime.R

/**
 * Hosts the sign-in and registration screens (navigation graph nav_auth, started at the auth menu).
 */
class AuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
    }

    companion object {
        /**
         * Lets Java callers write AuthActivity.start(context) without Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AuthActivity::class.java))
        }
    }
}
