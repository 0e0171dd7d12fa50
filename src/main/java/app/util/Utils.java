/*
 * Helpers for the insight builders and the page scraping: date and number formatting in the US
 * locale, the text and highlight of comparison and bound insights, and turning a loaded page into
 * a jsoup Document. An insight is highlighted when the ticket does better, and addInsight files it
 * by that flag.
 */
package app.util;

import app.lottery.fetch.html.response.HtmlResponse;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.main.insights.Insight;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * The helpers of the insight and scraping code.
 */
public final class Utils {

    private Utils() {
    }

    public static Date now() {
        return new Date();
    }

    public static String formatDate(Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; gives a zero-padded
        // month and day and a four-digit year.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
    }

    /**
     * Compares the ticket's value with an average, of the ticket's price or of all prices. The
     * insight is highlighted when the ticket is better: lower when lowerIsBetter, else higher.
     */
    public static Insight createOddsInsight(String label, boolean lowerIsBetter, double value, String valueText,
                                            double average, String averageText, LottoTicket ticket, boolean allPrices) {
        Insight insight = new Insight();
        insight.type = Insight.InsightType.COMPARE_AVERAGE;
        // Equal values are not highlighted; e.g. lowerIsBetter with value 3.5 and average 4.0 is
        // highlighted and gives "... is better than the average of $5 tickets ...".
        insight.isHighlighted = lowerIsBetter ? value < average : value > average;
        insight.text = label + " (" + valueText + ") is " + (insight.isHighlighted ? "better" : "no better")
                + " than the average of " + group(ticket.price, allPrices) + " (" + averageText + ")";
        return insight;
    }

    /**
     * Marks a ticket holding a bound of its price group or of all tickets. The first bound of
     * OddsStats holds the best value, so isFirstBound gives a highlighted "best" insight.
     */
    public static Insight createBoundInsight(String label, String valueText, int price, boolean isFirstBound, boolean allPrices) {
        Insight insight = new Insight();
        insight.type = Insight.InsightType.MIN_MAX;
        insight.isHighlighted = isFirstBound;
        insight.text = (isFirstBound ? "Best " : "Worst ") + label + " (" + valueText + ") of " + group(price, allPrices);
        return insight;
    }

    private static String group(int price, boolean allPrices) {
        // Example: price 5 gives "$5 tickets"; allPrices overrides the price.
        return allPrices ? "all tickets" : "$" + price + " tickets";
    }

    /** Files the insight under the ticket's positive insights when highlighted, else negative. */
    public static void addInsight(Insight insight, LottoTicket ticket) {
        if (insight.isHighlighted) {
            ticket.positiveInsights.add(insight);
        } else {
            ticket.negativeInsights.add(insight);
        }
    }

    /** Odds with two decimals, e.g. 3.851 as "3.85". */
    public static String formatOdds(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Grouped, with up to two decimals, e.g. 1000000 as "1,000,000" and 2.5 as "2.5". */
    public static String formatNumber(double value) {
        // Zero decimals are dropped, e.g. 2.0 gives "2".
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String formatMoney(double value) {
        // Always shows cents, unlike PrizeAdapter's amounts, e.g. 2.5 gives "$2.50".
        return NumberFormat.getCurrencyInstance(Locale.US).format(value);
    }

    public static String formatCount(int count) {
        // Delegates so that both helper classes format counts the same way.
        return AppUtils.formatCount(count);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return AppUtils.isNotEmpty(collection);
    }

    /** The loaded page as a jsoup Document, or null when it could not be had. */
    public static Document fetchDocument(HtmlResponse response) {
        // A failed load or a missing body yields null, which SecondaryPageTask treats as nothing
        // to parse.
        if (response == null || response.body == null) {
            return null;
        }
        // The URL becomes the document's base URI, so relative links resolve through absUrl.
        return Jsoup.parse(response.body, response.url);
    }
}
