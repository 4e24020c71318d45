/*
 * Declares one Retrofit GET that lists a school's term grades as JSON, and it sends no
 * access-token header.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TermGradeService {

    @GET("schools/{schoolId}/term-grades/list")
    Observable<JsonObject> list(@Path("schoolId") long schoolId);
}
