/*
 * Marks KPI entries checked or unchecked, and fetches the check table for a month, book and target
 * within a school. All requests carry the token header and return JSON Observables.
 */
package top.lorrotro.android.cloud.service.gxkpi;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KpiCheckService {


    /**
     * check and uncheck share one signature, and only the path suffix tells the server which
     * action to take.
     */
    @POST("schools/{schoolId}/gxkpi/kpi-checks/check")
    Observable<JsonObject> check(@Header("Lorrotro-Access-Token") String accessToken,
                                 @Path("schoolId") long schoolId,
                                 @Body Object body);

    @POST("schools/{schoolId}/gxkpi/kpi-checks/uncheck")
    Observable<JsonObject> uncheck(@Header("Lorrotro-Access-Token") String accessToken,
                                   @Path("schoolId") long schoolId,
                                   @Body Object body);

    /**
     * Retrofit drops month from the query when it is null; bookId and targetId are primitives and
     * always sent.
     */
    @GET("schools/{schoolId}/gxkpi/kpi-check/table")
    Observable<JsonObject> getTable(@Header("Lorrotro-Access-Token") String accessToken,
                                    @Path("schoolId") long schoolId,
                                    @Query("month") String month,
                                    @Query("bookId") long bookId,
                                    @Query("targetId") long targetId);
}
