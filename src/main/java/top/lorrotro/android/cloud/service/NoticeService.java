/*
 * Retrofit endpoints for notices. They cover paged searches of the caller's received or sent
 * notices, reading one notice with its statistics and receivers, presending and sending, and
 * listing the platten target groups. Every call carries the access token header.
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

public interface NoticeService {
    
    /**
     * Received notices are searched across schools, while sent notices below are scoped to one
     * school.
     */
    @GET("notices/receivers/mine/search")
    Observable<JsonObject> searchByReceiverId(@Header("Lorrotro-Access-Token") String authToken,
                                              @Query("lastAnchoredId") Long lastAnchoredId);
    
    /**
     * A null lastAnchoredId is left out of the URL.
     */
    @GET("schools/{schoolId}/notices/senders/mine/search")
    Observable<JsonObject> searchBySenderId(@Header("Lorrotro-Access-Token") String authToken,
                                            @Path("schoolId") long schoolId,
                                            @Query("lastAnchoredId") Long lastAnchoredId);
    
    /**
     * view is passed through as a query string, and null omits it.
     */
    @GET("schools/{schoolId}/notices/{id}")
    Observable<JsonObject> getById(@Header("Lorrotro-Access-Token") String authToken,
                                   @Path("schoolId") long schoolId,
                                   @Path("id") long id,
                                   @Query("view") String view);
    
    /**
     * Takes only school and notice ids.
     */
    @GET("schools/{schoolId}/notices/{id}/aggregated-statistics")
    Observable<JsonObject> getAggregatedStatistics(@Header("Lorrotro-Access-Token") String authToken,
                                                   @Path("schoolId") long schoolId,
                                                   @Path("id") long id);
    
    /**
     * Lists the notice's cc receivers, separately from its received groups.
     */
    @GET("schools/{schoolId}/notices/{id}/cc-receivers/list")
    Observable<JsonObject> listCcReceivers(@Header("Lorrotro-Access-Token") String authToken,
                                           @Path("schoolId") long schoolId,
                                           @Path("id") long id);
    
    /**
     * receivedGroupId is nested under the notice id, so both must refer to the same notice.
     */
    @GET("schools/{schoolId}/notices/{id}/received-groups/{receivedGroupId}/receivers/list")
    Observable<JsonObject> listReceiverByReceivedGroupId(@Header("Lorrotro-Access-Token") String authToken,
                                                         @Path("schoolId") long schoolId,
                                                         @Path("id") long id,
                                                         @Path("receivedGroupId") long receivedGroupId);
    
    /**
     * presend and send post to the same school-scoped base with a body; only the last segment
     * differs.
     */
    @POST("schools/{schoolId}/notices/presend")
    Observable<JsonObject> presend(@Header("Lorrotro-Access-Token") String authToken,
                                   @Path("schoolId") long schoolId,
                                   @Body Object requestObject);
    
    @POST("schools/{schoolId}/notices/send")
    Observable<JsonObject> send(@Header("Lorrotro-Access-Token") String authToken,
                                @Path("schoolId") long schoolId,
                                @Body Object requestObject);
    
    /**
     * Like the custom-staff call below, this takes only the school id and reads from a path under
     * "notice/send/target-groups".
     */
    @GET("schools/{schoolId}/notice/send/target-groups/arch/platten")
    Observable<JsonObject> plattenTargetArchGroups(@Header("Lorrotro-Access-Token") String authToken,
                                                   @Path("schoolId") long schoolId);
    
    @GET("schools/{schoolId}/notice/send/target-groups/custom-staff/platten")
    Observable<JsonObject> plattenTargetCustomStaffGroups(@Header("Lorrotro-Access-Token") String authToken,
                                                          @Path("schoolId") long schoolId);
}
