/*
 * Declares Retrofit calls for favorite places: listing all of them, creating one, updating one and
 * deleting one by id.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.favorite;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface FavoriteEndpoint {

    @GET("/favorites")
    Observable<List<FavoritePlaceDto>> getAll();

    @POST("/favorites")
    Observable<FavoritePlaceDto> create(@Body FavoritePlaceDto favoritePlaceDto);

    /**
     * Unlike the other calls here, update returns a Call, so the caller must execute or enqueue
     * it.
     */
    @PUT("/favorites")
    Call<FavoritePlaceDto> update(@Body FavoritePlaceDto favoritePlaceDto);

    @DELETE("/favorites/{id}")
    Observable<Void> delete(@Path("id") String id);
}
