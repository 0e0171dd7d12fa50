/*
 * Decides which sort columns to offer for a list of tickets and carries that choice through a
 * Parcel. Name, price, top prizes remaining and top prize amount start enabled. Percent remaining
 * and overall odds start disabled, and the list constructor turns each on only if at least one
 * ticket has that data. The Parcel constructor restores all six flags in the order writeToParcel
 * writes them.
 */
package com.prirorio.main.activity_helper_classes.menu_helpers;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;

import java.util.ArrayList;

/* ***** Possible SortColumn Types *****
    - NAME,
    - PRICE,
    - PERCENT_REMAINING,
	- TOP_PRIZE_AMOUNT,
	- TOP_PRIZES_REMAINING,
	- OVERALL_ODDS;
 */
public class AvailableSortOptions implements Parcelable {

    public boolean nameSortable = true;
    public boolean priceSortable = true;
    public boolean remainingPrizesSortable = true;
    public boolean topPrizeAmountSortable = true;
    public boolean percentRemainingSortable = false;
    public boolean oddsSortable = false;

    /**
     * A ticket enables percent remaining when its first prize's value differs from the -1 default,
     * and enables odds when overallOdds is zero or more; the loop stops once both are on. A null
     * or empty list leaves both off, and so does a list whose tickets all keep overallOdds at -1
     * for odds.
     */
    public AvailableSortOptions(ArrayList<LottoTicket> tickets) {
        if (AppUtils.isNotEmpty(tickets)) {
            for (int i = 0; i < tickets.size(); i++) {
                LottoTicket ticket = tickets.get(i);
                if (AppUtils.isNotEmpty(ticket.prizes)) {
                    Prize firstPrize = ticket.prizes.get(0);
                    if (firstPrize.percentRemaining != -1) {
                        percentRemainingSortable = true;
                    }
                }
                if (ticket.overallOdds >= 0) {
                    oddsSortable = true;
                }
                if (percentRemainingSortable && oddsSortable) {
                    break;
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nameSortable ? 1 : 0);
        dest.writeInt(priceSortable ? 1 : 0);
        dest.writeInt(remainingPrizesSortable ? 1 : 0);
        dest.writeInt(topPrizeAmountSortable ? 1 : 0);
        dest.writeInt(percentRemainingSortable ? 1 : 0);
        dest.writeInt(oddsSortable ? 1 : 0);
    }

    public AvailableSortOptions(Parcel in) {
        // These reads overwrite the field initializers, and a flag comes back true only for the
        // value 1.
        nameSortable = in.readInt() == 1;
        priceSortable = in.readInt() == 1;
        remainingPrizesSortable = in.readInt() == 1;
        topPrizeAmountSortable = in.readInt() == 1;
        percentRemainingSortable = in.readInt() == 1;
        oddsSortable = in.readInt() == 1;
    }

    public static final Creator<AvailableSortOptions> CREATOR = new Creator<AvailableSortOptions>() {
        @Override
        public AvailableSortOptions createFromParcel(Parcel in) {
            return new AvailableSortOptions(in);
        }

        @Override
        public AvailableSortOptions[] newArray(int size) {
            return new AvailableSortOptions[size];
        }
    };
}
