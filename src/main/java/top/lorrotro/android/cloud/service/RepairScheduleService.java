/*
 * Retrofit endpoints that ask whether the caller is on repair duty today and list the caller's
 * repair schedules within one school.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface RepairScheduleService {
    
    /**
     * Both calls take only the token and the school id, so the server resolves the user from the
     * token.
     */
    @GET("schools/{schoolId}/repair-schedules/is-on-duty-today")
    Observable<JsonObject> isOnDutyToday(@Header("Lorrotro-Access-Token") String authToken,
                                         @Path("schoolId") long schoolId);
    
    @GET("schools/{schoolId}/repair-schedules/mine")
    Observable<JsonObject> listMy(@Header("Lorrotro-Access-Token") String authToken,
                                  @Path("schoolId") long schoolId);
}
