/*
 * Lists a school's KPI books through two GETs that take only the token and the school id.
 */
package top.lorrotro.android.cloud.service.gxkpi;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface KpiBookService {

    /**
     * No user id is sent; the path uses a fixed mine segment, so the token is the only per-user
     * input.
     */
    @GET("schools/{schoolId}/gxkpi/kpi-books/answerers/mine/list")
    Observable<JsonObject> listByAnswererId(@Header("Lorrotro-Access-Token") String accessToken,
                                            @Path("schoolId") long schoolId);

    @GET("schools/{schoolId}/gxkpi/kpi-books/targets/mine/list")
    Observable<JsonObject> listByTargetId(@Header("Lorrotro-Access-Token") String accessToken,
                                                      @Path("schoolId") long schoolId);

}
