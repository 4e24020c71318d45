/*
 * Retrofit endpoint that lists the classes of a school's term grade, with no access token header.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ClassService {
    
    @GET("schools/{schoolId}/term-grades/{termGradeId}/classes/list")
    Observable<JsonObject> list(@Path("schoolId") long schoolId,
                                @Path("termGradeId") long termGradeId);
}
