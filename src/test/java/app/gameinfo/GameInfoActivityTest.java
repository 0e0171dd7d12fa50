/*
 * Drives GameInfoActivity under Robolectric with tickets built in code and checks what its views
 * show. Each test builds a LottoTicket and hands it to open(), which passes it as the
 * "lotto_ticket" extra, sets the activity up and lets queued main-thread work and image decoding
 * settle through idle(). The assertions then read views by id through the text and rowValue
 * helpers, click the insights header, a tooltip and the photo, and read the arrow image's corner
 * pixel to tell its two states apart. Glide's shared instance is torn down after every test so no
 * request or cache carries over.
 */
package app.gameinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ImagePreviewFragment;

import com.bumptech.glide.Glide;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.main.game_extended_info.GameInfoActivity;
import com.prirorio.main.insights.Insight;
import com.prirorio.scscratchguide.R;

import java.time.Duration;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameInfoActivityTest {

    // the colours of the two arrow images
    private static final int PLAIN_ARROW = 0xFF616161;
    /**
     * The insights arrow starts with this image, and each click on the header swaps it for the
     * other.
     */
    private static final int ROTATED_ARROW = 0xFFBDBDBD;

    @After
    public void tearDown() {
        // Glide keeps a process-wide singleton; tearing it down makes the next test build a fresh
        // one instead of reusing the last test's requests.
        Glide.tearDown();
    }

    @Test
    public void showsTheTicketsDetail() {
        GameInfoActivity activity = open(fullTicket());

        assertEquals("Lucky 7s", text(activity, R.id.game_name));
        assertEquals("#1234", text(activity, R.id.game_number));
        assertEquals("$5", text(activity, R.id.game_cost));
        // An overallOdds of 3.5 is shown with two decimals.
        assertEquals("Wins approximately 1 in 3.50", text(activity, R.id.game_overall_odds));
        // GregorianCalendar months are zero-based, so the 0 and 5 in fullTicket are the first and
        // sixth months; endDate is never set, so its field shows the placeholder text.
        assertEquals("01-15-2020", text(activity, R.id.release_date_value));
        assertEquals("Not known", text(activity, R.id.end_date_value));
        assertEquals("06-30-2021", text(activity, R.id.last_to_claim_date_value));

        // Worked from the three prizes: originals 20000×4 + 1000×10 + 50×100 = 95,000, and
        // remaining 20000×2 + 1000×3 + 50×10 = 43,500.
        assertEquals("$95,000", rowValue(activity, R.id.extra_info_original_prize_sum));
        assertEquals("$43,500", rowValue(activity, R.id.extra_info_remaining_prize_sum));
        // 43,500 / 95,000 = 0.4579, shown to one decimal as 45.8%; the average row is the mean of
        // the prizes' own percentRemaining values, (50 + 30 + 10) / 3 = 30.0.
        assertEquals("45.8%", rowValue(activity, R.id.extra_info_percent_prize_remaining));
        assertEquals("30.0%", rowValue(activity, R.id.extra_info_average_percent_remaining));
        // These counts add remaining prizes, not tiers: 2 at 20,000 plus 3 at 1,000 makes 5, so a
        // prize of exactly 1,000 counts toward the first threshold, and only the 2 at 20,000 reach
        // the second.
        assertEquals("5", rowValue(activity, R.id.extra_info_num_over_1k));
        assertEquals("2", rowValue(activity, R.id.extra_info_num_over_10k));
        assertEquals("0", rowValue(activity, R.id.extra_info_num_over_100k));

        // no prize has odds, so that column is left out of the header and the rows
        assertEquals("Top Prizes", text(activity, R.id.top_prizes_header));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_prize).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.header_odds).getVisibility());
        RecyclerView prizeRows = activity.findViewById(R.id.top_prizes_recycler_view);
        // All three prize rows fit and are laid out, so the child count equals the prize count;
        // the first child is the 20,000 tier, the first prize added.
        assertEquals(3, prizeRows.getChildCount());
        View topRow = prizeRows.getChildAt(0);
        assertEquals("$20,000", ((TextView) topRow.findViewById(R.id.prize_amount)).getText().toString());
        assertEquals("2 of 4", ((TextView) topRow.findViewById(R.id.prize_remaining)).getText().toString());
        assertEquals(View.GONE, topRow.findViewById(R.id.prize_odds).getVisibility());

        // The counts follow the two positive and one negative insights, and the list holds all
        // three together.
        assertEquals("2", text(activity, R.id.insights_for_count));
        assertEquals("1", text(activity, R.id.insights_against_count));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.insights_list)).getAdapter().getItemCount());
    }

    @Test
    public void insightsHeaderTogglesTheBodyAndTooltipOpensADialog() {
        GameInfoActivity activity = open(fullTicket());
        View body = activity.findViewById(R.id.insights_body);
        ImageView arrow = activity.findViewById(R.id.insights_body_control_arrow);
        // Before any click the arrow shows its rotated image.
        assertEquals(ROTATED_ARROW, arrowColour(arrow));

        // Each header click flips the body between VISIBLE and GONE and swaps the arrow image, so
        // two clicks return to the starting state.
        activity.findViewById(R.id.insights_header).performClick();
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals(PLAIN_ARROW, arrowColour(arrow));

        activity.findViewById(R.id.insights_header).performClick();
        assertEquals(View.GONE, body.getVisibility());
        assertEquals(ROTATED_ARROW, arrowColour(arrow));

        // The tooltip is looked up inside the remaining-sum row, since every extra-info row has
        // its own child with the id extra_info_tooltip.
        activity.findViewById(R.id.extra_info_remaining_prize_sum).findViewById(R.id.extra_info_tooltip).performClick();
        // ShadowDialog records the most recently shown dialog, which here is the tooltip's
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remaining prize money", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("The sum of all prizes not yet claimed.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal runs through the main looper, so it has to be drained before isShowing
        // turns false.
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gamePhotoOpensThePreviewAndATapClosesIt() {
        LottoTicket ticket = fullTicket();
        // A URL on the local machine gives the photo something to load; the test checks only that
        // the preview fragment opens and closes, not the picture itself.
        ticket.imageUrl = "http://127.0.0.1:1/game.png";
        GameInfoActivity activity = open(ticket);

        activity.findViewById(R.id.game_photo).performClick();
        // Fragment transactions are committed asynchronously; idling lets this one run before the
        // fragment manager is queried.
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.image_fragment_container) instanceof ImagePreviewFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ticket_image_enlarged).getVisibility());

        // Tapping the preview's window removes the fragment and leaves the container empty.
        activity.findViewById(R.id.image_preview_window).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.image_fragment_container));
    }

    @Test
    public void ticketWithoutPrizesOrDatesHidesThoseSections() {
        // Only the name is set, so number, price, odds, dates, prizes and insights keep what a new
        // LottoTicket holds; every section that depends on them is expected GONE and the
        // no-insights message VISIBLE.
        LottoTicket ticket = new LottoTicket();
        ticket.gameName = "Bare";
        GameInfoActivity activity = open(ticket);

        assertEquals(View.GONE, activity.findViewById(R.id.game_important_dates).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.game_computed_info_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.top_prizes_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.game_number).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.game_overall_odds).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.insights_none_available).getVisibility());
    }

    /**
     * Three prize tiers of very different sizes keep the sums and threshold counts easy to trace;
     * no prize gets odds, which is why the odds column is hidden.
     */
    private static LottoTicket fullTicket() {
        LottoTicket ticket = new LottoTicket();
        ticket.gameName = "Lucky 7s";
        ticket.gameNumber = 1234;
        ticket.price = 5;
        ticket.overallOdds = 3.5;
        ticket.releaseDate = new GregorianCalendar(2020, 0, 15).getTime();
        ticket.lastDayToClaim = new GregorianCalendar(2021, 5, 30).getTime();
        ticket.prizes.add(prize(20000, 2, 4, 50));
        ticket.prizes.add(prize(1000, 3, 10, 30));
        ticket.prizes.add(prize(50, 10, 100, 10));
        ticket.positiveInsights.add(insight("Many top prizes left", Insight.InsightType.MIN_MAX));
        ticket.positiveInsights.add(insight("Better odds than average", Insight.InsightType.COMPARE_AVERAGE));
        ticket.negativeInsights.add(insight("Sales end soon", Insight.InsightType.PAST_DATE));
        return ticket;
    }

    /**
     * Sets only the amount, the two counts and percentRemaining; the percent is passed in, not
     * computed from remaining and total.
     */
    private static Prize prize(double amount, int remaining, int total, double percent) {
        Prize prize = new Prize();
        prize.prizeAmount = amount;
        prize.numRemaining = remaining;
        prize.originalTotal = total;
        prize.percentRemaining = percent;
        return prize;
    }

    private static Insight insight(String text, Insight.InsightType type) {
        Insight insight = new Insight();
        insight.text = text;
        insight.type = type;
        return insight;
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible; idle then
     * drains work the activity queued while starting.
     */
    private static GameInfoActivity open(LottoTicket ticket) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class)
                .putExtra("lotto_ticket", ticket);
        GameInfoActivity activity = Robolectric.buildActivity(GameInfoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    // Glide decodes on background threads: give them a few short turns
    private static void idle() {
        // Five rounds move the main looper ahead by 500 ms each, 2.5 s in all, and the 20 ms real
        // sleep gives background threads time to post their results before the next round.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked so callers need not declare InterruptedException.
                throw new RuntimeException(e);
            }
        }
    }

    private static int arrowColour(ImageView arrow) {
        // Reads the top-left pixel of the arrow's bitmap; the cast throws if the drawable is not a
        // BitmapDrawable.
        return ((BitmapDrawable) arrow.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static String text(GameInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every extra-info row reuses the same child ids, so the value view is found inside the given
     * row, not on the whole activity.
     */
    private static String rowValue(GameInfoActivity activity, int rowId) {
        View row = activity.findViewById(rowId);
        return ((TextView) row.findViewById(R.id.extra_info_value)).getText().toString();
    }
}
