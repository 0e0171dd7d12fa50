/*
 * Fills the game-detail screen of a GameInfoActivity from a LottoTicket: header fields, important
 * dates, computed prize statistics, a top-prizes table and a collapsible insights list. bindTicket
 * does all of this in one pass, finding views by id on the activity and treating -1 or -1.0 in
 * ticket and prize fields as "unknown", which hides the matching view or row. Statistics are
 * summed from the prize list and shown through bindInfoRow or bindColoredInfoRow, which attach a
 * TooltipClickListener to each row. collectPrizeTypes decides which table columns have data, and
 * the same set plus an equal weight go to PrizeAdapter. The expanded field is state shared with
 * ArrowToggleListener, which flips it on each insights header click.
 */
package app.gameinfo.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.AppUtils;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.main.game_extended_info.GameInfoActivity;
import com.prirorio.main.insights.Insight;
import com.prirorio.scscratchguide.R;

import app.ui.ImagePreviewFragment;
import app.prize.adapter.PrizeAdapter;
import app.insights.InsightsAdapter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class GameInfoBinder {

    /**
     * Used for every view lookup, for resources, as the Glide context and as the context for
     * tooltip dialogs.
     */
    public GameInfoActivity activity;

    /**
     * Fixed to Locale.US, so 30000.0 formats as "$30,000.00" whatever the device locale is.
     */
    public NumberFormat currencyFormat;
    /**
     * Month-day-four-digit-year pattern, also with Locale.US, used by bindDate.
     */
    public SimpleDateFormat dateFormat;

    /**
     * Read once from resources and applied with String.format to the ticket's overall odds.
     */
    public String oddsFormat;

    /**
     * Starts false, meaning the insights body is treated as collapsed; ArrowToggleListener reads
     * and flips it, and bindTicket never resets it.
     */
    public boolean expanded = false;

    public GameInfoBinder(GameInfoActivity activity, GameInfoViewModel viewModel) {
        this.activity = activity;

        currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
        dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

        // The activity must already be able to resolve resources here, so the binder is built
        // after the activity has a context.
        oddsFormat = activity.getString(R.string.format_odds);
    }

    /**
     * Sections run in a fixed order: header, important dates, computed info, top prizes, insights.
     * The header and dates sections are skipped when ticket is null, while the later sections read
     * ticket.prizes and the insight lists directly. The activity's layout must already hold every
     * view id looked up here.
     */
    public void bindTicket(LottoTicket ticket) {
        if (ticket != null) {
            ((TextView) activity.findViewById(R.id.game_name)).setText(ticket.gameName);
            // Captured by the click lambda below, so the preview always opens the URL of the
            // ticket bound at this point.
            String imageUrl = ticket.imageUrl;
            final ImageView gameImage = activity.findViewById(R.id.game_photo);
            // One branch adds an ImagePreviewFragment with the URL under "image_url"; the other
            // branch runs when fm.getBackStackEntryCount() is not 0.
            gameImage.setOnClickListener((View view) -> {
                FragmentManager fm = activity.getSupportFragmentManager();
                // addToBackStack below is what makes the count non-zero, so a second tap pops the
                // open preview, and the system Back key removes it as well.
                if (fm.getBackStackEntryCount() == 0) {
                    Fragment fragment = new ImagePreviewFragment();
                    Bundle args = new Bundle();
                    args.putString("image_url", imageUrl);
                    fragment.setArguments(args);

                    FragmentTransaction transaction = fm.beginTransaction();
                    // The four animations are enter, exit, pop-enter and pop-exit, so the same
                    // slide pair runs when the preview is added and when it is popped.
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
                    transaction.add(R.id.image_fragment_container, fragment);
                    transaction.addToBackStack("image_preview");
                    transaction.commit();
                } else {
                    fm.popBackStack();
                }
            });

            // With no usable URL the local placeholder is loaded and Glide is not asked to fetch
            // anything.
            if (!AppUtils.hasText(imageUrl)) {
                AppUtils.loadImage(activity, R.drawable.no_image_available, R.drawable.no_image_available, gameImage);
            } else {
                // The placeholder shows while the image loads, and the same drawable is the error
                // image if the load fails.
                RequestBuilder<Drawable> request = Glide.with(activity).load(imageUrl).placeholder(R.drawable.no_image_available)
                        .error(R.drawable.no_image_available);
                // Rounds only the top corners; the radius and margin are both 50dp converted to
                // pixels for this device.
                RoundedCornersTransformation roundedCorners = new RoundedCornersTransformation(AppUtils.dpToPx(activity, 50.0F),
                        AppUtils.dpToPx(activity, 50.0F), RoundedCornersTransformation.CornerType.TOP);
                // DATA caches the original downloaded bytes on disk, so the corner transformation
                // is applied again on each load.
                request.apply(new RequestOptions().transform(roundedCorners))
                        .diskCacheStrategy(DiskCacheStrategy.DATA).into(gameImage);
            }

            int gameNumber = ticket.gameNumber;
            TextView gameNumberView = activity.findViewById(R.id.game_number);
            // -1 marks an unknown game number, so the view is hidden instead of showing "#-1".
            if (gameNumber != -1) {
                gameNumberView.setText("#" + gameNumber);
            } else {
                gameNumberView.setVisibility(View.GONE);
            }
            TextView overallOddsView = activity.findViewById(R.id.game_overall_odds);
            double overallOdds = ticket.overallOdds;
            if (overallOdds != -1.0) {
                // The odds value fills the resource format string, and the result follows the
                // fixed "Wins approximately " prefix.
                String displayText = "Wins approximately " + String.format(oddsFormat, overallOdds);
                overallOddsView.setText(displayText);
            } else {
                overallOddsView.setVisibility(View.GONE);
            }

            ((TextView) activity.findViewById(R.id.game_cost)).setText("$" + ticket.price);
        }

        final RelativeLayout importantDatesContainer = activity.findViewById(R.id.game_important_dates);
        if (ticket != null) {
            final TableLayout importantDatesTable = activity.findViewById(R.id.important_dates_table);
            // Any one known date shows the whole table; bindDate then shows all three rows, with a
            // "not known" text for each null date.
            boolean datesExist = (ticket.endDate != null) || (ticket.releaseDate != null) || (ticket.lastDayToClaim != null);
            if (datesExist) {
                importantDatesTable.setVisibility(View.VISIBLE);
                importantDatesContainer.setVisibility(View.VISIBLE);
                bindDate(activity.findViewById(R.id.row_release_date), activity.findViewById(R.id.release_date_value), ticket.releaseDate);
                bindDate(activity.findViewById(R.id.row_end_date), activity.findViewById(R.id.end_date_value), ticket.endDate);
                bindDate(activity.findViewById(R.id.row_last_to_claim_date), activity.findViewById(R.id.last_to_claim_date_value), ticket.lastDayToClaim);
            } else {
                importantDatesContainer.setVisibility(View.GONE);
            }
        }

        final RelativeLayout computedInfoContainer = activity.findViewById(R.id.game_computed_info_container);
        ArrayList<Prize> prizes = ticket.prizes;
        int numOver100k;
        int numOver1k;
        int numOver10k;
        double percentPrizesRemaining;
        double origPrizeSum;
        double remPrizeSum;
        double avgPercentPrizeLeft;
        // An empty prize list takes the else branch, where every statistic is -1 and the computed
        // info box is hidden.
        if (AppUtils.isNotEmpty(prizes)) {
            origPrizeSum = 0.0;
            remPrizeSum = 0.0;

            // Keep track of prize tiers
            numOver1k = 0;
            numOver10k = 0;
            numOver100k = 0;

            // Flags to keep track of missing data
            boolean percentMissing = false;
            // The missing flags are sticky: once one prize lacks a value, later prizes stop adding
            // to that sum and the result becomes -1.0.
            boolean origMissing = false;
            boolean remMissing = false;

            // Sum percentages remaining in case we need to average them later
            double percentSum = 0.0;
            // A double count makes percentSum / count a floating-point division.
            double count = prizes.size();
            for (int i = 0; i < count; i++) {
                double percentLeft = prizes.get(i).percentRemaining;
                double prizeAmount = prizes.get(i).prizeAmount;
                int numRemaining = prizes.get(i).numRemaining;
                int originalTotal = prizes.get(i).originalTotal;

                // This block will be skipped if the data is missing
                if (!percentMissing && percentLeft != -1.0) {
                    percentSum += percentLeft;
                } else {
                    percentMissing = true;
                }

                // This block will be skipped if the data is missing
                if (!remMissing && prizeAmount != -1.0 && numRemaining != -1) {
                    remPrizeSum += prizeAmount * numRemaining;
                } else {
                    remMissing = true;
                }
                // This block will be skipped if the data is missing
                if (!origMissing && prizeAmount != -1.0 && originalTotal != -1) {
                    origPrizeSum += prizeAmount * originalTotal;
                } else {
                    origMissing = true;
                }

                // These are inter-dependent and not related to the if-blocks above
                if (prizeAmount >= 1000.0 && numRemaining != -1) {
                    // Tiers nest: a 25000 prize with 4 remaining adds 4 to numOver1k and
                    // numOver10k but not to numOver100k.
                    numOver1k += numRemaining;
                    if (prizeAmount >= 10000.0) {
                        numOver10k += numRemaining;
                        if (prizeAmount >= 100000.0) {
                            numOver100k += numRemaining;
                        }
                    }
                }
            }

            // If the first prize has no remaining count, the prize tier counts are unknown
            if (prizes.get(0).numRemaining == -1) {
                numOver1k = -1;
                numOver10k = -1;
                numOver100k = -1;
            }

            // A sum that lost any prize's data is reported as -1.0 rather than as a partial total.
            origPrizeSum = origMissing ? -1.0 : origPrizeSum;
            remPrizeSum = remMissing ? -1.0 : remPrizeSum;
            // Example: a 1000 prize with 3 of 10 left and a 50 prize with 100 of 400 left give
            // remPrizeSum 8000 and origPrizeSum 30000, so about 26.67 percent.
            percentPrizesRemaining = (remMissing || origMissing) ? -1.0 :
                    (remPrizeSum / origPrizeSum) * 100.0;
            // Plain mean of each prize's percentRemaining, e.g. 40 and 60 give 50, with no
            // weighting by prize amount.
            avgPercentPrizeLeft = percentMissing ? -1.0 : percentSum / count;
        } else {
            origPrizeSum = -1.0;
            remPrizeSum = -1.0;
            numOver1k = -1;
            numOver10k = -1;
            numOver100k = -1;
            percentPrizesRemaining = -1.0;
            avgPercentPrizeLeft = -1.0;
        }
        // When all of these checks fail, don't display the "Computed Info" box
        if (origPrizeSum != -1.0 || percentPrizesRemaining != -1.0
                || remPrizeSum != -1.0 || avgPercentPrizeLeft != -1.0
                || numOver1k != -1 || numOver10k != -1 || numOver100k != -1) {
            // Each row below is bound only when its value is known, so a row whose value is -1
            // stays as the layout defines it.
            AppUtils.show(computedInfoContainer);

            Resources res = activity.getResources();
            String tooltipTitle;
            String tooltipText;
            if (origPrizeSum != -1.0) {
                tooltipTitle = res.getString(R.string.computed_info_label_original_prize_sum);
                tooltipText = res.getString(R.string.computed_info_tooltip_original_prize_sum);
                // Whole-dollar amounts drop ".00", e.g. "$30,000.00" becomes "$30,000", while
                // "$12.50" is left as it is.
                String statText = currencyFormat.format(origPrizeSum).replace(".00", "");
                bindInfoRow(activity.findViewById(R.id.extra_info_original_prize_sum), tooltipTitle, statText, tooltipText);
            }

            if (remPrizeSum != -1.0) {
                tooltipTitle = res.getString(R.string.computed_info_label_remaining_prize_sum);
                tooltipText = res.getString(R.string.computed_info_tooltip_remaining_prize_sum);
                String statText = currencyFormat.format(remPrizeSum).replace(".00", "");
                bindInfoRow(activity.findViewById(R.id.extra_info_remaining_prize_sum), tooltipTitle, statText, tooltipText);
            }

            if (percentPrizesRemaining != -1.0) {
                tooltipTitle = res.getString(R.string.computed_info_label_percent_cash_available);
                tooltipText = res.getString(R.string.computed_info_tooltip_percent_cash_available);
                String statText = AppUtils.formatPercent(percentPrizesRemaining);
                // The text color comes from AppUtils.biasColor given the same percentage that is
                // displayed.
                bindColoredInfoRow(activity.findViewById(R.id.extra_info_percent_prize_remaining), tooltipTitle, statText, tooltipText, AppUtils.biasColor(percentPrizesRemaining, res));
            }

            if (avgPercentPrizeLeft != -1.0) {
                tooltipTitle = res.getString(R.string.computed_info_label_avg_percent_remaining);
                tooltipText = res.getString(R.string.computed_info_tooltip_avg_percent_remaining);
                String statText = AppUtils.formatPercent(avgPercentPrizeLeft);
                // Uses the same percent formatting and bias color as the row above, but applied to
                // the average per-prize percentage.
                bindColoredInfoRow(activity.findViewById(R.id.extra_info_average_percent_remaining), tooltipTitle, statText, tooltipText, AppUtils.biasColor(avgPercentPrizeLeft, res));
            }

            if (numOver1k != -1) {
                tooltipTitle = res.getString(R.string.computed_info_label_prizes_over_1k);
                tooltipText = res.getString(R.string.computed_info_tooltip_prizes_over_1k);
                // Counts go through AppUtils.formatCount, not the currency formatter.
                String statText = AppUtils.formatCount(numOver1k);
                bindInfoRow(activity.findViewById(R.id.extra_info_num_over_1k), tooltipTitle, statText, tooltipText);
            }

            if (numOver10k != -1) {
                tooltipTitle = res.getString(R.string.computed_info_label_prizes_over_10k);
                tooltipText = res.getString(R.string.computed_info_tooltip_prizes_over_10k);
                String statText = AppUtils.formatCount(numOver10k);
                bindInfoRow(activity.findViewById(R.id.extra_info_num_over_10k), tooltipTitle, statText, tooltipText);
            }

            if (numOver100k != -1) {
                tooltipTitle = res.getString(R.string.computed_info_label_prizes_over_100k);
                tooltipText = res.getString(R.string.computed_info_tooltip_prizes_over_100k);
                String statText = AppUtils.formatCount(numOver100k);
                bindInfoRow(activity.findViewById(R.id.extra_info_num_over_100k), tooltipTitle, statText, tooltipText);
            }
        } else {
            AppUtils.hide(computedInfoContainer);
        }

        final RelativeLayout topPrizesContainer = activity.findViewById(R.id.top_prizes_container);
        final ConstraintLayout prizesHeaderRow = activity.findViewById(R.id.prizes_header_row);
        final RecyclerView recyclerView = activity.findViewById(R.id.top_prizes_recycler_view);
        // The same prize list as the statistics section, so an empty list hides both the table and
        // its header row.
        ArrayList<Prize> topPrizes = ticket.prizes;
        if (AppUtils.isNotEmpty(topPrizes)) {
            Resources res = activity.getResources();
            AppUtils.show(topPrizesContainer);
            AppUtils.show(prizesHeaderRow);

            // Change section header to singular if there's only 1 top prize
            TextView sectionHeader = activity.findViewById(R.id.top_prizes_header);
            // Exactly one prize gives the singular header; two or more give the plural one.
            if (topPrizes.size() > 1) {
                sectionHeader.setText(res.getText(R.string.section_header_top_prizes));
            } else {
                sectionHeader.setText(res.getText(R.string.section_header_top_prize));
            }

            // The column set drives both which headers are shown and what PrizeAdapter draws, so
            // headers and rows line up.
            HashSet<PrizeColumn> columns = collectPrizeTypes(topPrizes);

            // Figure out which header columns to show/hide for top prizes table heading
            TextView prizeHeader = activity.findViewById(R.id.header_prize);
            TextView oddsHeader = activity.findViewById(R.id.header_odds);
            TextView remainingHeader = activity.findViewById(R.id.header_remaining);
            TextView percentHeader = activity.findViewById(R.id.header_percent);
            if (columns.contains(PrizeColumn.AMOUNT)) {
                AppUtils.show(prizeHeader);
            } else {
                AppUtils.hide(prizeHeader);
            }
            if (columns.contains(PrizeColumn.ODDS)) {
                AppUtils.show(oddsHeader);
            } else {
                AppUtils.hide(oddsHeader);
            }
            if (columns.contains(PrizeColumn.PRIZES_REMAINING)) {
                AppUtils.show(remainingHeader);
            } else {
                AppUtils.hide(remainingHeader);
            }
            if (columns.contains(PrizeColumn.PERCENT_REMAINING)) {
                AppUtils.show(percentHeader);
            } else {
                AppUtils.hide(percentHeader);
            }

            // Figure out how much "weight" the visible header columns should have. Effectively, the
            // columns should all have equal weight
            double weight = 1.0 / columns.size();
            PrizeAdapter.setWeight(prizeHeader, weight);
            PrizeAdapter.setWeight(oddsHeader, weight);
            PrizeAdapter.setWeight(remainingHeader, weight);
            PrizeAdapter.setWeight(percentHeader, weight);

            // Use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);
            // Tell the app we will have this many rows stored max in cache
            recyclerView.setItemViewCacheSize(30);
            // Turn on drawing cache - this can speed up scrolling in some cases.
            // However, it should be used sparingly since, if the item view is large
            // this will eat up a lot of resources, so sticking with low-ish values.
            recyclerView.setDrawingCacheEnabled(true);
            // Set drawing cache quality to high
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // use a linear layout manager
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // Create the custom adapter
            recyclerView.setAdapter(new PrizeAdapter(activity, topPrizes, columns, weight));
        } else {
            AppUtils.hide(topPrizesContainer);
            AppUtils.hide(prizesHeaderRow);
        }

        // Set up insights - insights in 1 array, but separate counts for the "for" and "against" headers
        ArrayList<Insight> insights = new ArrayList<>();
        // Positive insights are added before negative ones, so "for" items come first in the
        // combined list.
        insights.addAll(ticket.positiveInsights);
        insights.addAll(ticket.negativeInsights);
        ArrayList<Insight> insightsFor = ticket.positiveInsights;
        ArrayList<Insight> insightsAgainst = ticket.negativeInsights;

        final RecyclerView insightsList = activity.findViewById(R.id.insights_list);
        // Checked on the combined list, so the empty label appears only when both lists are empty.
        if (!AppUtils.isNotEmpty(insights)) {
            // No insights to show, so hide list and show a label so screen isn't so bare
            AppUtils.hide(insightsList);
            AppUtils.show(activity.findViewById(R.id.insights_none_available));
        }

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        insightsList.setHasFixedSize(true);
        // Tell the app we will have this many rows stored max in cache
        insightsList.setItemViewCacheSize(30);
        // Turn on drawing cache - this can speed up scrolling in some cases.
        // However, it should be used sparingly since, if the item view is large
        // this will eat up a lot of resources, so sticking with low-ish values.
        insightsList.setDrawingCacheEnabled(true);
        // Set drawing cache quality to high
        insightsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        insightsList.setLayoutManager(layoutManager);

        // Create the custom adapter
        insightsList.setAdapter(new InsightsAdapter(activity, insights));

        TextView forTitle = activity.findViewById(R.id.insights_for_count);
        TextView againstTitle = activity.findViewById(R.id.insights_against_count);
        // An empty list shows "0"; otherwise the count is shown as text, e.g. 3 gives "3".
        String forText = AppUtils.isNotEmpty(insightsFor) ? "" + insightsFor.size() : "0";
        String againstText = AppUtils.isNotEmpty(insightsAgainst) ? "" + insightsAgainst.size() : "0";
        forTitle.setText(forText);
        againstTitle.setText(againstText);

        // Allow clicking header row to open/close the insights list
        final ConstraintLayout insightsHeader = activity.findViewById(R.id.insights_header);
        final ConstraintLayout insightsBody = activity.findViewById(R.id.insights_body);
        final ImageView arrowIcon = activity.findViewById(R.id.insights_body_control_arrow);
        // Starts on the rotated arrow, the icon ArrowToggleListener sets when it collapses, which
        // matches expanded being false.
        AppUtils.loadImage(activity, R.mipmap.arrow_616161_rotated, R.mipmap.arrow_616161_rotated, arrowIcon);
        // The listener gets this binder so it can read and flip the shared expanded field.
        insightsHeader.setOnClickListener(new ArrowToggleListener(this, arrowIcon, insightsBody));
    }

    /**
     * Shows the row, then sets its label and value and makes its tooltip icon open a dialog with
     * the title and tooltip text. The row layout must contain the extra_info_tooltip,
     * extra_info_label and extra_info_value ids.
     */
    public final void bindInfoRow(View layout, String title, String value, String tooltip) {
        AppUtils.show(layout);
        ImageView tooltipIcon = layout.findViewById(R.id.extra_info_tooltip);
        tooltipIcon.setOnClickListener(new TooltipClickListener(this, title, tooltip));
        ((TextView) layout.findViewById(R.id.extra_info_label)).setText(title);
        ((TextView) layout.findViewById(R.id.extra_info_value)).setText(value);
    }

    /**
     * Same as bindInfoRow, but the value text is also given the color passed in.
     */
    public final void bindColoredInfoRow(View layout, String title, String value, String tooltip, int color) {
        AppUtils.show(layout);
        ImageView tooltipIcon = layout.findViewById(R.id.extra_info_tooltip);
        tooltipIcon.setOnClickListener(new TooltipClickListener(this, title, tooltip));
        ((TextView) layout.findViewById(R.id.extra_info_label)).setText(title);
        TextView valueTextView = layout.findViewById(R.id.extra_info_value);
        valueTextView.setText(value);
        valueTextView.setTextColor(color);
    }


    /**
     * A column is added once any prize has a non -1 value for it; PRIZES_REMAINING needs either
     * the remaining count or the original total. An empty list gives an empty set.
     */
    public static HashSet<PrizeColumn> collectPrizeTypes(ArrayList<Prize> prizes) {
        HashSet<PrizeColumn> columns = new HashSet<>();

        // The enum's constant count, so the loop stops early once all four columns are found.
        int maxSize = PrizeColumn.values().length;

        for (Prize p : prizes) {
            if (p.prizeAmount != -1) {
                columns.add(PrizeColumn.AMOUNT);
            }
            if (p.odds != -1) {
                columns.add(PrizeColumn.ODDS);
            }
            if (p.numRemaining != -1 || p.originalTotal != -1) {
                columns.add(PrizeColumn.PRIZES_REMAINING);
            }
            if (p.percentRemaining != -1) {
                columns.add(PrizeColumn.PERCENT_REMAINING);
            }

            if (columns.size() >= maxSize) {
                break;
            }
        }

        return columns;
    }

    /**
     * The row is always made visible; a null date shows the "not known" resource string instead of
     * a formatted date.
     */
    public final void bindDate(TableRow row, TextView dateTextView, Date date) {
        row.setVisibility(View.VISIBLE);
        if (date != null) {
            dateTextView.setText(dateFormat.format(date));
        } else {
            dateTextView.setText(activity.getResources().getString(R.string.important_date_not_known));
        }
    }

}
