/*
 * Turns each blocking Retrofit call into an HtmlResponse carrying the requested URL, or null on
 * any failure.
 */
package app.fetch.task.html;

import android.util.Log;

import app.lottery.fetch.html.response.HtmlResponse;

import com.prirorio.network.retrofit.html_page.HtmlPageConverterFactory;
import com.prirorio.network.retrofit.html_page.HtmlPageService;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads pages through {@link HtmlPageService}.
 */
public class HtmlParser {

    public HtmlPageService service;

    /**
     * Retrofit needs a base URL ending in a slash even when every call passes a full URL.
     */
    public HtmlParser() {
        // Pages are loaded by their full URL, so the base URL is not used for them.
        service = new Retrofit.Builder()
                .baseUrl("https://www.sceducationlottery.com/")
                .addConverterFactory(new HtmlPageConverterFactory())
                .build()
                .create(HtmlPageService.class);
    }

    /**
     * Returns the page at the URL, or null when it can't be had.
     */
    public HtmlResponse load(String url) {
        try {
            // execute() blocks the calling thread, so load must run off the Android main thread.
            Response<HtmlResponse> response = service.getHtmlPageFromUrl(url).execute();
            if (response.isSuccessful()) {
                // The converter leaves the URL null, so the response is rebuilt with the URL that
                // was requested.
                return new HtmlResponse(url, response.body().body);
            }
        } catch (IOException e) {
            Log.e("HtmlParser", e.toString());
        }
        return null;
    }
}
