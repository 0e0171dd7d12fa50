/*
 * Runs LotteryTicketService against a local lottery-site server and checks the ticket list it
 * broadcasts and the fetch it keeps in Firestore. startSite starts a server on a data file and
 * points the system property lottery.site.root at it; runService then calls onHandleIntent
 * directly, drains the main looper so the local broadcast arrives, and returns the newest intent
 * collected by the receiver registered in setUp. Firestore persistence is cleared before each
 * test, and every server started is stopped afterwards with the property cleared.
 */
package app.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.Utils;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.network.services.LotteryTicketService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import lotterysite.LotterySiteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LotteryTicketServiceTest {

    /**
     * The sample data file; most tests read its four games.
     */
    private static final String SAMPLE = "stubs/lotterysite/sample-games.txt";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled by the receiver registered in setUp and never cleared within a test, so after several
     * service runs runService reads only its last entry.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    /**
     * Every server started in a test, so tearDown stops all of them even when one test starts two.
     */
    private final List<LotterySiteServer> sites = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test begins with an empty store, so the first run finds no earlier fetch to read.
        FirebaseFirestore.getInstance().clearPersistence();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.html.broadcast.HTML_FINISHED"));
    }

    @After
    public void tearDown() {
        sites.forEach(LotterySiteServer::stop);
        System.clearProperty("lottery.site.root");
    }

    private LotterySiteServer startSite(String dataFile) throws IOException {
        LotterySiteServer site = LotterySiteServer.start(dataFile);
        sites.add(site);
        // The property is overwritten on each call, so the most recently started server is the one
        // the service contacts.
        System.setProperty("lottery.site.root", site.root());
        return site;
    }

    /** Runs the service as the host does, and returns what it broadcast. */
    private Intent runService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryTicketService.class);
        // Robolectric records a started service without running it, so the handler is called here
        // on the test thread and has finished when this returns.
        Robolectric.buildIntentService(LotteryTicketService.class, intent).create().get().onHandleIntent(intent);
        // LocalBroadcastManager delivers through the main looper; without this idle the receiver
        // would not yet hold the intent.
        shadowOf(Looper.getMainLooper()).idle();
        // Throws if nothing was broadcast at all.
        return broadcasts.get(broadcasts.size() - 1);
    }

    private static ArrayList<LottoTicket> tickets(Intent broadcast) {
        return broadcast.getParcelableArrayListExtra("ticket_list");
    }

    private static LottoTicket ticket(Intent broadcast, String name) {
        // Throws NoSuchElementException when no ticket has that name.
        return tickets(broadcast).stream().filter(t -> t.gameName.equals(name)).findFirst().get();
    }

    private static List<String> names(Intent broadcast) {
        // Sorted so the assertions do not depend on the order the service produced.
        return tickets(broadcast).stream().map(t -> t.gameName).sorted().collect(Collectors.toList());
    }

    /** A good game, a row whose price can't be parsed, a $0 game, and a game with no page. */
    private String rowsWithFaults() throws IOException {
        File file = folder.newFile("games.txt");
        // Rows are tab-separated; the fourth row also stops short of the final prize column the
        // others carry.
        Files.write(file.toPath(), Arrays.asList(
                "2001\tGood Game\t$3\t01/04/22\t$300\t1\t2\t06/30/35\t12/31/35\t4.00\t$300/1/1 in 9,000/2;$3/500/1 in 5/1,000",
                "2002\tPrice Missing\tFree\t01/04/22\t$300\t1\t2\t06/30/35\t12/31/35\t4.00\t$300/1/1 in 9,000/2",
                "2003\tZero Price\t$0\t01/04/22\t$300\t1\t2\t06/30/35\t12/31/35\t4.00\t$300/1/1 in 9,000/2",
                "2004\tNo Page\t$3\t01/04/22\t$600\t1\t1\t06/30/35\t12/31/35"));
        return file.getPath();
    }

    @Test
    public void emptyStoreScrapesTheSiteWritesTheFetchAndBroadcasts() throws IOException {
        LotterySiteServer site = startSite(SAMPLE);
        Intent broadcast = runService();

        // names() sorts, so this is alphabetical order, not the site's.
        assertEquals(Arrays.asList("Cash Blast", "Gold Rush", "LUCKY 7S", "Winter Wins"), names(broadcast));
        LottoTicket gold = ticket(broadcast, "Gold Rush");
        assertEquals(1503, gold.gameNumber);
        assertEquals(5, gold.price);
        assertEquals(3.42, gold.overallOdds, 0);
        assertEquals("08/02/2021", Utils.formatDate(gold.releaseDate));
        assertEquals("06/30/2035", Utils.formatDate(gold.endDate));
        assertEquals("12/31/2035", Utils.formatDate(gold.lastDayToClaim));
        // The image URL is the server root followed by a path ending in the game number.
        assertEquals(site.root() + "images/games/instantgames/1503.jpg", gold.imageUrl);
        assertEquals(4, gold.prizes.size());
        Prize top = gold.prizes.get(0);
        assertEquals(1000000.0, top.prizeAmount, 0);
        assertEquals(2, top.numRemaining);
        assertEquals(4, top.originalTotal);
        assertEquals(50.0, top.percentRemaining, 0);
        assertEquals(Utils.formatDate(new Date()), broadcast.getStringExtra("last_updated"));
        // The cost set holds 0 next to the distinct sample prices 1, 2 and 5;
        // noTableGivesAnEmptyList shows the 0 is there even when no game is read.
        assertEquals(new TreeSet<>(Arrays.asList(0, 1, 2, 5)), broadcast.getSerializableExtra("cost_set"));
        assertNotNull(broadcast.getParcelableExtra("available_sort_options"));
        // Written, and marked complete once its batches committed.
        assertEquals(true, FirebaseFirestore.getInstance().collection("SC").get().getResult().getDocuments().get(0).getBoolean("uploadComplete"));
    }

    @Test
    public void completeFetchInTheStoreIsBroadcastAsReadBackWithoutAScrape() throws IOException {
        LotterySiteServer site = startSite(SAMPLE);
        // The first run scrapes and stores a complete fetch; its Cash Blast ticket is kept to
        // compare against.
        LottoTicket scraped = ticket(runService(), "Cash Blast");
        // A scrape would now find no page.
        System.setProperty("lottery.site.root", site.root() + "gone/");

        // Four tickets still arrive although the root now leads to no table, so they came from the
        // stored fetch; each field is then compared with the scraped copy.
        Intent broadcast = runService();
        assertEquals(4, tickets(broadcast).size());
        LottoTicket read = ticket(broadcast, "Cash Blast");
        assertEquals(scraped.price, read.price);
        assertEquals(scraped.gameNumber, read.gameNumber);
        assertEquals(scraped.overallOdds, read.overallOdds, 0);
        assertEquals(scraped.imageUrl, read.imageUrl);
        assertEquals(scraped.releaseDate, read.releaseDate);
        assertEquals(scraped.endDate, read.endDate);
        assertEquals(scraped.lastDayToClaim, read.lastDayToClaim);
        // Prize lists are compared through toString, so every field toString prints must survive
        // the store round trip.
        assertEquals(scraped.prizes.toString(), read.prizes.toString());
        assertEquals(Utils.formatDate(new Date()), broadcast.getStringExtra("last_updated"));
    }

    @Test
    public void onlyTheNewestCompleteFetchIsRead() throws IOException {
        startSite(SAMPLE);
        runService();
        // The only fetch in the store is the one the first run wrote.
        DocumentReference older = FirebaseFirestore.getInstance().collection("SC").get().getResult().getDocuments().get(0).getReference();
        older.update("uploadComplete", false);
        // With no complete fetch the site is scraped again, and that newer fetch is written.
        startSite(rowsWithFaults());
        // Only two of the faulty rows survive, so these names show the second site was scraped and
        // its fetch written.
        assertEquals(Arrays.asList("Good Game", "No Page"), names(runService()));
        older.update("uploadComplete", true);
        // Both fetches are now complete and the root points away from both servers, so the names
        // read next come from the store; getting the second fetch's names shows the newest
        // complete fetch is read rather than the larger older one.
        System.setProperty("lottery.site.root", "http://127.0.0.1:1/");

        assertEquals(Arrays.asList("Good Game", "No Page"), names(runService()));
    }

    @Test
    public void badRowsAndMissingPagesAreSkippedAndTheRestKept() throws IOException {
        startSite(rowsWithFaults());
        Intent broadcast = runService();

        // "Free" cannot be parsed as a price and the $0 game is dropped, so only the first and
        // last rows remain.
        assertEquals(Arrays.asList("Good Game", "No Page"), names(broadcast));
        assertEquals(2, ticket(broadcast, "Good Game").prizes.size());
        LottoTicket noPage = ticket(broadcast, "No Page");
        // The game without a page keeps a single prize taken from its row's $600 column, and its
        // overallOdds falls back to -1.
        assertEquals(1, noPage.prizes.size());
        assertEquals(600.0, noPage.prizes.get(0).prizeAmount, 0);
        assertEquals(-1.0, noPage.overallOdds, 0);
        // 0 plus the one price, 3, that both kept games share.
        assertEquals(new TreeSet<>(Arrays.asList(0, 3)), broadcast.getSerializableExtra("cost_set"));
    }

    @Test
    public void noTableGivesAnEmptyList() throws IOException {
        // The gone/ path gives the service no game table to read.
        System.setProperty("lottery.site.root", startSite(SAMPLE).root() + "gone/");
        Intent broadcast = runService();

        // The service still broadcasts, with an empty list and a cost set holding only 0.
        assertEquals(0, tickets(broadcast).size());
        assertEquals(new TreeSet<>(Arrays.asList(0)), broadcast.getSerializableExtra("cost_set"));
    }
}
