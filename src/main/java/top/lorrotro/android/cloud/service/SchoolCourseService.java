/*
 * Retrofit endpoints that list a school's course names and fetch one school course by name.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface SchoolCourseService {
    
    /**
     * Listing names sends no access token header.
     */
    @GET("schools/{schoolId}/school-courses/list-names")
    Observable<JsonObject> listNames(@Path("schoolId") long schoolId);
    
    /**
     * The name goes into a path segment, and Retrofit URL-encodes path values by default, so names
     * with spaces or slashes are escaped.
     */
    @GET("schools/{schoolId}/school-courses/names/{name}")
    Observable<JsonObject> getByName(@Header("Lorrotro-Access-Token") String authToken,
                                     @Path("schoolId") long schoolId,
                                     @Path("name") String name);
}
