/*
 * Requests a payment link for a PayOrder from a chosen payment service, paylercom by default. It
 * reports either the parsed response or a text error through two LiveData fields. The subscription
 * goes into the disposables passed up to TelegramRepo. Values are assigned with setValue, which
 * LiveData accepts only on the main thread.
 */
package kg.yaros.officetime.repos

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import kg.yaros.officetime.api.ApiNewPS
import kg.yaros.officetime.api.MyNewPsResponse
import kg.yaros.officetime.api.PayOrder
import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.network.NewPaymentClient
import retrofit2.Response

class NewPayRepo(override val disposables: CompositeDisposable) : TelegramRepo(disposables) {
    val successLiveData = MutableLiveData<MyNewPsResponse>()
    val errorLiveData = MutableLiveData<String>()

    fun createLink(pPay: PayOrder, pVendor: ApiNewPS.PaymentService = ApiNewPS.PaymentService.paylercom) {
        // A new client and service are built on every call rather than kept in a field.
        val tNewPS = NewPaymentClient().newPaymentsClient.create(ApiNewPS::class.java)
        disposables.add(
            tNewPS.createLink(pPay, pVendor)
                .compose(ObserveOnMainThread())
                .subscribe(
                    { onSuccess(it) },
                    { onError(it) }
                )
        )
    }

    private fun onError(it: Throwable) {
        // A host lookup failure becomes a fixed connectivity message; otherwise the exception
        // message is shown, falling back to toString when it is null.
        if (it.message?.startsWith("Unable to resolve host") == true) {
            errorLiveData.value = "Проверьте интернет соединение"
        } else if (it.message != null) {
            errorLiveData.value = it.message
        } else {
            errorLiveData.value = "Ошибка ${it.toString()}"
        }
    }

    private fun onSuccess(it: Response<MyNewPsResponse>) {
        if (it.isSuccessful) {
            // isSuccessful covers every 2xx code, so a 201 or 204, for example, skips the body and
            // posts the HTTP reason phrase.
            when (it.code()) {
                200 -> {
                    val response = it.body()
                    if (response?.isOk() == true) {
                        successLiveData.value = response
                    } else {
                        // A body that fails isOk posts its info text, or a generic error when info
                        // or the body is null.
                        errorLiveData.value = response?.info ?: "Ошибка"
                    }
                }
                else -> {
                    errorLiveData.value = it.message()
                }
            }
        } else {
            errorLiveData.value = " Код возврата : ${it.code()} -  ${it.message()}"
        }
    }
}
