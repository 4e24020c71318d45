/*
 * Retrofit endpoints for school-staff applications. Applicants search their own and submit to a
 * school, while reviewers search unchecked applications and pass or refuse them, with a separate
 * endpoint for teacher and for worker staff types. Ids are boxed Long.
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

public interface SchoolStaffApplicationService {
    
    /**
     * Not school-scoped; a null lastAnchoredId is left out of the URL.
     */
    @GET("school-staff-applications/applicants/mine/search")
    Observable<JsonObject> searchMyApply(@Header("Lorrotro-Access-Token") String authToken,
                                          @Query("lastAnchoredId") Long lastAnchoredId);
    
    /**
     * Retrofit rejects a null schoolId path value, so it must be set; the application data goes in
     * the body.
     */
    @POST("schools/{schoolId}/staff-applications/submit")
    Observable<JsonObject> submit(@Header("Lorrotro-Access-Token") String authToken,
                                  @Path("schoolId") Long schoolId,
                                  @Body Object requestObject);
    
    /**
     * The teacher and worker searches are identical except for the staff-type path segment, so
     * callers pick the endpoint by type.
     */
    @GET("schools/{schoolId}/staff-applications/states/unchecked/staff-types/teacher/search")
    Observable<JsonObject> searchUncheckedForTeacher(@Header("Lorrotro-Access-Token") String authToken,
                                                     @Path("schoolId") Long schoolId,
                                                     @Query("lastAnchoredId") Long lastAnchoredId);
    
    /**
     * Same parameters as the teacher search above.
     */
    @GET("schools/{schoolId}/staff-applications/states/unchecked/staff-types/worker/search")
    Observable<JsonObject> searchUncheckedForWorker(@Header("Lorrotro-Access-Token") String authToken,
                                                    @Path("schoolId") Long schoolId,
                                                    @Query("lastAnchoredId") Long lastAnchoredId);
    
    /**
     * Unlike class-student applications, staff pass and refuse need only the school and
     * application ids, and no term grade or class.
     */
    @POST("schools/{schoolId}/staff-applications/states/unchecked/staff-types/teacher/ids/{id}/pass")
    Observable<JsonObject> passForTeacher(@Header("Lorrotro-Access-Token") String authToken,
                                          @Path("schoolId") Long schoolId,
                                          @Path("id") Long id,
                                          @Body Object requestObject);
    
    /**
     * The worker counterpart of passForTeacher, with the same parameters.
     */
    @POST("schools/{schoolId}/staff-applications/states/unchecked/staff-types/worker/ids/{id}/pass")
    Observable<JsonObject> passForWorker(@Header("Lorrotro-Access-Token") String authToken,
                                         @Path("schoolId") Long schoolId,
                                         @Path("id") Long id,
                                         @Body Object requestObject);
    
    /**
     * refuse mirrors pass per staff type, and both send a body.
     */
    @POST("schools/{schoolId}/staff-applications/states/unchecked/staff-types/teacher/ids/{id}/refuse")
    Observable<JsonObject> refuseForTeacher(@Header("Lorrotro-Access-Token") String authToken,
                                            @Path("schoolId") Long schoolId,
                                            @Path("id") Long id,
                                            @Body Object requestObject);
    
    /**
     * The worker counterpart of refuseForTeacher; the id must belong to a worker application.
     */
    @POST("schools/{schoolId}/staff-applications/states/unchecked/staff-types/worker/ids/{id}/refuse")
    Observable<JsonObject> refuseForWorker(@Header("Lorrotro-Access-Token") String authToken,
                                           @Path("schoolId") Long schoolId,
                                           @Path("id") Long id,
                                           @Body Object requestObject);
}
