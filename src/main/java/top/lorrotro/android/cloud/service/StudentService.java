/*
 * Declares the Retrofit endpoints that assign a student to, or remove one from, a teaching class
 * in a school. Each sends a POST with the access token header and a caller-built body, and returns
 * the JSON reply as an Observable.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface StudentService {

    /**
     * schoolId is a boxed Long. Retrofit rejects a null path value with an
     * IllegalArgumentException when it builds the request.
     */
    @POST("schools/{schoolId}/students/assume-teaching-class")
    Observable<JsonObject> assumeTeachingClass(@Header("Lorrotro-Access-Token") String accessToken,
                                               @Path("schoolId") Long schoolId,
                                               @Body Object body);

    @POST("schools/{schoolId}/students/unassume-teaching-class")
    Observable<JsonObject> unassumeTeachingClass(@Header("Lorrotro-Access-Token") String accessToken,
                                                 @Path("schoolId") Long schoolId,
                                                 @Body Object body);
}
