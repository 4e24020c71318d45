/*
 * Retrofit endpoints that search a school's arch groups by group id, fetch its whole-school arch
 * group, and search custom-staff groups.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GroupService {
    
    /**
     * A null keyword is left out of the query, while withTags is a primitive and is always sent as
     * "true" or "false".
     */
    @GET("schools/{schoolId}/groups/arch/{groupId}/search")
    Observable<JsonObject> searchArch(@Header("Lorrotro-Access-Token") String authToken,
                                      @Path("schoolId") long schoolId,
                                      @Path("groupId") long groupId,
                                      @Query("keyword") String keyword,
                                      @Query("withTags") boolean withTags);
    
    /**
     * Takes no group id; the path names the whole-school group type instead.
     */
    @GET("schools/{schoolId}/groups/arch/group-types/whole-school")
    Observable<JsonObject> searchWholeSchoolArchBySchool(@Header("Lorrotro-Access-Token") String authToken,
                                                         @Path("schoolId") long schoolId);
    
    /**
     * Like searchArch but with no withTags parameter.
     */
    @GET("schools/{schoolId}/groups/custom-staff/{groupId}/search")
    Observable<JsonObject> searchCustomStaff(@Header("Lorrotro-Access-Token") String authToken,
                                             @Path("schoolId") long schoolId,
                                             @Path("groupId") long groupId,
                                             @Query("keyword") String keyword);
}
