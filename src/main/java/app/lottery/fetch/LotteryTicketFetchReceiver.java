/*
 * Turns a broadcast that carries scraped tickets into per-ticket insights and hands everything to
 * a TicketListHandler. onReceive reads the ticket list, last-update string, cost set and sort
 * options from the intent's extras, and substitutes empty or derived defaults for any that are
 * missing. A first pass builds one OddsStats per ticket price and one across all tickets. A second
 * pass compares each ticket with its price bucket and with the whole set, and adds insights to the
 * tickets in place. The handler then receives that same list with the other extras.
 */
package app.lottery.fetch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.util.Utils;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;
import com.prirorio.main.insights.Insight;

import app.insights.OddsStats;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeSet;

public class LotteryTicketFetchReceiver extends BroadcastReceiver {

    /**
     * Receives the enriched list at the end of onReceive.
     */
    public TicketListHandler handler;

    public LotteryTicketFetchReceiver(TicketListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("LotteryTicketService", "onReceive() called from LotteryTicketFetchReceiver");

        Bundle bundle = intent.getExtras();
        // Extras are read by key and cast unchecked; if another type is stored under these keys, a
        // ClassCastException is thrown here.
        ArrayList<LottoTicket> lottoTicketList = (ArrayList<LottoTicket>) bundle.get("ticket_list");
        String lastUpdateTime = bundle.getString("last_updated");
        // A missing timestamp becomes an empty string, so the handler never gets null.
        if (lastUpdateTime == null) {
            lastUpdateTime = "";
        }
        TreeSet<Integer> resultingCostSet = (TreeSet<Integer>) bundle.get("cost_set");
        AvailableSortOptions availableSortOptions = (AvailableSortOptions) bundle.get("available_sort_options");

        if (lottoTicketList == null) {
            lottoTicketList = new ArrayList<>();
        }
        if (resultingCostSet == null) {
            resultingCostSet = new TreeSet<Integer>();
        }
        // These options are built from the list after it was defaulted, so a missing list together
        // with missing options still yields options for an empty list.
        if (availableSortOptions == null) {
            availableSortOptions = new AvailableSortOptions(lottoTicketList);
        }

        Log.d("LotteryTicketService", "Last Update Time: " + lastUpdateTime);
        Log.d("LotteryTicketService", "size of resulting Cost Set: " + resultingCostSet.size());
        Log.d("LotteryTicketService", "size of resulting Ticket List: " + lottoTicketList.size());

        // HERE WE GENERATE INSIGHTS---------------------

        Map<Integer, OddsStats> priceFiltered = new HashMap<>();
        // Collects distinct prices so each gets exactly one OddsStats; tickets priced 1, 2, 2 and
        // 5 give three buckets keyed 1, 2 and 5.
        HashSet<Integer> priceSet = new HashSet<>();
        for (LottoTicket ticket : lottoTicketList) {
            priceSet.add(ticket.price);
        }
        // Buckets start empty and the loop below fills them. A bucket whose tickets all have
        // unknown overall odds receives no overall odds at all.
        for (int price : priceSet) {
            if (!priceFiltered.containsKey(price)) {
                priceFiltered.put(price, new OddsStats());
            }
        }

        // Accumulates the same figures as the buckets, but over every ticket regardless of price.
        OddsStats totalOddsStats = new OddsStats();

        for (LottoTicket ticket : lottoTicketList) {

            // This is never null here, since every ticket's price was given a bucket above.
            OddsStats oddsStats = priceFiltered.get(ticket.price);

            double overallOdds = ticket.overallOdds;

            // -1.0 marks an unknown value, and such values are kept out of both the bucket and the
            // total.
            if (overallOdds != -1.0) {
                oddsStats.addOverallOdds(overallOdds);
                totalOddsStats.addOverallOdds(overallOdds);
            }

            // The first prize is taken as the top prize. A ticket without prizes adds only its
            // overall odds.
            if (!Utils.isNotEmpty(ticket.prizes)) {
                continue;
            }
            Prize topPrize = ticket.prizes.get(0);
            double percentGamePrizesRemaining = topPrize.percentRemaining;
            double topPrizeAmount = topPrize.prizeAmount;
            double topPrizeOdds = topPrize.odds;
            int numTopPrizeRemaining = topPrize.numRemaining;

            // Odds and percent are filtered for -1.0, but the amount and remaining count below are
            // added unconditionally.
            if (topPrizeOdds != -1.0) {
                oddsStats.addTopPrizeOdds(topPrizeOdds);
                totalOddsStats.addTopPrizeOdds(topPrizeOdds);
            }
            if (percentGamePrizesRemaining != -1.0) {
                oddsStats.addPercentJackpotsRemaining(percentGamePrizesRemaining);
                totalOddsStats.addPercentJackpotsRemaining(percentGamePrizesRemaining);
            }

            oddsStats.addJackpotAmount(topPrizeAmount);
            totalOddsStats.addJackpotAmount(topPrizeAmount);

            oddsStats.addJackpotsRemaining(numTopPrizeRemaining);
            totalOddsStats.addJackpotsRemaining(numTopPrizeRemaining);

        }

        // The total is stored beside the price buckets under key -1, and totalStats is that same
        // object.
        priceFiltered.put(-1, totalOddsStats);
        OddsStats totalStats = priceFiltered.get(-1);

        // In the second pass, filteredStats is the ticket's price bucket and totalStats holds the
        // all-ticket figures. Every insight is attached to the ticket itself.
        for (LottoTicket ticket : lottoTicketList) {

            OddsStats filteredStats = priceFiltered.get(ticket.price);

            Insight ticketDatePastInsight = null;
            Date lastDayToClaim = ticket.lastDayToClaim;
            // A ticket with no last day to claim gets no past-date insight.
            if (lastDayToClaim != null) {
                if (Utils.now().after(lastDayToClaim)) {
                    ticketDatePastInsight = new Insight();
                    ticketDatePastInsight.type = Insight.InsightType.PAST_DATE;
                    ticketDatePastInsight.isHighlighted = false;
                    // The message shows today's date and the claim deadline, both passed through
                    // Utils.formatDate.
                    ticketDatePastInsight.text = "Current date (" + Utils.formatDate(Utils.now()) + ") is past the last day to claim for this game (" + Utils.formatDate(lastDayToClaim) + ")";
                }
            }

            if (ticketDatePastInsight != null) {
                // Past-date and no-top-prize insights go straight into negativeInsights; the
                // others go through Utils.addInsight.
                ticket.negativeInsights.add(ticketDatePastInsight);
            }

            double overallOdds = ticket.overallOdds;
            if (overallOdds != -1.0) {
                // Each odds insight is built twice: once against the bucket average with last
                // argument false, once against the all-ticket average with true. The second
                // argument is true for odds and false for counts and amounts.
                Insight overallOddsInsight = Utils.createOddsInsight("Overall Odds", true, overallOdds, Utils.formatOdds(overallOdds), filteredStats.averageOverallOdds(), Utils.formatOdds(filteredStats.averageOverallOdds()), ticket, false);
                Utils.addInsight(overallOddsInsight, ticket);

                Insight nationalAvgOverallOddsInsight = Utils.createOddsInsight("Overall Odds", true, overallOdds, Utils.formatOdds(overallOdds), totalStats.averageOverallOdds(), Utils.formatOdds(totalStats.averageOverallOdds()), ticket, true);
                Utils.addInsight(nationalAvgOverallOddsInsight, ticket);
            }

            ArrayList<Prize> prizes = ticket.prizes;
            if (Utils.isNotEmpty(prizes)) {
                Prize topPrize = prizes.get(0);

                // The int count is widened to double and compared without a -1 check, and only
                // against the price bucket.
                double topPrizeRemaining = topPrize.numRemaining;
                Insight topNumPrizesRemainingInsight = Utils.createOddsInsight("Number of Jackpots Remaining", false, topPrizeRemaining, Utils.formatNumber(topPrizeRemaining), filteredStats.averageJackpotsRemaining(), Utils.formatNumber(filteredStats.averageJackpotsRemaining()), ticket, false);
                Utils.addInsight(topNumPrizesRemainingInsight, ticket);

                double topPrizeOdds = topPrize.odds;
                if (topPrizeOdds != -1.0) {
                    // Top prize odds insights are built only when the odds are known, and the
                    // bucket and all-ticket variants mirror the overall odds pair.
                    Insight topPrizeOddsInsight = Utils.createOddsInsight("Top Prize Odds", true, topPrizeOdds, Utils.formatOdds(topPrizeOdds), filteredStats.averageTopPrizeOdds(), Utils.formatOdds(filteredStats.averageTopPrizeOdds()), ticket, false);
                    Utils.addInsight(topPrizeOddsInsight, ticket);

                    Insight nationalAvgTopPrizeOddsInsight = Utils.createOddsInsight("Top Prize Odds", true, topPrizeOdds, Utils.formatOdds(topPrizeOdds), totalStats.averageTopPrizeOdds(), Utils.formatOdds(totalStats.averageTopPrizeOdds()), ticket, true);
                    Utils.addInsight(nationalAvgTopPrizeOddsInsight, ticket);
                }

                double topPrizePrizeAmount = topPrize.prizeAmount;
                // The top prize amount is compared only with its price bucket's average; there is
                // no all-ticket variant.
                Insight topPrizeAmountInsight = Utils.createOddsInsight("Top Prize Amount", false, topPrizePrizeAmount, Utils.formatMoney(topPrizePrizeAmount), filteredStats.averageJackpotAmount(), Utils.formatMoney(filteredStats.averageJackpotAmount()), ticket, false);
                Utils.addInsight(topPrizeAmountInsight, ticket);
            }

            ArrayList<Prize> prizesList = ticket.prizes;
            if (Utils.isNotEmpty(prizesList)) {
                Prize topPrize = prizesList.get(0);
                // Exactly zero remaining top prizes adds a NO_PRIZES negative insight; a value of
                // -1 does not trigger it.
                if (topPrize.numRemaining == 0) {
                    Insight noTopPrizesRemainingInsight = new Insight();
                    noTopPrizesRemainingInsight.isHighlighted = false;
                    noTopPrizesRemainingInsight.type = Insight.InsightType.NO_PRIZES;
                    noTopPrizesRemainingInsight.text = "No top prizes remaining for this ticket. Only lesser prizes are available to win";
                    ticket.negativeInsights.add(noTopPrizesRemainingInsight);

                }
            }


            double ticketOverallOdds = ticket.overallOdds;

            if (ticketOverallOdds != -1.0) {

                // Bucket bounds only cover tickets of the same price, so a ticket can be the best
                // of its price without being the best overall.
                double maxOverallOdds = filteredStats.getOverallOddsMax();
                double minOverallOdds = filteredStats.getOverallOddsMin();

                // Bounds use exact equality with the bucket's max and min. Because of the else-if,
                // only the max insight is added when max equals min. With max 4.8 and min 3.5, a
                // ticket at 4.8 gets the max insight, one at 3.5 gets the min, and one at 4.1 gets
                // neither.
                if (ticketOverallOdds == maxOverallOdds) {

                    // In createBoundInsight, the fourth argument is false for a maximum and true
                    // for a minimum; the fifth is false for the price bucket and true for all
                    // tickets.
                    Insight ticketOverallOddsMaxInsight = Utils.createBoundInsight("Overall Odds", Utils.formatOdds(ticketOverallOdds), ticket.price, false, false);
                    Utils.addInsight(ticketOverallOddsMaxInsight, ticket);

                } else if (ticketOverallOdds == minOverallOdds) {

                    Insight ticketOverallOddsMinInsight = Utils.createBoundInsight("Overall Odds", Utils.formatOdds(ticketOverallOdds), ticket.price, true, false);
                    Utils.addInsight(ticketOverallOddsMinInsight, ticket);
                }

                double maxTotalOverallOdds = totalStats.getOverallOddsMax();
                double minTotalOverallOdds = totalStats.getOverallOddsMin();

                // The all-ticket check is independent of the bucket check, so one ticket can
                // receive both a bucket bound and an all-ticket bound insight.
                if (ticketOverallOdds == maxTotalOverallOdds) {

                    Insight ticketOverallOddsMaxTotalInsight = Utils.createBoundInsight("Overall Odds", Utils.formatOdds(ticketOverallOdds), ticket.price, false, true);
                    Utils.addInsight(ticketOverallOddsMaxTotalInsight, ticket);

                } else if (ticketOverallOdds == minTotalOverallOdds) {

                    Insight ticketOverallOddsMinTotalInsight = Utils.createBoundInsight("Overall Odds", Utils.formatOdds(ticketOverallOdds), ticket.price, true, true);
                    Utils.addInsight(ticketOverallOddsMinTotalInsight, ticket);
                }
            }

            ArrayList<Prize> prizeList = ticket.prizes;
            if (Utils.isNotEmpty(prizeList)) {
                // The same first prize supplies the four figures checked against bounds below, and
                // each check is skipped when its figure holds -1.
                Prize topPrize = prizeList.get(0);

                int ticketNumPrizesRemaining = topPrize.numRemaining;
                double ticketTopPrizeAmount = topPrize.prizeAmount;
                double ticketTopPrizeOdds = topPrize.odds;
                double ticketPercentGamePrizesRemaining = topPrize.percentRemaining;

                // The count is an int, so its unknown marker is compared as -1 rather than -1.0.
                if (ticketNumPrizesRemaining != -1) { //err check

                    //here we find bounds specific to ticket cost

                    int maxPrizesRemaining = filteredStats.getJackpotsRemainingMax();
                    int minPrizesRemaining = filteredStats.getJackpotsRemainingMin();

                    if (ticketNumPrizesRemaining == maxPrizesRemaining) {

                        Insight ticketNumPrizesRemainingMaxInsight = Utils.createBoundInsight("Number of Jackpots Remaining", Utils.formatCount(ticketNumPrizesRemaining), ticket.price, false, false);
                        Utils.addInsight(ticketNumPrizesRemainingMaxInsight, ticket);

                    } else if (ticketNumPrizesRemaining == minPrizesRemaining) {

                        Insight ticketNumPrizesRemainingMinInsight = Utils.createBoundInsight("Number of Jackpots Remaining", Utils.formatCount(ticketNumPrizesRemaining), ticket.price, true, false);
                        Utils.addInsight(ticketNumPrizesRemainingMinInsight, ticket);
                    }

                    int maxNationalPrizesRemaining = totalStats.getJackpotsRemainingMax();
                    int minNationalPrizesRemaining = totalStats.getJackpotsRemainingMin();

                    // A count equal to both all-ticket bounds, as when every ticket has the same
                    // count, gets only the max insight.
                    if (ticketNumPrizesRemaining == maxNationalPrizesRemaining) {

                        Insight ticketNumPrizesRemainingMaxTotalInsight = Utils.createBoundInsight("Number of Jackpots Remaining", Utils.formatCount(ticketNumPrizesRemaining), ticket.price, false, true);
                        Utils.addInsight(ticketNumPrizesRemainingMaxTotalInsight, ticket);

                    } else if (ticketNumPrizesRemaining == minNationalPrizesRemaining) {

                        Insight ticketNumPrizesRemainingMinTotalInsight = Utils.createBoundInsight("Number of Jackpots Remaining", Utils.formatCount(ticketNumPrizesRemaining), ticket.price, true, true);
                        Utils.addInsight(ticketNumPrizesRemainingMinTotalInsight, ticket);
                    }

                }

                // These amounts are shown as a dollar sign prepended to formatNumber, not through
                // formatMoney as in the average insight above.
                if (ticketTopPrizeAmount != -1.0) {

                    double maxTopPrizeAmount = filteredStats.getJackpotAmountMax();
                    double minTopPrizeAmount = filteredStats.getJackpotAmountMin();

                    if (ticketTopPrizeAmount == maxTopPrizeAmount) {

                        Insight ticketTopPrizeAmountMaxInsight = Utils.createBoundInsight("Top Prize Amount", "$" + Utils.formatNumber(ticketTopPrizeAmount), ticket.price, false, false);
                        Utils.addInsight(ticketTopPrizeAmountMaxInsight, ticket);

                    } else if (ticketTopPrizeAmount == minTopPrizeAmount) {

                        Insight ticketTopPrizeAmountMinInsight = Utils.createBoundInsight("Top Prize Amount", "$" + Utils.formatNumber(ticketTopPrizeAmount), ticket.price, true, false);
                        Utils.addInsight(ticketTopPrizeAmountMinInsight, ticket);
                    }

                    double totalMaxTopPrizeAmount = totalStats.getJackpotAmountMax();
                    double totalMinTopPrizeAmount = totalStats.getJackpotAmountMin();

                    if (ticketTopPrizeAmount == totalMaxTopPrizeAmount) {

                        Insight ticketTopPrizeAmountMaxTotalInsight = Utils.createBoundInsight("Top Prize Amount", "$" + Utils.formatNumber(ticketTopPrizeAmount), ticket.price, false, true);
                        Utils.addInsight(ticketTopPrizeAmountMaxTotalInsight, ticket);

                    } else if (ticketTopPrizeAmount == totalMinTopPrizeAmount) {

                        Insight ticketTopPrizeAmountMinTotalInsight = Utils.createBoundInsight("Top Prize Amount", "$" + Utils.formatNumber(ticketTopPrizeAmount), ticket.price, true, true);
                        Utils.addInsight(ticketTopPrizeAmountMinTotalInsight, ticket);
                    }

                }
                // Top prize odds follow the same pattern: first the bucket's extremes, then those
                // of all tickets.
                if (ticketTopPrizeOdds != -1.0) {

                    double maxTopPrizeOdds = filteredStats.getTopPrizeOddsMax();
                    double minTopPrizeOdds = filteredStats.getTopPrizeOddsMin();

                    if (ticketTopPrizeOdds == maxTopPrizeOdds) {

                        Insight ticketTopPrizeOddsMaxInsight = Utils.createBoundInsight("Top Prize Odds", Utils.formatOdds(ticketTopPrizeOdds), ticket.price, false, false);
                        Utils.addInsight(ticketTopPrizeOddsMaxInsight, ticket);

                    } else if (ticketTopPrizeOdds == minTopPrizeOdds) {

                        Insight ticketTopPrizeOddsMinInsight = Utils.createBoundInsight("Top Prize Odds", Utils.formatOdds(ticketTopPrizeOdds), ticket.price, true, false);
                        Utils.addInsight(ticketTopPrizeOddsMinInsight, ticket);
                    }

                    double totalMaxTopPrizeOdds = totalStats.getTopPrizeOddsMax();
                    double totalMinTopPrizeOdds = totalStats.getTopPrizeOddsMin();

                    if (ticketTopPrizeOdds == totalMaxTopPrizeOdds) {

                        Insight ticketTopPrizeOddsMaxTotalInsight = Utils.createBoundInsight("Top Prize Odds", Utils.formatOdds(ticketTopPrizeOdds), ticket.price, false, true);
                        Utils.addInsight(ticketTopPrizeOddsMaxTotalInsight, ticket);

                    } else if (ticketTopPrizeOdds == totalMinTopPrizeOdds) {

                        Insight ticketTopPrizeOddsMinTotalInsight = Utils.createBoundInsight("Top Prize Odds", Utils.formatOdds(ticketTopPrizeOdds), ticket.price, true, true);
                        Utils.addInsight(ticketTopPrizeOddsMinTotalInsight, ticket);
                    }

                }
                if (ticketPercentGamePrizesRemaining != -1.0) {

                    double maxPercentPrizesRemaining = filteredStats.getPercentJackpotsMax();
                    double minPercentPrizesRemaining = filteredStats.getPercentJackpotsMin();

                    if (ticketPercentGamePrizesRemaining == maxPercentPrizesRemaining) {

                        // Percent remaining is shown by appending a percent sign to formatNumber;
                        // the stored value is used as is, with no scaling.
                        Insight percentPrizesRemainingMaxInsight = Utils.createBoundInsight("Percent Jackpots Remaining", Utils.formatNumber(ticketPercentGamePrizesRemaining) + "%", ticket.price, false, false);
                        Utils.addInsight(percentPrizesRemainingMaxInsight, ticket);

                    } else if (ticketPercentGamePrizesRemaining == minPercentPrizesRemaining) {

                        Insight percentPrizesRemainingMinInsight = Utils.createBoundInsight("Percent Jackpots Remaining", Utils.formatNumber(ticketPercentGamePrizesRemaining) + "%", ticket.price, true, false);
                        Utils.addInsight(percentPrizesRemainingMinInsight, ticket);
                    }

                    // The percent figure repeats the two-level check: bucket bounds first, then
                    // the all-ticket bounds from totalStats.
                    double totalMaxPercentPrizesRemaining = totalStats.getPercentJackpotsMax();
                    double totalMinPercentPrizesRemaining = totalStats.getPercentJackpotsMin();

                    if (ticketPercentGamePrizesRemaining == totalMaxPercentPrizesRemaining) {

                        Insight percentPrizesRemainingMaxTotalInsight = Utils.createBoundInsight("Percent Jackpots Remaining", Utils.formatNumber(ticketPercentGamePrizesRemaining) + "%", ticket.price, false, true);
                        Utils.addInsight(percentPrizesRemainingMaxTotalInsight, ticket);

                    } else if (ticketPercentGamePrizesRemaining == totalMinPercentPrizesRemaining) {

                        Insight percentPrizesRemainingMinTotalInsight = Utils.createBoundInsight("Percent Jackpots Remaining", Utils.formatNumber(ticketPercentGamePrizesRemaining) + "%", ticket.price, true, true);
                        Utils.addInsight(percentPrizesRemainingMinTotalInsight, ticket);
                    }
                }
            }
        }

        // The handler gets the list read from the extras, or the empty default, now carrying the
        // added insights.
        handler.handleTickets(lottoTicketList, lastUpdateTime, resultingCostSet, availableSortOptions);
    }
}
