/*
 * Retrofit interface whose single GET call fetches extra data for one game number as an untyped
 * Object.
 */
package com.prirorio.network.retrofit.arizonaApi;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ArizonaAPIInterface {
  @Keep
  @GET("/v1/Scratchers/{game_number}")
  Call<Object> doGetArizonaGameExtraData(@Path(value = "game_number", encoded = true) int gameNumber);

}
