/*
 * Owns a public NewPayRepo whose subscriptions share a container that is emptied when the view
 * model is cleared.
 */
package kg.yaros.officetime.viewmodel

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kg.yaros.officetime.repos.NewPayRepo

class PayViewModel : ViewModel()  {
    val disposables = CompositeDisposable()
    val newPayRepo: NewPayRepo = NewPayRepo(disposables)


    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
