package kg.yaros.officetime.utils

import kotlin.random.Random

/**
 * getCodeForCheck returns 100000 to 999999, because the upper bound of nextInt is exclusive. The
 * code therefore always has six digits.
 */
object MyMath {
    /**
     * A new random six-digit code, sent through Telegram to confirm a phone.
     */
    fun getCodeForCheck() = Random.nextInt(100000, 1000000)
}
