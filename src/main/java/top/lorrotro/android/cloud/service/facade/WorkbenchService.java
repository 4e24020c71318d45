/*
 * Loads the workbench basic info for one school with one facade GET that carries the token header,
 * and returns the raw JSON reply as an Observable.
 */
package top.lorrotro.android.cloud.service.facade;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface WorkbenchService {

    @GET("schools/{schoolId}/facade/workbench/basic-info")
    Observable<JsonObject> getBasicInfo(@Header("Lorrotro-Access-Token") String accessToken,
                                        @Path("schoolId") long schoolId);
}
