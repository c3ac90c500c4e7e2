package kg.yaros.officetime.utils

class MyDate{
    /**
     * Values are Int milliseconds; DAY is 86,400,000, which still fits in Int.
     */
    val SECONDS = 1000
    val MINUTE = 60 * SECONDS // милисекунд в 1 минуте
    val HOUR = 60 * MINUTE // милисекунд в 1 часе
    val DAY  = 24 * HOUR // милисекунд в 1 дне
}
