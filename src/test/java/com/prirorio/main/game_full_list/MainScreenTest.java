/*
 * Checks the main screen built by AppTestBase.launch on the sample games: card order and contents,
 * the insights each ticket receives, a ticket list sent by broadcast, rebinding of a reused card,
 * and state kept across recreation together with how back handles the image preview. Expected
 * values are read from the view model's ticket lists and compared with what the laid-out cards
 * show.
 */
package com.prirorio.main.game_full_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.database.DbHelper;
import app.sortfilter.cards.TicketCardAdapter;
import app.sortfilter.cards.TicketViewHolder;
import app.ui.dialog.SortColumn;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.main.insights.Insight;
import com.prirorio.scscratchguide.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainScreenTest extends AppTestBase {

    @Test
    public void listShowsOneCardPerValidTicketInPriceOrder() {
        launch();
        // Cards run from the lowest price up, so the $5 Gold Rush comes last.
        assertEquals(Arrays.asList("Lucky 7S", "Cash Blast", "Winter Wins", "Gold Rush"), names());
        TicketViewHolder card = cards().get(3);
        // The displayed list is in card order, so index 3 pairs the card with its own ticket.
        LottoTicket ticket = activity.viewModel.getDisplayedTickets().get(3);
        assertEquals("$5", card.costText.getText().toString());
        assertEquals("#1503", card.gameNumberText.getText().toString());
        assertEquals("1 in 3.42", card.overallOddsText.getText().toString());
        assertEquals("$1,000,000", card.jackpotText.getText().toString());
        assertEquals("2", card.availableText.getText().toString());
        assertEquals("4", card.totalText.getText().toString());
        assertEquals("50.0%", card.percentRemainingText.getText().toString());
        assertEquals("" + ticket.positiveInsights.size(), card.insightsForText.getText().toString());
        assertEquals("" + ticket.negativeInsights.size(), card.insightsAgainstText.getText().toString());
        // One launch on a fresh database records exactly one app open.
        assertEquals(1, DbHelper.getInstance(activity).getAppOpens());
    }

    @Test
    public void insightsFollowTheReceiverRules() {
        launch();
        // The master list's order differs from the displayed one, which is why the four tickets
        // are taken by their master index.
        List<LottoTicket> tickets = activity.viewModel.getMasterTickets();
        LottoTicket lucky = tickets.get(0), cashBlast = tickets.get(1), goldRush = tickets.get(2), winterWins = tickets.get(3);
        // Gold Rush has the best odds (3.42 against an average of 3.97 over all prices).
        assertTrue(has(goldRush.positiveInsights, Insight.InsightType.COMPARE_AVERAGE, "Overall Odds (3.42) is better than the average of all tickets"));
        assertTrue(has(lucky.negativeInsights, Insight.InsightType.COMPARE_AVERAGE, "Overall Odds (4.12) is no better than the average of all tickets"));
        // Of the two $2 games, Cash Blast holds the best odds and Winter Wins the worst.
        assertTrue(has(cashBlast.positiveInsights, Insight.InsightType.MIN_MAX, "Best Overall Odds (3.85) of $2 tickets"));
        assertTrue(has(winterWins.negativeInsights, Insight.InsightType.MIN_MAX, "Worst Overall Odds (4.50) of $2 tickets"));
        assertTrue(has(winterWins.negativeInsights, Insight.InsightType.PAST_DATE, "is past the last day to claim"));
        assertTrue(has(cashBlast.negativeInsights, Insight.InsightType.NO_PRIZES, "No top prizes remaining"));
        // Averages keep their fraction: the $2 games have 0 and 1 jackpots left.
        assertTrue(has(cashBlast.negativeInsights, Insight.InsightType.COMPARE_AVERAGE, "Number of Jackpots Remaining (0) is no better than the average of $2 tickets (0.5)"));
        // An empty text matches any insight through contains, so this asserts Gold Rush has no
        // PAST_DATE insight at all.
        assertFalse(has(goldRush.negativeInsights, Insight.InsightType.PAST_DATE, ""));
    }

    @Test
    public void aBroadcastTicketWithoutPrizesIsListedAndItsOddsSortable() {
        launch();
        LottoTicket bare = new LottoTicket();
        bare.gameName = "Bare";
        bare.price = 1;
        bare.overallOdds = 4.0;
        // The action the service broadcasts under, so the activity's receiver takes this list in
        // place of the fetched one.
        Intent broadcast = new Intent("com.html.broadcast.HTML_FINISHED");
        broadcast.putParcelableArrayListExtra("ticket_list", new ArrayList<>(Arrays.asList(bare)));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcast);

        // names() idles before reading, which delivers the broadcast; the list then holds only
        // Bare.
        assertEquals(Arrays.asList("Bare"), names());
        // With no prizes the jackpot text is hidden.
        assertEquals(View.GONE, cards().get(0).jackpotText.getVisibility());
        // Odds of 4.0 on the only ticket are enough to offer odds as a sort choice.
        assertTrue(activity.viewModel.getSortOptions().oddsSortable);
    }

    @Test
    public void aRecycledCardShowsWhatItsNewTicketHas() {
        launch();
        LottoTicket gold = activity.viewModel.getMasterTickets().get(2);
        LottoTicket bare = new LottoTicket();
        LottoTicket unknownCounts = new LottoTicket();
        // A Prize with no fields set gives a ticket whose counts are unknown.
        unknownCounts.prizes.add(new Prize());
        TicketCardAdapter adapter = new TicketCardAdapter(activity, Arrays.asList(bare, unknownCounts, gold));
        // One holder is created and bound twice, as a recycled card would be.
        TicketViewHolder card = (TicketViewHolder) adapter.onCreateViewHolder(activity.findViewById(R.id.ticket_list), 0);
        // Each pass first binds a ticket that hides some views, then Gold Rush, which has every
        // value; all views must be VISIBLE afterwards, so binding has to set visibility both ways.
        for (int first : new int[]{0, 1}) {
            adapter.onBindViewHolder(card, first);
            adapter.onBindViewHolder(card, 2);
            for (View view : Arrays.asList(card.overallOddsLabel, card.overallOddsText, card.gameNumberText,
                    card.jackpotLabel, card.jackpotText, card.availableLabel, card.availableText,
                    card.fractionDivider, card.totalText, card.percentRemainingText)) {
                assertEquals(View.VISIBLE, view.getVisibility());
            }
        }
    }

    @Test
    public void recreationKeepsListSortAndFiltersAndBackClosesThePreviewFirst() {
        launch();
        // A copy is edited so the view model's own map is not changed before onFiltersChanged.
        HashMap<Integer, Boolean> filters = new HashMap<>(activity.viewModel.getFilterStates());
        filters.put(0, false);
        filters.put(2, true);
        activity.onFiltersChanged(filters);
        activity.onSortChanged(SortColumn.NAME, false);
        // Name sort with ascending false gives reverse alphabetical order, and the filters leave
        // only the two $2 games.
        assertEquals(Arrays.asList("Winter Wins", "Cash Blast"), names());

        // recreate destroys and rebuilds the activity on the same controller, so the field must be
        // refreshed.
        controller.recreate();
        activity = controller.get();
        idle();
        // No new service start after recreation: the list, sort and filters come back without
        // fetching again.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(Arrays.asList("Winter Wins", "Cash Blast"), names());
        assertEquals(SortColumn.NAME, activity.viewModel.getSortMode());
        assertFalse(activity.viewModel.isSortAscending());
        assertEquals(Boolean.TRUE, activity.viewModel.getFilterStates().get(2));

        // A cover tap opens the preview in fragment_container as one back-stack entry.
        cards().get(0).coverImage.performClick();
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.findViewById(R.id.fragment_container).findViewById(R.id.ticket_image_enlarged) != null);
        // Back pops the preview first and leaves the activity running.
        activity.onBackPressed();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        cards().get(1).coverImage.performClick();
        idle();
        // Tapping the preview window closes it with no back-stack entry left, so the next back
        // finishes the activity.
        activity.findViewById(R.id.image_preview_window).performClick();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Matches on type and on a substring of the text.
     */
    private static boolean has(List<Insight> insights, Insight.InsightType type, String text) {
        for (Insight insight : insights) {
            if (insight.type == type && insight.text.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
