/*
 * Retrofit endpoint that searches the root level of a school's contacts, authenticated by the
 * access token header.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface ContactsService {
    
    @GET("schools/{schoolId}/contacts/search-root-level")
    Observable<JsonObject> searchRootLevel(@Header("Lorrotro-Access-Token") String authToken,
                                           @Path("schoolId") long schoolId);
}
