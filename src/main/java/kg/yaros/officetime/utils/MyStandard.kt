/*
 * Shows AlertDialogs on a given context and runs small helpers; safeRun turns a thrown exception
 * into an error dialog, and runInMain posts work to the main looper, where dialogs must be shown.
 */
package kg.yaros.officetime.utils

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper

import kg.yaros.officetime.R
import kg.yaros.officetime.app

object MyStandard {

    fun error(pContext: Context, pMessage: String?){
        AlertDialog.Builder(pContext)
                .setTitle(app.getString(R.string.error))
                .setMessage(pMessage)
                .setPositiveButton("OK",null)
                .setCancelable(false)
                .show()
    }

    /**
     * Both buttons dismiss the dialog; a null runnable just closes it.
     */
    fun YesNo(pContext: Context, pStr:String?, pRunnableYes: Runnable?, pRunnableNo:
    Runnable? = null){
        AlertDialog.Builder(pContext)
                .setTitle(null)
                .setMessage(pStr)
                .setPositiveButton(app.getString(R.string.yes)){_,_->pRunnableYes?.run() }
                .setNegativeButton(app.getString(R.string.no)){_,_->pRunnableNo?.run()}
                .show()

    }

    fun message(pContext: Context, pText:String?,pRunnable: Runnable? = null){
        AlertDialog.Builder(pContext)
                .setTitle(null)
                .setMessage(pText)
                .setPositiveButton("OK"){_,_->pRunnable?.run() }
                .show()
    }

    /**
     * Interruption or any other exception is swallowed, so this may return early.
     */
    fun sleep(millis:Long){
        try {
            Thread.sleep(millis)
        }catch (e:Exception){}
    }

    fun safeRun(vRun: Runnable,pContext: Context){
        try {
            // Runs on the caller's thread; only Exception subclasses are caught, other Throwables
            // propagate.
            vRun.run()
        }catch (e:Exception){
            error(pContext, "Ошибка : $e")
        }
    }

    fun runInMain(pRun: Runnable){
        Handler(Looper.getMainLooper()).post(pRun)
    }


}
