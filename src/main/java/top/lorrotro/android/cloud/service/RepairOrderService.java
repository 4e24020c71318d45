/*
 * Retrofit endpoints for repair orders. An order is reported under a repair category and later
 * read, repaired or cancelled through the same category-scoped path, while the pending and
 * reported lists are scoped only by school. Every call carries the access token header.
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

public interface RepairOrderService {
    
    /**
     * Reporting posts the body to the category's order collection, so no order id exists before
     * this call.
     */
    @POST("schools/{schoolId}/repair-categories/{repairCategoryId}/repair-orders")
    Observable<JsonObject> report(@Header("Lorrotro-Access-Token") String authToken,
                               @Path("schoolId") long schoolId,
                               @Path("repairCategoryId") long repairCategoryId,
                               @Body Object requestObject);
    
    /**
     * Needs the category id as well as the order id; view goes into the query and is omitted when
     * null.
     */
    @GET("schools/{schoolId}/repair-categories/{repairCategoryId}/repair-orders/{repairOrderId}")
    Observable<JsonObject> getById(@Header("Lorrotro-Access-Token") String authToken,
                                   @Path("schoolId") long schoolId,
                                   @Path("repairCategoryId") long repairCategoryId,
                                   @Path("repairOrderId") long repairOrderId,
                                   @Query("view") String view);
    
    /**
     * Pending orders are listed per school, not per category; a null lastAnchoredId is left out.
     */
    @GET("schools/{schoolId}/repair-orders/pending")
    Observable<JsonObject> listPending(@Header("Lorrotro-Access-Token") String authToken,
                                       @Path("schoolId") long schoolId,
                                       @Query("lastAnchoredId") Long lastAnchoredId);
    
    /**
     * Lists the caller's reported orders with the same anchor paging parameter.
     */
    @GET("schools/{schoolId}/repair-orders/reported")
    Observable<JsonObject> listMyReported(@Header("Lorrotro-Access-Token") String authToken,
                                    @Path("schoolId") long schoolId,
                                    @Query("lastAnchoredId") Long lastAnchoredId);
    
    /**
     * repair and cancel share the full order path and differ only in the last segment; both send a
     * body.
     */
    @POST("schools/{schoolId}/repair-categories/{repairCategoryId}/repair-orders/{repairOrderId}/repair")
    Observable<JsonObject> repair(@Header("Lorrotro-Access-Token") String authToken,
                                  @Path("schoolId") long schoolId,
                                  @Path("repairCategoryId") long repairCategoryId,
                                  @Path("repairOrderId") long repairOrderId,
                                  @Body Object requestObject);
    
    @POST("schools/{schoolId}/repair-categories/{repairCategoryId}/repair-orders/{repairOrderId}/cancel")
    Observable<JsonObject> cancel(@Header("Lorrotro-Access-Token") String authToken,
                                  @Path("schoolId") long schoolId,
                                  @Path("repairCategoryId") long repairCategoryId,
                                  @Path("repairOrderId") long repairOrderId,
                                  @Body Object requestObject);
}
