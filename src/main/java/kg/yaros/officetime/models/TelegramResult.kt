/*
 * Holds a FromTelegram and a ChatTelegram value; neither is nullable.
 */
package kg.yaros.officetime.models

class TelegramResult(
    val from: FromTelegram,
    val chat: ChatTelegram
)
