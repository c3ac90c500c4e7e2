/*
 * Opens the bot link with phone and hash directly in the Telegram app; any launch failure becomes
 * an error dialog on pActivity.
 */
package kg.yaros.officetime.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import kg.yaros.officetime.app

object MyTelegram {
    fun openTelegramForCheck(pPhone: String, pHash: String, pActivity: Context){
        try {
            val url = "https://t.me/ExampleAuthorizeBot?start=3344-$pPhone-$pHash"
            // The logged link leaves out the hash.
            Log.d("TELEGRAM", "https://t.me/ExampleAuthorizeBot?start=3344-$pPhone")
            val intent = Intent(Intent.ACTION_VIEW,
            Uri.parse(url))
            // started from the application context, so a new task is required
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Pinning the package makes a missing Telegram app throw rather than open a browser.
            intent.setPackage("org.telegram.messenger")

            app.startActivity(intent)
        }catch (e: Exception){
            MyStandard.error(pActivity, "Телеграм не установлен. Установите пожалуйста телеграм. Ошибка : ${e.message} ")
        }
    }
}
