/*
 * Shared base for the repository classes: a subclass adds each request's subscription to
 * getDisposables(), takes its API service from one of the getters, and on a failed call or an
 * unexpected reply calls onFailure or checkResponse. Both paths run log first and only then post
 * on errorLiveData, so the record is written before a screen reacts.
 */
package kg.yaros.officetime.repos;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Collection;

import io.reactivex.disposables.CompositeDisposable;
import kg.yaros.officetime.api.AzureImageService;
import kg.yaros.officetime.api.AzureService;
import kg.yaros.officetime.api.ImageServerApi;
import kg.yaros.officetime.api.PayService;
import kg.yaros.officetime.api.YarosService;
import kg.yaros.officetime.helpers.DateConvertKt;
import kg.yaros.officetime.models.Logs;
import kg.yaros.officetime.models.Office;
import kg.yaros.officetime.models.Organization;
import retrofit2.Response;

import static org.koin.java.KoinJavaComponent.get;

/**
 * Base of the repositories: the API services of Koin's apiModule, the requests' disposables and the
 * error path. A failed request is stored as a log, sent to the log chat and reported on
 * errorLiveData.
 */
public abstract class BaseRepo {
    private final CompositeDisposable disposables;
    /**
     * Built on the same CompositeDisposable, so its Telegram sends are disposed together with the
     * subclass's requests.
     */
    private final TelegramRepo telegramRepo;
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public BaseRepo(CompositeDisposable disposables) {
        this.disposables = disposables;
        this.telegramRepo = new TelegramRepo(disposables);
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Each getter asks Koin anew on every call and keeps no field, so Koin must be started with
     * these types defined before any getter runs.
     */
    public YarosService getYarosService() {
        return get(YarosService.class);
    }

    public AzureService getAzureService() {
        return get(AzureService.class);
    }

    public AzureImageService getAzureImageService() {
        return get(AzureImageService.class);
    }

    public ImageServerApi getImageService() {
        return get(ImageServerApi.class);
    }

    public PayService getPayService() {
        return get(PayService.class);
    }

    public void sendPhoto(Collection<String> pUrls, String text, String chatId) {
        telegramRepo.sendPhoto(pUrls, text, chatId);
    }

    /**
     * The request did not get a reply, e.g. no network.
     */
    public void onFailure(String requestName, Throwable t, Object body) {
        // A Throwable may carry no message, and then its toString is used, e.g. a bare IOException
        // gives "java.io.IOException".
        String message = t.getMessage() != null ? t.getMessage() : t.toString();
        // Code 0 marks a call with no HTTP reply, since real status codes are never below 100.
        log(requestName, 0, message, body);
        errorLiveData.postValue(message);
    }

    public void checkResponse(String requestName, Response<?> response) {
        checkResponse(requestName, response, null);
    }

    /**
     * The reply was not the one expected, e.g. an error code.
     */
    public void checkResponse(String requestName, Response<?> response, Object body) {
        String responseBody;
        try {
            // A non-2xx reply carries its text in errorBody, read once here; otherwise the parsed
            // body is turned back into JSON. Reading can throw, and then the exception text is
            // logged instead.
            responseBody = response.errorBody() != null ? response.errorBody().string() : new Gson().toJson(response.body());
        } catch (Exception e) {
            responseBody = e.toString();
        }
        log(requestName, response.code(), responseBody, body);
        // The screen sees only the code, e.g. a 500 reply posts "Ошибка сервера: Код 500", while
        // the body goes to the log.
        errorLiveData.postValue("Ошибка сервера: Код " + response.code());
    }

    private void log(String requestName, int code, String responseBody, Object body) {
        // One timestamp feeds both the millisecond field and the formatted text, so the two always
        // agree.
        long now = Calendar.getInstance().getTimeInMillis();
        Organization org = Office.Companion.getOrg();
        Logs log = new Logs(requestName, code, responseBody, body == null ? null : new Gson().toJson(body),
                org == null ? null : org.getName(), org == null ? null : org.getOrgId(), -1, now,
                DateConvertKt.convertLongToDateWithTimeSeconds(now));
        Office.Companion.insertLog(log);
        telegramRepo.sendLogsMessage(log);
    }
}
