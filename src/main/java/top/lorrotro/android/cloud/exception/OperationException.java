/*
 * Unchecked exception for a server-reported error, holding the error code and the optional result
 * element; AppResponseInterceptor creates it.
 */
package top.lorrotro.android.cloud.exception;

/**
 * 服务端异常
 */

public final class OperationException extends RuntimeException {
    
    private final String mCode;
    /**
     * Null when the error response had no "result".
     */
    private final Object mResult;
    
    public OperationException(String code, Object result) {
        mCode = code;
        mResult = result;
    }
    
    public String getCode() {
        return mCode;
    }
    
    public Object getResult() {
        return mResult;
    }
}
