/*
 * Retrofit endpoints for class-student applications. Applicants search their own applications and
 * submit new ones, while reviewers search a school's unchecked applications and pass or refuse
 * each one. Every id is a boxed Long, so a caller can pass null by mistake.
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

public interface ClassStudentApplicationService {
    
    /**
     * Retrofit leaves a null query value out of the URL, so a null lastAnchoredId sends no anchor;
     * the search is not scoped to a school.
     */
    @GET("class-student-applications/applicants/mine/search")
    Observable<JsonObject> searchMyApply(@Header("Lorrotro-Access-Token") String authToken,
                                          @Query("lastAnchoredId") Long lastAnchoredId);
    
    /**
     * Retrofit rejects a null path value with an IllegalArgumentException, so all three ids must
     * be set.
     */
    @POST("schools/{schoolId}/term-grades/{termGradeId}/classes/{classId}/student-applications/submit")
    Observable<JsonObject> submit(@Header("Lorrotro-Access-Token") String authToken,
                                  @Path("schoolId") Long schoolId,
                                  @Path("termGradeId") Long termGradeId,
                                  @Path("classId") Long classId,
                                  @Body Object requestObject);
    
    /**
     * The unchecked search is scoped only by school, whereas pass and refuse also need term grade
     * and class ids.
     */
    @GET("schools/{schoolId}/class-student-applications/states/unchecked/search")
    Observable<JsonObject> searchUnchecked(@Header("Lorrotro-Access-Token") String authToken,
                                           @Path("schoolId") Long schoolId,
                                           @Query("lastAnchoredId") Long lastAnchoredId);
    
    /**
     * pass and refuse share the same path shape except for the last segment, and both send a body
     * that the configured converter serializes.
     */
    @POST("schools/{schoolId}/term-grades/{termGradeId}/classes/{classId}/student-applications/states/unchecked/ids/{id}/pass")
    Observable<JsonObject> pass(@Header("Lorrotro-Access-Token") String authToken,
                                @Path("schoolId") Long schoolId,
                                @Path("termGradeId") Long termGradeId,
                                @Path("classId") Long classId,
                                @Path("id") Long id,
                                @Body Object requestObject);
    
    /**
     * The id is the application's id, nested under the class it applies to.
     */
    @POST("schools/{schoolId}/term-grades/{termGradeId}/classes/{classId}/student-applications/states/unchecked/ids/{id}/refuse")
    Observable<JsonObject> refuse(@Header("Lorrotro-Access-Token") String authToken,
                                  @Path("schoolId") Long schoolId,
                                  @Path("termGradeId") Long termGradeId,
                                  @Path("classId") Long classId,
                                  @Path("id") Long id,
                                  @Body Object requestObject);
}
