/*
 * Immutable pair of page URL and HTML; HtmlPageConverterFactory builds it with a null URL, which
 * HtmlParser replaces.
 */
package app.lottery.fetch.html.response;

/**
 * A loaded page: the URL it came from and its HTML.
 */
public class HtmlResponse {

    public final String url;
    public final String body;

    public HtmlResponse(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
