/*
 * Retrofit endpoints to assume and unassume the head-teacher role of one class, addressed by
 * school, term grade and class ids.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HeadTeacherService {
    
    /**
     * Sends no body; the class comes only from the primitive path ids and the caller from the
     * token.
     */
    @POST("schools/{schoolId}/term-grades/{termGradeId}/classes/{classId}/head-teachers/assume")
    Observable<JsonObject> assume(@Header("Lorrotro-Access-Token") String authToken,
                                  @Path("schoolId") long schoolId,
                                  @Path("termGradeId") long termGradeId,
                                  @Path("classId") long classId);
    
    /**
     * The same path as assume except for the last segment.
     */
    @POST("schools/{schoolId}/term-grades/{termGradeId}/classes/{classId}/head-teachers/unassume")
    Observable<JsonObject> unassume(@Header("Lorrotro-Access-Token") String authToken,
                                    @Path("schoolId") long schoolId,
                                    @Path("termGradeId") long termGradeId,
                                    @Path("classId") long classId);
}
