/*
 * Reads and writes the caller's salary card number for one school. Both calls share one path and
 * differ only in GET versus PUT with a body.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserSchoolDetailService {

    @GET("schools/{schoolId}/user-school-details/mine/salary-card-no")
    Observable<JsonObject> getMySalaryCardNo(@Header("Lorrotro-Access-Token") String accessToken,
                                             @Path("schoolId") long schoolId);

    /**
     * The Retrofit converter serializes the body object; its fields are chosen by callers, not
     * fixed here.
     */
    @PUT("schools/{schoolId}/user-school-details/mine/salary-card-no")
    Observable<JsonObject> updateMySalaryCardNo(@Header("Lorrotro-Access-Token") String accessToken,
                                                @Path("schoolId") long schoolId,
                                                @Body Object body);
}
