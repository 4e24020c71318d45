// Part of the backend stand-in (BackendServer): a business error.
package top.lorrotro.backend;

/** A business error: answered as HTTP 200 {statusCode: "ERROR", errorCode}. */
public class ApiError extends RuntimeException {

    public ApiError(String errorCode) {
        super(errorCode);
    }
}
