/*
 * Generic envelope holding an ok flag and a result of type T.
 */
package kg.yaros.officetime.models

class TelegramResponse<T>(
    val ok: Boolean,
    val result: T
)
