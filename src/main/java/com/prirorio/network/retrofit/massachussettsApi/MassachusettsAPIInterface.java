/*
 * Declares a GET that returns a JSON array of games, with each call's URL resolved against the
 * client's base URL.
 */
package com.prirorio.network.retrofit.massachussettsApi;

import androidx.annotation.Keep;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface MassachusettsAPIInterface {
    @GET
    @Keep
    Call<List<MassachusettsGame>> doGetMassachusettsData(@Url String url);
}
