/*
 * Retrofit endpoints for the caller's salary sheet items: checking for a newest unread one,
 * reading one by id, and searching with anchor paging.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SalarySheetService {
    
    /**
     * Takes no item id; it asks only about the caller's newest items.
     */
    @GET("schools/{schoolId}/sheets/items/mine/have-newest-unread")
    Observable<JsonObject> haveNewestUnread(@Header("Lorrotro-Access-Token") String authToken,
                                            @Path("schoolId") long schoolId);
    
    /**
     * Despite the name, this is a GET that addresses one item by id under the "read" segment.
     */
    @GET("schools/{schoolId}/sheets/items/{id}/read")
    Observable<JsonObject> read(@Header("Lorrotro-Access-Token") String authToken,
                            @Path("schoolId") long schoolId,
                            @Path("id") long id);
    
    /**
     * A null lastAnchoredId is left out of the query string.
     */
    @GET("schools/{schoolId}/sheets/items/mine/search")
    Observable<JsonObject> searchMySalary(@Header("Lorrotro-Access-Token") String authToken,
                                                  @Path("schoolId") long schoolId,
                                                  @Query("lastAnchoredId") Long lastAnchoredId);
}
