/*
 * Shows the password recovery screen from its layout; start() is how other screens open it,
 * packing the chosen country's name and the typed phone into the launching Intent.
 */
package kg.yaros.officetime.ui.auth.recovery_password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import androidx.appcompat.app.AppCompatActivity
import kg.yaros.officetime.R
import kg.yaros.officetime.models.CountryPhoneCode

/**
 * Hosts the password recovery steps (navigation graph nav_recovery_password). The extras "country"
 * (the country's name) and "phone" prefill RecoveryPasswordPhoneFragment.
 */
class RecoveryPasswordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recovery_password)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, country: CountryPhoneCode, phone: Editable?) {
            context.startActivity(Intent(context, RecoveryPasswordActivity::class.java).apply {
                putExtra("country", country.country)
                // A null Editable puts a null String under "phone", so the extra can be present
                // yet null.
                putExtra("phone", phone?.toString())
            })
        }
    }
}
