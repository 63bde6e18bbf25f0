/*
 * Declares a multipart upload that posts a file with description, title and type text parts to
 * /documents and emits the created Document.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.document;

import com.cydarel.ajancy.commons.service.remote.aber.endpoint.document.model.Document;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface DocumentEndpoint {
    /**
     * The file part has no name in its annotation, so the MultipartBody.Part must carry its own.
     */
    @Multipart
    @POST("/documents")
    Observable<Document> uploadUserImage(

        @Part("description") RequestBody description,
        @Part("title") RequestBody title,
        @Part("type") RequestBody type,
        @Part MultipartBody.Part file );
}
