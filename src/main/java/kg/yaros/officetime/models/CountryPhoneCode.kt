package kg.yaros.officetime.models

import android.graphics.drawable.Drawable

/**
 * Country dial entry; phoneLength defaults to zero when not given.
 */
class CountryPhoneCode(
    val phoneCode: String,
    val country: String,
    val maskPhone: String,
    val flagIcon: Drawable?,
    val phoneLength: Int = 0
)
