/*
 * Retrofit endpoint that lists a school's repair categories, with no access token header.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RepairCategoryService {
    
    @GET("schools/{schoolId}/repair-categories/list")
    Observable<JsonObject> list(@Path("schoolId") long schoolId);
}
