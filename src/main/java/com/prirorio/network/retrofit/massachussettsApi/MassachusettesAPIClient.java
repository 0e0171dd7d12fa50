/*
 * Builds the Retrofit instance for the Massachusetts games API. It logs full requests and
 * responses through OkHttp and parses JSON with Gson.
 */
package com.prirorio.network.retrofit.massachussettsApi;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Keep
public class MassachusettesAPIClient {
  public static Retrofit retrofit;

  /**
   * Each call builds a new client and Retrofit, replacing the shared static field, so references
   * taken earlier keep the old instance.
   */
  public static Retrofit getClient() {
    // set your desired log level
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    // BODY logs headers and complete bodies of every request and response.
    logging.setLevel(HttpLoggingInterceptor.Level.BODY);

    // add logging as last interceptor
    OkHttpClient httpClient = new OkHttpClient.Builder()
        .addInterceptor(logging)
        .build();

    Retrofit.Builder builder = new Retrofit.Builder();
    // Retrofit requires a base URL that ends in a slash, and relative endpoint URLs resolve below
    // it.
    builder.baseUrl("https://www.masslottery.com/api/v1/games/");

    retrofit = builder
        .addConverterFactory(GsonConverterFactory.create(new Gson()))
        .client(httpClient)
        .build();

    return retrofit;
  }
}
