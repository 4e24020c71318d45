/*
 * Turns each JSON response envelope from the cloud API into either its "result" object or an error
 * stream, and is meant to be used in an RxJava chain through flatMap. The constructor loads, once,
 * a properties table that maps error codes to toast text from a raw resource. apply then checks
 * "statusCode". On "ERROR" it posts EventBus events for an unauthorized session and for a known
 * toast message, then emits an OperationException that carries the error code and the optional
 * result.
 */
package top.lorrotro.android.cloud.consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

import top.lorrotro.android.R;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.exception.OperationException;
import top.lorrotro.android.event.ActionEnum;
import top.lorrotro.android.event.Event;

/**
 * 响应拦截器
 */

public class AppResponseInterceptor implements Function<JsonObject, Observable<JsonObject>> {
    
    /**
     * Maps an error code to its toast text; after the constructor it is only read through
     * getProperty.
     */
    private Properties mPropsErrorToastMessage;
    
    public AppResponseInterceptor(LorrotroApp app) {
        mPropsErrorToastMessage = new Properties();
        // try-with-resources closes the reader even when load fails; InputStreamReader without a
        // charset decodes with the platform default.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(
                    app.getResources()
                        .openRawResource(R.raw.cloud_error_toast_message)
                )
            )) {
            mPropsErrorToastMessage.load(reader);
        } catch (IOException ex) {
            // An unreadable resource makes construction fail with an unchecked exception, so an
            // interceptor never exists with an empty table.
            throw new RuntimeException(ex);
        }
    }
    
    @Override
    public Observable<JsonObject> apply(JsonObject responseObject) {
        // "statusCode" must be present: JsonObject.get returns null for a missing key, and
        // getAsString on it throws NullPointerException.
        String statusCode = responseObject.get("statusCode").getAsString();
        if (statusCode.equals("ERROR")) {
            String errorCode = responseObject.get("errorCode").getAsString();
            JsonElement result = null;
            // On an error, "result" is optional, and null goes into the exception when it is
            // absent.
            if (responseObject.has("result")) {
                result = responseObject.get("result");
            }
            // 异常会话拦截
            if (errorCode.equals("AUTH.UNAUTHORIZED")) {
                // The unauthorized event is posted in addition to the toast and the error, not
                // instead of them.
                EventBus.getDefault()
                    .post(new Event(ActionEnum.SESSION__UNAUTHORIZED, null));
            }
            // 错误弹出消息提示
            String toastMessage = mPropsErrorToastMessage.getProperty(errorCode);
            if (toastMessage != null) {
                EventBus.getDefault()
                    .post(new Event(ActionEnum.ERROR__TOAST, toastMessage));
            }
            // The error reaches subscribers through onError, where BaseExceptionHandler can route
            // it to a per-call consumer.
            return Observable.error(new OperationException(errorCode, result));
        } else {
            // Any status other than "ERROR" counts as success, and "result" must then be a JSON
            // object, or getAsJsonObject throws.
            JsonObject result = responseObject.get("result")
                .getAsJsonObject();
            return Observable.just(result);
        }
    }
}
