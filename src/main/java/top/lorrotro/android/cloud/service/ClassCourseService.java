/*
 * Retrofit endpoints that schedule and unschedule courses for one class, addressed in the path by
 * school, term grade and class ids; each call sends the access token header.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ClassCourseService {
    
    /**
     * schedule sends its course data in the request body, with no course id in the path.
     */
    @POST("schools/{schoolId}/term-grades/{termGradeId}/classes/{classId}/courses/schedule")
    Observable<JsonObject> schedule(@Header("Lorrotro-Access-Token") String authToken,
                                    @Path("schoolId") long schoolId,
                                    @Path("termGradeId") long termGradeId,
                                    @Path("classId") long classId,
                                    @Body Object requestObject);
    
    /**
     * unschedule names the course by path id and sends no body; every id is a primitive long, so
     * none can be null.
     */
    @POST("schools/{schoolId}/term-grades/{termGradeId}/classes/{classId}/courses/{courseId}/unschedule")
    Observable<JsonObject> unschedule(@Header("Lorrotro-Access-Token") String authToken,
                                      @Path("schoolId") long schoolId,
                                      @Path("termGradeId") long termGradeId,
                                      @Path("classId") long classId,
                                      @Path("courseId") long courseId);
}
