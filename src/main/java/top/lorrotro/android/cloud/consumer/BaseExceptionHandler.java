/*
 * Handles errors from RxJava subscriptions. An OperationException goes to an optional per-call
 * consumer. Any other throwable becomes a blocking alert dialog whose text reports a network error
 * for IOException and an unknown error otherwise. The dialog appears only while Foreground reports
 * the app in the foreground, and confirming it rethrows the original throwable wrapped in a
 * RuntimeException.
 */
package top.lorrotro.android.cloud.consumer;

import android.annotation.SuppressLint;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sjl.foreground.Foreground;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import top.lorrotro.android.R;
import top.lorrotro.android.cloud.exception.OperationException;

/**
 * 公共异常处理器
 */

public class BaseExceptionHandler implements Consumer<Throwable> {
    
    private Context mContext;
    /**
     * May be null; when it is, accept drops operation exceptions, and the server-error toast and
     * session events come only from the response interceptor.
     */
    private Consumer<OperationException> mOperationExceptionConsumer;
    
    public BaseExceptionHandler(Context context) {
        // With no consumer, every OperationException is ignored by this handler.
        this(context, null);
    }
    
    public BaseExceptionHandler(Context context,
                                Consumer<OperationException> operationExceptionConsumer) {
        mContext = context;
        mOperationExceptionConsumer = operationExceptionConsumer;
    }
    
    @SuppressLint("CheckResult")
    @Override
    public void accept(Throwable exc) throws Exception {
        if (exc instanceof OperationException) {
            if (mOperationExceptionConsumer != null) {
                mOperationExceptionConsumer.accept((OperationException) exc);
            }
        } else {
            // The default text; IOException replaces it, so a timeout or a failed connection shows
            // the network message.
            String message = mContext.getString(R.string.msg__unknown_exception);
            if (exc instanceof IOException) {
                message = mContext.getString(R.string.msg__network_exception);
            }
            // In the background no dialog is shown and the error goes nowhere.
            if (Foreground.get()
                .isForeground()) {
                // autoDismiss(false) and cancelable(false) keep the dialog open until the positive
                // button is pressed.
                new MaterialDialog.Builder(mContext).autoDismiss(false)
                    .cancelable(false)
                    .title(R.string.txt__alert)
                    .content(message)
                    .positiveText(R.string.txt__confirm)
                    .onPositive((dialog, which) -> {
                        // Confirming throws from inside the click callback and wraps the original
                        // throwable.
                        throw new RuntimeException(exc);
                    })
                    .show();
            }
        }
    }
}
