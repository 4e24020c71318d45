/*
 * Fetches the student-studied-info facade for one school with a single GET. The token header and
 * the school id are its only inputs.
 */
package top.lorrotro.android.cloud.service.facade;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface StudentStudiedInfoService {

    @GET("schools/{schoolId}/facade/student-studied-info")
    Observable<JsonObject> getStudiedInfo(@Header("Lorrotro-Access-Token") String accessToken,
                                          @Path("schoolId") long schoolId);
}
