/*
 * Retrofit endpoints for a school's futasks: searching the caller's own, listing or posting
 * uploads for one futask by id, and checking whether the caller has any.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FutaskService {
    
    /**
     * A null lastAnchoredId is left out of the query string.
     */
    @GET("schools/{schoolId}/futasks/uploaders/mine/search")
    Observable<JsonObject> searchByUploaderId(@Header("Lorrotro-Access-Token") String authToken,
                                              @Path("schoolId") long schoolId,
                                              @Query("lastAnchoredId") Long lastAnchoredId);
    
    /**
     * The same path as upload below, read with GET instead of POST.
     */
    @GET("schools/{schoolId}/futasks/{id}/uploads")
    Observable<JsonObject> listUploadByIdAndUploaderId(@Header("Lorrotro-Access-Token") String authToken,
                                                       @Path("schoolId") long schoolId,
                                                       @Path("id") long id);
    
    /**
     * The body is serialized by the configured converter.
     */
    @POST("schools/{schoolId}/futasks/{id}/uploads")
    Observable<JsonObject> upload(@Header("Lorrotro-Access-Token") String authToken,
                                  @Path("schoolId") long schoolId,
                                  @Path("id") long id,
                                  @Body Object requestObject);
    
    /**
     * Takes only the school id and no query parameters.
     */
    @GET("schools/{schoolId}/futasks/uploaders/mine/exists")
    Observable<JsonObject> existsByUploaderId(@Header("Lorrotro-Access-Token") String authToken,
                                              @Path("schoolId") long schoolId);
}
