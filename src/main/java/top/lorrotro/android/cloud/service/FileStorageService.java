/*
 * Three GET endpoints that each request an upload token for one kind of file (attachment, image or
 * video), each authenticated by the access token header.
 */
package top.lorrotro.android.cloud.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface FileStorageService {
    
    /**
     * Only the last path segment differs among the three calls.
     */
    @GET("file-storage/attachment/upload-token")
    Observable<JsonObject> applyAttachmentUploadToken(@Header("Lorrotro-Access-Token") String authToken);
    
    @GET("file-storage/image/upload-token")
    Observable<JsonObject> applyImageUploadToken(@Header("Lorrotro-Access-Token") String authToken);
    
    @GET("file-storage/video/upload-token")
    Observable<JsonObject> applyVideoUploadToken(@Header("Lorrotro-Access-Token") String authToken);
}
