/*
 * Declares the Retrofit user-account endpoints. Sign-up and password recovery send no token. The
 * token header goes on calls that read or update the caller's password, basic info and detail
 * info, and on the call that reads another user's mobile number. Every method returns the server's
 * JSON reply as an Observable.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserService {

    /**
     * Sign-up, captcha sending and password recovery send no token header, so the client needs no
     * prior sign-in to make these calls.
     */
    @POST("users/sign-up")
    Observable<JsonObject> signUp(@Body Object body);

    @POST("users/send-recover-password-captcha")
    Observable<JsonObject> sendRecoverPasswordCaptcha(@Body Object body);

    @POST("users/recover-password")
    Observable<JsonObject> recoverPassword(@Body Object body);

    @PUT("users/mine/password")
    Observable<JsonObject> changeMyPassword(@Header("Lorrotro-Access-Token") String accessToken,
                                            @Body Object body);

    @GET("users/mine/info/basic")
    Observable<JsonObject> getMyBasicInfo(@Header("Lorrotro-Access-Token") String accessToken);

    @PUT("users/mine/info/basic")
    Observable<JsonObject> updateMyBasicInfo(@Header("Lorrotro-Access-Token") String accessToken,
                                             @Body Object body);

    @GET("users/mine/info/detail")
    Observable<JsonObject> getMyDetailInfo(@Header("Lorrotro-Access-Token") String accessToken);

    @PUT("users/mine/info/detail")
    Observable<JsonObject> updateMyDetailInfo(@Header("Lorrotro-Access-Token") String accessToken,
                                              @Body Object body);

    /**
     * The id fills the {id} path segment, so this addresses a given user rather than the fixed
     * mine segment used above.
     */
    @GET("users/{id}/info/mobile")
    Observable<JsonObject> getItsMobile(@Header("Lorrotro-Access-Token") String accessToken,
                                        @Path("id") long id);
}
