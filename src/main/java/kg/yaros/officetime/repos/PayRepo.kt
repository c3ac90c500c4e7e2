/*
 * Requests payment codes or links from six payment providers and publishes each result through its
 * own LiveData. Each public get method sends a PayBody through payService, composes
 * ObserveOnMainThread, and adds the subscription to disposables. Its private handler then routes
 * the reply. A status of 200 sets that provider's LiveData. Any other status goes to
 * checkResponse, and a thrown error goes to onFailure, both with a label and the original body.
 */
package kg.yaros.officetime.repos

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import kg.yaros.officetime.helpers.ObserveOnMainThread
import kg.yaros.officetime.models.LinkResponse
import kg.yaros.officetime.models.OTP
import kg.yaros.officetime.models.PayBody
import kg.yaros.officetime.models.PayboxUrl
import retrofit2.Response

class PayRepo(val disposable: CompositeDisposable) : BaseRepo(disposable) {

    /**
     * Observers receive a new value only on success. A failed request leaves the previous value in
     * place.
     */
    val qPayOtpLiveData = MutableLiveData<OTP>()
    val asisNurOtpLiveData = MutableLiveData<OTP>()
    val elsomOtpLiveData = MutableLiveData<OTP>()
    val elcardOtpLiveData = MutableLiveData<String>()
    val oMoneyOtpLiveData = MutableLiveData<LinkResponse>()
    val payboxOtpLiveData = MutableLiveData<PayboxUrl>()

    fun getAsisNurPayOtp(body: PayBody) {
        // Each subscription joins disposables, so clearing that container cancels any request
        // still in flight.
        disposables.add(payService.getAsisNurOTP(body)
            .compose(ObserveOnMainThread())
            .subscribe({ onGetAsisNurOtp(it, body) }, { onFailure("get asisnur otp", it, body) })
        )
    }

    private fun onGetAsisNurOtp(response: Response<OTP>, body: PayBody) {
        // Only exactly 200 counts as success. For example, 201 or 204 go to checkResponse even
        // though Retrofit treats them as successful.
        if (response.code() != 200) {
            checkResponse("get asisnur otp", response, body)
        } else {
            // Assigning value updates synchronously, and LiveData only allows this on the main
            // thread. If the reply has an empty body, body() is null and null is emitted.
            asisNurOtpLiveData.value = response.body()
        }
    }

    fun getQPayOtp(body: PayBody) {
        disposables.add(payService.getQPayOTP(body)
            .compose(ObserveOnMainThread())
            .subscribe({ onGetQPayOtp(it, body) }, { onFailure("get qPay otp", it, body) })
        )
    }

    private fun onGetQPayOtp(response: Response<OTP>, body: PayBody) {
        if (response.code() != 200) {
            checkResponse("get qPay otp", response, body)
        } else {
            qPayOtpLiveData.value = response.body()
        }
    }

    fun getElsomPayOtp(body: PayBody) {
        disposables.add(payService.getElsomPayCode(body)
            .compose(ObserveOnMainThread())
            .subscribe({ onGetElsomOtp(it, body) }, { onFailure("get elsom otp", it, body) })
        )
    }

    private fun onGetElsomOtp(response: Response<OTP>, body: PayBody) {
        if (response.code() != 200) {
            checkResponse("get elsom otp", response, body)
        } else {
            // postValue hands the value to the main thread later. If several posts happen before
            // delivery, observers see only the last one.
            elsomOtpLiveData.postValue(response.body())
        }
    }

    fun getElcardOtp(body: PayBody) {
        disposables.add(payService.getElcardMobilePayCode(body)
            .compose(ObserveOnMainThread())
            .subscribe({ onGetElcardOtp(it, body) }, { onFailure("get elcard otp", it, body) })
        )
    }

    /**
     * Elcard replies with a raw String body rather than an OTP object.
     */
    private fun onGetElcardOtp(response: Response<String>, body: PayBody) {
        if (response.code() != 200) {
            checkResponse("get elcard otp", response, body)
        } else {
            elcardOtpLiveData.postValue(response.body())
        }
    }

    fun getOMoneyOtp(body: PayBody) {
        disposables.add(payService.getOMoneyPayCode(body)
            .compose(ObserveOnMainThread())
            .subscribe({ onGetOMoneyOtp(it, body) }, { onFailure("get OMoney otp", it, body) })
        )
    }

    /**
     * OMoney replies with a LinkResponse instead of an OTP.
     */
    private fun onGetOMoneyOtp(response: Response<LinkResponse>, body: PayBody) {
        if (response.code() != 200) {
            checkResponse("get OMoney otp", response, body)
        } else {
            oMoneyOtpLiveData.postValue(response.body())
        }
    }

    fun getPayboxOtp(body: PayBody) {
        disposables.add(payService.getPayboxUrl(body)
            .compose(ObserveOnMainThread())
            .subscribe({ onGetPayboxOtp(it, body) }, { onFailure("get paybox otp", it, body) })
        )
    }

    /**
     * Paybox replies with a PayboxUrl, which is stored in payboxOtpLiveData despite that field's
     * OTP name.
     */
    private fun onGetPayboxOtp(response: Response<PayboxUrl>, body: PayBody) {
        if (response.code() != 200) {
            checkResponse("get paybox otp", response, body)
        } else {
            payboxOtpLiveData.postValue(response.body())
        }
    }

}
