/*
 * Submits, searches and deletes KPI answers within a school. Every request carries the token
 * header and the school id.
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

public interface KpiAnswerService {

    @POST("schools/{schoolId}/gxkpi/kpi-answers")
    Observable<JsonObject> answer(@Header("Lorrotro-Access-Token") String accessToken,
                                  @Path("schoolId") long schoolId,
                                  @Body Object body);

    /**
     * itemId and month go into the query string. Retrofit leaves a null month out of the URL,
     * while itemId is primitive and always sent.
     */
    @GET("schools/{schoolId}/gxkpi/kpi-answers/search")
    Observable<JsonObject> searchByAnswerer(@Header("Lorrotro-Access-Token") String accessToken,
                                            @Path("schoolId") long schoolId,
                                            @Query("itemId") long itemId,
                                            @Query("month") String month);

    /**
     * Deletion is a POST with a body to the answer's own path, not an HTTP DELETE.
     */
    @POST("schools/{schoolId}/gxkpi/kpi-answers/{id}/delete")
    Observable<JsonObject> delete(@Header("Lorrotro-Access-Token") String accessToken,
                                  @Path("schoolId") long schoolId,
                                  @Path("id") long id,
                                  @Body Object body);
}
