/*
 * Fetches the teacher-teach-info facade for one school. The token header and the school id are the
 * only inputs.
 */
package top.lorrotro.android.cloud.service.facade;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface TeacherTeachInfoService {

    @GET("schools/{schoolId}/facade/teacher-teach-info")
    Observable<JsonObject> getTeachInfo(@Header("Lorrotro-Access-Token") String accessToken, @Path("schoolId") long schoolId);
}
