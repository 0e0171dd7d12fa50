package app.scraper;

import android.util.Log;

import app.fetch.listener.ScrapeListener;
import app.fetch.task.html.HtmlParser;
import app.model.ScraperBase;

import app.util.AppUtils;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Turns scraped lottery table rows and per-game prize pages into LottoTicket and Prize objects.
 * Failed numeric parses show up as -1 or null.
 */
public class LotteryScraper extends ScraperBase implements ScrapeListener {

    private static final String LOG_TAG = "LotteryScraper";

    /**
     * Static, so every new instance replaces the formatter that all instances share.
     */
    public static SimpleDateFormat dateFormat;

    /**
     * The lottery site's root, from the system property "lottery.site.root" (default: the real site).
     */
    public String siteRoot = System.getProperty("lottery.site.root", "https://www.sceducationlottery.com/");

    public String baseImageUrl = siteRoot + "images/games/instantgames/";
    public String imageExtension = ".jpg";

    public HtmlParser parser;

    public LotteryScraper() {
        Log.d(LOG_TAG, "Creating NEW instance of LotteryScraper SC");
        // Two-digit years follow SimpleDateFormat's rule: within 80 years before and 20 years
        // after the moment the formatter was created.
        dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
        parser = new HtmlParser();
    }

    /**
     * Returns null for dash-containing values and for text that fails to parse as MM/dd/yy. A null
     * argument throws NullPointerException before the try.
     */
    public final Date parseDate(String dateString) {

        Date parsedDate = null;
        try {
            // Values containing a dash are not parsed
            if (!dateString.contains("-")) {
                parsedDate = dateFormat.parse(dateString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, e.toString());
        }
        return parsedDate;
    }

    /**
     * Keeps only digits, so the later "$" and comma removals never change anything. For example
     * "$1,000,000" becomes 1000000.0. With no digits left, it returns -1.0.
     */
    public final double parsePrice(String rawPrice) {

        rawPrice = rawPrice.trim();
        rawPrice = rawPrice.replaceAll("[^0-9]", "");
        rawPrice = rawPrice.replace("$", "");
        // Remove any commas (thousands separator) from the string for parsing
        rawPrice = rawPrice.replaceAll(",", "");

        double returnedValue = -1.0;
        try {
            returnedValue = Double.parseDouble(rawPrice);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, e.toString());
        }
        return returnedValue;
    }

    /**
     * For example "1,234" gives 1234. It returns -1 when no digits remain or the digits exceed int
     * range.
     */
    public final int parseCount(String rawCount) {

        rawCount = rawCount.replaceAll("[^0-9]", "");

        int parsedValue = -1;

        try {
            parsedValue = Integer.parseInt(rawCount);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, e.toString());
        }
        return parsedValue;
    }

    /**
     * The row needs at least eight cells. Cells 0-4, 6 and 7 are read and cell 5 is skipped. A
     * missing "(" or a non-numeric price or count throws out of this method.
     */
    public final LottoTicket parseTicket(Element row) {

        // Create a LottoTicket from the cells of this table row
        ArrayList<Element> cells = row.getElementsByTag("td");
        LottoTicket ticket = new LottoTicket();

        Element currentCell;

        // Get the URL of the secondary page
        Element anchor = cells.get(0).getElementsByTag("a").first();
        String secondaryPageUrl = siteRoot + anchor.attr("href");
        Log.d(LOG_TAG, "Secondary URL: " + secondaryPageUrl);

        ticket.secondaryPageUrl = secondaryPageUrl;

        // Get and set the game name
        String gameName = anchor.text();
        // The game name is the text before the first "(", trimmed. For example "Lucky 7s (#1234)"
        // becomes "Lucky 7s".
        gameName = gameName.substring(0, gameName.indexOf("(")).trim();
        ticket.gameName = gameName;

        // Get and set the game number
        String gameNumber = anchor.attr("href");
        // Takes everything after the first "=". With no "=", the whole href is kept and parseInt
        // below throws.
        gameNumber = gameNumber.substring(gameNumber.indexOf("=") + 1);
        ticket.gameNumber = Integer.parseInt(gameNumber);

        // Get the raw price data
        currentCell = cells.get(1);
        String rawPrice = currentCell.text().trim();
        rawPrice = rawPrice.replaceAll("[^0-9]", "");
        rawPrice = rawPrice.replace("$", "");
        // Remove any commas (thousands separator) from the string for parsing
        rawPrice = rawPrice.replaceAll(",", "");

        // Get and set the start date
        currentCell = cells.get(2);
        Date releaseDate = parseDate(currentCell.text());
        ticket.releaseDate = releaseDate;

        // Get the raw top prize amount
        currentCell = cells.get(3);
        double topPrizeAmount = parsePrice(currentCell.text());

        // Get the raw top prizes remaining count
        currentCell = cells.get(4);
        String rawTopPrizesRemaining = currentCell.text();
        rawTopPrizesRemaining = rawTopPrizesRemaining.replaceAll("[^0-9]", "");

        // Get and set the end date
        currentCell = cells.get(6);
        String endDateString = currentCell.text();
        Date endDate = parseDate(endDateString);
        ticket.endDate = endDate;

        // Get and set the claim deadline
        currentCell = cells.get(7);
        String claimDeadlineString = currentCell.text();
        Date claimDeadline = parseDate(claimDeadlineString);
        ticket.lastDayToClaim = claimDeadline;

        // Parsed only after the dates are set. A throw here discards the whole ticket.
        ticket.price = Integer.parseInt(rawPrice);

        // Get and set the image link
        ticket.imageUrl = baseImageUrl + gameNumber + imageExtension;

        // Create a Prize object for the top prize
        Prize topPrize = new Prize();
        topPrize.prizeAmount = topPrizeAmount;
        // Unlike parseCount, an empty digit string throws here instead of giving -1.
        topPrize.numRemaining = Integer.parseInt(rawTopPrizesRemaining);

        ArrayList<Prize> prizes = new ArrayList<>();
        // Holds only the top prize until parsePrizeTable replaces the list.
        prizes.add(topPrize);
        ticket.prizes = prizes;
        return ticket;
    }

    public void parsePrizeTable(Document secondaryPageDocument, LottoTicket selectedTicket) {

        //Here is where we get the prize table data from the secondary pages.

        Log.d(LOG_TAG, "onSecondaryFetchTaskFinished() for game: " + selectedTicket.gameName);
        ArrayList<Prize> prizes = new ArrayList<>();

        // Get the first table of the page, then the table rows it contains.
        Elements table = secondaryPageDocument.getElementsByTag("table");

        if (AppUtils.isNotEmpty(table)) {

            Element prizeDataTableElement = table.first();
            // Create an ArrayList of prize table row elements
            ArrayList<Element> rows = prizeDataTableElement.getElementsByTag("tr");
            if (AppUtils.isNotEmpty(rows)) {

                if (rows.size() > 1) {
                    // Gather the prize data from this ticket
                    for (int i = 1; i < rows.size(); i++) {
                        Element currentRow = rows.get(i);
                        // A bad row is logged and skipped. The other rows still load.
                        try {
                            ArrayList<Element> dataCells = currentRow.getElementsByTag("td");
                            Prize currentPrize = new Prize();

                            // Set the prize amount
                            double prizeAmount = parsePrice(dataCells.get(0).text());
                            currentPrize.prizeAmount = prizeAmount;

                            // Set number remaining
                            int numRemaining = parseCount(dataCells.get(1).text());
                            currentPrize.numRemaining = numRemaining;

                            // Calculate and set the number claimed
                            int numOriginallyAvailable = parseCount(dataCells.get(3).text());
                            currentPrize.setOriginalTotal(numOriginallyAvailable);
                            // For example, 100 originally and 25 remaining gives 75 claimed.
                            int numClaimed = numOriginallyAvailable - numRemaining;
                            currentPrize.setNumClaimed(numClaimed);

                            // Calculate and set the percentage of prizes remaining
                            double percentRemaining = -1.0;
                            if (numRemaining != -1 && numOriginallyAvailable != -1) {
                                // For example, 25 of 100 gives 25.0. A zero original total gives
                                // NaN or Infinity, because double division does not throw.
                                percentRemaining = ((double) numRemaining/numOriginallyAvailable) * 100;
                            }
                            currentPrize.percentRemaining = percentRemaining;

                            // Add this prize to the prize ArrayList
                            prizes.add(currentPrize);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(LOG_TAG, e.toString());
                        }
                    }
                }
            }
        }
        // Add the prizes data for this ticket
        if (AppUtils.isNotEmpty(prizes)) {
            // When no row parsed, the top-prize list from parseTicket stays in place.
            selectedTicket.prizes = prizes;
        }
        // Retrieve and set the overall odds of winning
        Elements oddsDiv = secondaryPageDocument.getElementsByClass("bottom-links");
        if (AppUtils.isNotEmpty(oddsDiv)) {

            Element oddsDivContent = oddsDiv.first();
            ArrayList<Element> textElements =  oddsDivContent.getElementsByTag("p");

            for (Element paragraph : textElements) {
                String text = paragraph.text();
                if (text.contains("1 in")) {
                    try {
                        // The value is the text after "1 in", trimmed. For example " 4.12."
                        // becomes "4.12" and then 4.12. Only the part after the first period is
                        // reduced to digits.
                        String odds = text.substring(text.indexOf("1 in") + 4);
                        odds = odds.trim();
                        int periodIndex = odds.indexOf(".");
                        // With no period the odds are left unset, and the next paragraph is tried.
                        if (periodIndex >= 0) {
                            String wholePart = odds.substring(0, periodIndex);
                            odds = wholePart + "." + odds.substring(periodIndex + 1).replaceAll("[^0-9]", "");

                            if (AppUtils.hasText(odds)) {
                                selectedTicket.setOverallOdds(Double.parseDouble(odds));
                                // Don't continue parsing once the odds are set
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(LOG_TAG, "Game Name: " + selectedTicket.gameName + " Error Message: " + e.getMessage());
                    }
                }
            }
        }
    }
}
