/*
 * Holds one scratch-off game's details and moves them between Android components as a Parcelable.
 * The details are its number, price, odds, image and page URLs, dates, its prize tiers and two
 * lists of insights. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order, because a Parcel carries no field names. A nested comparator orders tickets by a
 * chosen SortColumn and reads the top prize from the first prizes entry; its constructor is
 * private, so callers get one through the static comparator method. toString gives a multi-line
 * summary for logging.
 */
package com.prirorio.lottery;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;
import app.ui.dialog.SortColumn;

import com.prirorio.main.insights.Insight;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class LottoTicket implements Parcelable {

    public int gameNumber;
    public int price;
    public double overallOdds;
    public String imageUrl;
    public String secondaryPageUrl;
    public String gameName;
    public Date endDate;
    public Date lastDayToClaim;
    public Date releaseDate;
    public ArrayList<Prize> prizes; //first entry is the top prize
    public ArrayList<Insight> positiveInsights;
    public ArrayList<Insight> negativeInsights;

    /**
     * Uses -1 to mark the numeric fields as unknown, empty strings for text, null dates and empty
     * lists, so a parser can fill in only what it finds. AvailableSortOptions relies on
     * overallOdds staying below zero when no odds were set.
     */
    public LottoTicket() {
        gameNumber = -1;
        price = -1;
        overallOdds = -1;
        imageUrl = "";
        secondaryPageUrl = "";
        gameName = "";
        endDate = null;
        lastDayToClaim = null;
        releaseDate = null;
        prizes = new ArrayList<>();
        positiveInsights = new ArrayList<>();
        negativeInsights = new ArrayList<>();
    }

    public void setGameNumber(int gameNumber) {
        this.gameNumber = gameNumber;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setOverallOdds(double overallOdds) {
        this.overallOdds = overallOdds;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setLastDayToClaim(Date lastDayToClaim) {
        this.lastDayToClaim = lastDayToClaim;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    @Override
    public String toString() {
        // Builds one line per field, and null dates print as the text null. Prize and insight
        // counts are added only when the list is non-empty, so a ticket with no prizes prints no
        // Top Prize line and get(0) is never reached on an empty list.
        String encoding = "\nGame Number: " + gameNumber;
        encoding += "\nGame Name: " + gameName;
        encoding += "\nPrice: " + price;
        encoding += "\nImage URL: " + imageUrl;
        encoding += "\nSecondary Page URL: " + secondaryPageUrl;
        encoding += "\nEnd Date: " + endDate;
        encoding += "\nLast Day to Claim: " + lastDayToClaim;
        encoding += "\nRelease Date: " + releaseDate;
        if(AppUtils.isNotEmpty(prizes)) {
            encoding += "\nNum Prizes: " + prizes.size();
            encoding += "\nTop Prize: " + prizes.get(0);
        }
        if(AppUtils.isNotEmpty(positiveInsights)){
            encoding += "\nPositive Insights: " + positiveInsights.size();
        }
        if(AppUtils.isNotEmpty(negativeInsights)){
            encoding += "\nNegative Insights: " + negativeInsights.size();
        }
        encoding += "\n";
        return encoding;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Implements the raw Comparator, so compare casts both arguments to LottoTicket and throws
     * ClassCastException on anything else. sortType and ascending are fixed at construction, and
     * together they pick exactly one branch per compare call.
     */
    public static class TicketComparator implements Comparator {
        public SortColumn sortType;
        public boolean ascending;
        private TicketComparator(SortColumn sort, boolean ascend) {
            sortType = sort;
            ascending = ascend;
        }
        @Override
        public int compare(Object a, Object b) {

            LottoTicket ticketA = (LottoTicket) a;
            LottoTicket ticketB = (LottoTicket) b;
            boolean hasPrizesA = AppUtils.isNotEmpty(ticketA.prizes);
            boolean hasPrizesB = AppUtils.isNotEmpty(ticketB.prizes);
            // Stays 0 when neither ticket has prizes, so such tickets tie with each other. The
            // prize-less-first rule is checked before any column and ignores the direction: a
            // 2-dollar ticket with no prizes sorts ahead of a 2-dollar ticket with prizes even
            // when sorting by descending price.
            int comparison = 0;

            //Tickets without prizes sort before those with prizes
            if (! hasPrizesA && hasPrizesB) {
                comparison = -1;
            }
            else if (! hasPrizesB && hasPrizesA) {
                comparison = 1;
            }
            else if (hasPrizesA && hasPrizesB) {
                // The first entry of each list is taken as the top prize; it feeds the
                // percent-remaining, top-prize-amount and top-prizes-remaining columns.
                Prize topPrizeA = ticketA.prizes.get(0);
                Prize topPrizeB = ticketB.prizes.get(0);

                //Ascending by Name
                if (sortType == SortColumn.NAME && ascending) {
                    comparison = ticketA.gameName.compareTo(ticketB.gameName);
                }
                //Descending by Name
                else if (sortType == SortColumn.NAME && !ascending) {
                    comparison = ticketB.gameName.compareTo(ticketA.gameName);
                }
                //Ascending by Price
                else if (sortType == SortColumn.PRICE && ascending) {
                    // The subtraction gives the sign directly: prices 5 and 2 give 3, so the
                    // 5-dollar ticket sorts after the 2-dollar one.
                    comparison = ticketA.price - ticketB.price;
                }
                //Descending by Price
                else if (sortType == SortColumn.PRICE && !ascending) {
                    comparison = ticketB.price - ticketA.price;
                }
                //Ascending by Percent Prizes Remaining
                else if (sortType == SortColumn.PERCENT_REMAINING && ascending) {
                    // Double.compare handles the double fields. In this direction, a top prize
                    // left at the -1 default sorts ahead of any real percentage.
                    return Double.compare(topPrizeA.percentRemaining, topPrizeB.percentRemaining);
                }
                //Descending by Percent Prizes Remaining
                else if (sortType == SortColumn.PERCENT_REMAINING && !ascending) {
                    return Double.compare(topPrizeB.percentRemaining, topPrizeA.percentRemaining);
                }
                //Ascending by Overall Odds
                else if (sortType == SortColumn.OVERALL_ODDS && ascending) {
                    return Double.compare(ticketB.overallOdds, ticketA.overallOdds);
                }
                //Descending by Overall Odds
                else if (sortType == SortColumn.OVERALL_ODDS && !ascending) {
                    return Double.compare(ticketA.overallOdds, ticketB.overallOdds);
                }
                //Ascending by Top Prize Amount
                else if (sortType == SortColumn.TOP_PRIZE_AMOUNT && ascending) {
                    return Double.compare(topPrizeA.prizeAmount, topPrizeB.prizeAmount);
                }
                //Descending by Top Prize Amount
                else if (sortType == SortColumn.TOP_PRIZE_AMOUNT && !ascending) {
                    return Double.compare(topPrizeB.prizeAmount, topPrizeA.prizeAmount);
                }
                //Ascending by Top Prizes Remaining
                else if (sortType == SortColumn.TOP_PRIZES_REMAINING && ascending) {
                    comparison = topPrizeA.numRemaining - topPrizeB.numRemaining;
                }
                //Descending by Top Prizes Remaining
                else if (sortType == SortColumn.TOP_PRIZES_REMAINING && !ascending) {
                    comparison = topPrizeB.numRemaining - topPrizeA.numRemaining;
                }
                //Ascending by Price (default)
                else {
                    // Reached for any other SortColumn value, including a null sortType, since
                    // every == test above then fails; it sorts by ascending price whatever
                    // ascending says.
                    comparison = ticketA.price - ticketB.price;
                }
            }
            return comparison;
        }
    }

    /**
     * Creates a new TicketComparator on each call; because that constructor is private, code
     * outside LottoTicket goes through here.
     */
    public static Comparator<LottoTicket> comparator(SortColumn newSort, boolean ascendingOrder) {
        return new TicketComparator(newSort, ascendingOrder);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The three lists are created
     * empty first because readTypedList fills an existing list, building each element with its
     * type's CREATOR.
     */
    public LottoTicket(Parcel in) {
        gameNumber = in.readInt();
        price = in.readInt();
        overallOdds = in.readDouble();
        imageUrl = in.readString();
        secondaryPageUrl = in.readString();
        gameName = in.readString();
        endDate = (Date) in.readSerializable();
        lastDayToClaim = (Date) in.readSerializable();
        releaseDate = (Date) in.readSerializable();
        prizes = new ArrayList<Prize>();
        positiveInsights = new ArrayList<Insight>();
        negativeInsights = new ArrayList<Insight>();
        in.readTypedList(prizes, Prize.CREATOR);
        in.readTypedList(positiveInsights, Insight.CREATOR);
        in.readTypedList(negativeInsights, Insight.CREATOR);
    }

    /**
     * Lets Parcel and Bundle readers rebuild LottoTicket objects and arrays, as GameInfoActivity
     * does with getParcelableExtra and getParcelable.
     */
    public static final Creator<LottoTicket> CREATOR = new Creator<LottoTicket>() {
        @Override
        public LottoTicket createFromParcel(Parcel in) {
            return new LottoTicket(in);
        }

        @Override
        public LottoTicket[] newArray(int size) {
            return new LottoTicket[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field must sit at the same position here and in the Parcel constructor, so a new
        // field has to be added to both.
        dest.writeInt(gameNumber);
        dest.writeInt(price);
        dest.writeDouble(overallOdds);
        dest.writeString(imageUrl);
        dest.writeString(secondaryPageUrl);
        dest.writeString(gameName);
        dest.writeSerializable(endDate);
        dest.writeSerializable(lastDayToClaim);
        dest.writeSerializable(releaseDate);
        dest.writeTypedList(prizes);
        dest.writeTypedList(positiveInsights);
        dest.writeTypedList(negativeInsights);
    }
}
