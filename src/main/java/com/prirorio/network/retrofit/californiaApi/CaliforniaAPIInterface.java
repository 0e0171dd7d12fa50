/*
 * Declares a Retrofit GET call for the scratchers path, and the JSON body comes back untyped as
 * Object.
 */
package com.prirorio.network.retrofit.californiaApi;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CaliforniaAPIInterface {
    @GET("/api/games/scratchers")
    @Keep
    Call<Object> doGetCaliforniaGameInformation();
}
