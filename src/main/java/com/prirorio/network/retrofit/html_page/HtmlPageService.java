package com.prirorio.network.retrofit.html_page;

import androidx.annotation.Keep;

import app.lottery.fetch.html.response.HtmlResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * An interface for supported API requests from the Retrofit library.
 *
 */
public interface HtmlPageService {
    @GET
    @Keep
    Call<HtmlResponse> getHtmlPageFromUrl(@Url String url);
}
