/*
 * Retrofit endpoints that look up a school by code without a token and list the caller's schools
 * with one.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface SchoolService {
    
    /**
     * The code is URL-encoded as a path segment.
     */
    @GET("schools/code/{code}")
    Observable<JsonObject> getByCode(@Path("code") String code);
    
    @GET("schools/mine")
    Observable<JsonObject> listMySchools(@Header("Lorrotro-Access-Token") String authToken);
}
