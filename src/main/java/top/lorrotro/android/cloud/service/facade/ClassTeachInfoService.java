/*
 * Fetches teaching info for one class through a facade GET addressed by school, term grade and
 * class ids.
 */
package top.lorrotro.android.cloud.service.facade;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface ClassTeachInfoService {

    /**
     * All three ids are primitive longs, so none can be null, and each fills its matching path
     * placeholder.
     */
    @GET("schools/{schoolId}/term-grades/{termGradeId}/classes/{classId}/facade/teach-info")
    Observable<JsonObject> getTeachInfo(@Header("Lorrotro-Access-Token") String accessToken,
                                        @Path("schoolId") long schoolId,
                                        @Path("termGradeId") long termGradeId,
                                        @Path("classId") long classId);
}
