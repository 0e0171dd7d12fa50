/*
 * Scrapes the prizes-remaining page into a ticket list and passes it to a callback. run loads the
 * page from the scraper's site root, parses every row after the first in the first table with
 * LotteryScraper.parseTicket, and submits a SecondaryPageTask for each ticket to a thread pool. It
 * waits for the pool to shut down, then calls the callback with the list, today's date as
 * MM/dd/yyyy and SCRAPE_FETCH. The callback also runs when doc is null or no table is found, and
 * then it gets an empty list.
 */
package app.lottery.fetch;

import android.util.Log;

import app.lottery.detail.SecondaryPageTask;
import app.lottery.executor.ThreadPoolFactory;
import app.util.Utils;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.network.services.LotteryTicketService;

import app.scraper.LotteryScraper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LotteryScraperTask implements Runnable {

    /**
     * Receives the results once run finishes; the constructor sets it.
     */
    public TicketFetchCallback callback;

    public LotteryScraperTask(TicketFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        LotteryScraper lotteryScraper = new LotteryScraper();

        Element doc = Utils.fetchDocument(lotteryScraper.parser.load(lotteryScraper.siteRoot + "Games/PrizesRemaining"));

        ArrayList<LottoTicket> lotteryTickets = new ArrayList<>();

        if (doc != null) {

            try {
                // collects the <table> tags; only the rows of the first one are used
                Elements tables = doc.getElementsByTag("table");
                if (Utils.isNotEmpty(tables)) {

                    Element table = tables.first();
                    Elements rows = table.getElementsByTag("tr");
                    if (Utils.isNotEmpty(rows)) {

                        ExecutorService pool = ThreadPoolFactory.create();

                        // This flag lets the loop skip exactly one row, the first in the table,
                        // before parsing starts.
                        boolean isFirstRowIgnored = true;
                        for (Element row : rows) {

                            if (isFirstRowIgnored) {
                                isFirstRowIgnored = false;
                                continue;
                            }

                            // A row that fails to parse is logged and skipped, so one bad row does
                            // not stop the rest. If only the submission fails, the ticket is
                            // already in the list.
                            try {
                                LottoTicket ticket = lotteryScraper.parseTicket(row);
                                lotteryTickets.add(ticket);

                                // Each secondary task gets the same ticket object that sits in the
                                // list, plus the shared parser and scraper.
                                pool.execute(new SecondaryPageTask(lotteryScraper.parser, lotteryScraper, ticket.secondaryPageUrl, ticket));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("LotteryScraper", e.toString());
                            }
                        }

                        Log.d("LotteryScraper", "All threads started. Starting shut down phase.");

                        // This will make the executor accept no new threads
                        // and finish all existing threads in the queue
                        pool.shutdown();
                        // Wait until all threads are finished
                        try {
                            // This blocks until the submitted tasks finish or the limit passes.
                            // Only an interrupt leads to shutdownNow; a timeout just returns.
                            pool.awaitTermination(20000L, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            Log.d("LotteryScraper", "MAX WAIT TIME for thread pool encountered... shutdownNow()");
                            pool.shutdownNow();
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on this task's thread with whatever tickets were collected, possibly none.
        callback.onTicketsScraped(lotteryTickets, new SimpleDateFormat("MM/dd/yyyy").format(new Date()), LotteryTicketService.FetchMode.SCRAPE_FETCH);
    }
}
