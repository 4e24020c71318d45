/*
 * Retrofit declarations for signing in and out, each emitting the raw response envelope as a
 * JsonObject.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthService {
    
    /**
     * Sign-in sends no access token header, while sign-out needs one.
     */
    @POST("auth/sign-in")
    Observable<JsonObject> signIn(@Body Object requestObject);
    
    @POST("auth/sign-out")
    Observable<JsonObject> signOut(@Header("Lorrotro-Access-Token") String authToken,
                                   @Body Object requestObject);
}
