/*
 * Holds an AuthTelegramRepo that registers its subscriptions in this view model's container, so
 * clearing the view model disposes them.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.repos.AuthTelegramRepo

class AuthTelegramViewModel : ViewModel()  {
    val disposables = CompositeDisposable()
    /**
     * Public so the screen can call the repo directly.
     */
    val repo: AuthTelegramRepo = AuthTelegramRepo(disposables)


    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
