/*
 * Installed as the only converter on HtmlParser's Retrofit instance.
 */
package com.prirorio.network.retrofit.html_page;

import app.lottery.fetch.html.response.HtmlResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a response body as the page's HTML, for {@link HtmlPageService}. The URL is left to the
 * caller, who knows it.
 */
public class HtmlPageConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Answers every requested type; body.string() reads the whole body into memory and closes
        // it.
        return body -> new HtmlResponse(null, body.string());
    }
}
