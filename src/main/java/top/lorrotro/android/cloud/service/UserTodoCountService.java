/*
 * Fetches the caller's to-do count as JSON with one GET that carries the token header.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface UserTodoCountService {

    @GET("user-todo-counts/mine")
    Observable<JsonObject> getMyTodoCount(@Header("Lorrotro-Access-Token") String accessToken);
}
