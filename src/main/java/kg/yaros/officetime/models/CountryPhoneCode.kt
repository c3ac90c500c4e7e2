package kg.yaros.officetime.models

import android.graphics.drawable.Drawable

/**
 * Country dial entry; phoneLenght defaults to zero when not given.
 */
class CountryPhoneCode(
    val phoneCode: String,
    val country: String,
    val maskPhone: String,
    val flagIcon: Drawable?,
    val phoneLenght: Int = 0
)
