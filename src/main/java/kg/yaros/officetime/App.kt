/*
 * Application entry point: onCreate stores the instance in a file-level lateinit, so app and
 * getApp() can return it anywhere, then starts Koin with the three modules.
 */
package kg.yaros.officetime

import android.app.Application
import kg.yaros.officetime.di.module.apiModule
import kg.yaros.officetime.di.module.appModule
import kg.yaros.officetime.di.module.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

private lateinit var instance: App

/**
 * The application object, used across the app as its global Context.
 */
val app: App
    @JvmName("app") get() = instance

fun getApp(): App = instance

open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Reading app or getApp() before this line throws UninitializedPropertyAccessException.
        instance = this
        startKoin {
            androidContext(this@App)
            modules(appModule, apiModule, viewModelModule)
        }
    }
}
