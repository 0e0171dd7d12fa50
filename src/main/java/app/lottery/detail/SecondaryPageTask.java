/*
 * Chains HtmlParser.load and Utils.fetchDocument, both of which return null on failure, so the
 * listener sees only parsed pages.
 */
package app.lottery.detail;

import app.fetch.listener.ScrapeListener;
import app.fetch.task.html.HtmlParser;
import app.util.Utils;

import com.prirorio.lottery.LottoTicket;

import org.jsoup.nodes.Document;

/**
 * Loads one game's secondary page and hands it to the listener for that ticket. A page that can't
 * be loaded leaves the ticket as it is.
 */
public class SecondaryPageTask implements Runnable {

    public HtmlParser parser;
    public ScrapeListener listener;
    public String url;
    public LottoTicket ticket;

    public SecondaryPageTask(HtmlParser parser, ScrapeListener listener, String url, LottoTicket ticket) {
        this.parser = parser;
        this.listener = listener;
        this.url = url;
        this.ticket = ticket;
    }

    @Override
    public void run() {
        // Runs on the caller's thread; when tasks run on a pool, parsePrizeTable can be called
        // from several threads at once.
        Document doc = Utils.fetchDocument(parser.load(url));
        if (doc != null) {
            listener.parsePrizeTable(doc, ticket);
        }
    }
}
