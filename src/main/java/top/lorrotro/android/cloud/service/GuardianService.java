/*
 * Retrofit endpoints for the guardian relation: binding and unbinding a child with a request body,
 * and listing the caller's children or guardians.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GuardianService {
    
    /**
     * Bind and unbind are both POSTs that carry the child details only in the body.
     */
    @POST("guardians/bound-child")
    Observable<JsonObject> boundChild(@Header("Lorrotro-Access-Token") String authToken,
                                      @Body Object requestObject);
    
    @POST("guardians/unbind-child")
    Observable<JsonObject> unbindChild(@Header("Lorrotro-Access-Token") String authToken,
                                       @Body Object requestObject);
    
    /**
     * The two list calls take only the access token, with "mine" in the path.
     */
    @GET("guardians/mine/children/list")
    Observable<JsonObject> listMyChildren(@Header("Lorrotro-Access-Token") String authToken);
    
    @GET("guardians/mine/guardians/list")
    Observable<JsonObject> listMyGuardians(@Header("Lorrotro-Access-Token") String authToken);
}
