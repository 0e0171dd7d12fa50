/*
 * Holds one prize tier of a ticket and travels inside LottoTicket parcels through its CREATOR. A
 * tier records redraw eligibility, the claimed, remaining and original counts, odds, percent
 * remaining and amount. compareTo puts larger amounts first, so sorting a prize list with it
 * places the highest amount at index 0, the position LottoTicket treats as the top prize.
 */
package com.prirorio.lottery;

import android.os.Parcel;
import android.os.Parcelable;

public class Prize implements Parcelable, Comparable {

    public boolean eligibleForRedraw;
    public int numClaimed;
    public int numRemaining;
    public int originalTotal;
    public double odds;
    public double percentRemaining;
    public double prizeAmount;

    /**
     * -1 marks each numeric field as unknown, and AvailableSortOptions tests percentRemaining
     * against exactly -1.
     */
    public Prize() {
        eligibleForRedraw = false;
        numClaimed = -1;
        numRemaining = -1;
        originalTotal = -1;
        odds = -1;
        percentRemaining = -1;
        prizeAmount = -1;
    }

    public void setNumClaimed(int numClaimed) {
        this.numClaimed = numClaimed;
    }

    public void setOriginalTotal(int originalTotal) {
        this.originalTotal = originalTotal;
    }

    @Override
    public int compareTo(Object o) {
        // Casts without checking, so a non-Prize argument throws ClassCastException. The sign is
        // reversed: amounts 500 and 100 give -1, which puts 500 first. Equal amounts, or a NaN on
        // either side, give 0.
        Prize otherPrize = (Prize) o;
        double thisPrizeAmount = this.prizeAmount;
        int result;
        if (thisPrizeAmount > otherPrize.prizeAmount) {
            result = -1;
        } else if (thisPrizeAmount < otherPrize.prizeAmount) {
            result = 1;
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public String toString() {
        return "Prize{" +
                "eligibleForRedraw=" + eligibleForRedraw +
                ", numClaimed=" + numClaimed +
                ", numRemaining=" + numRemaining +
                ", originalTotal=" + originalTotal +
                ", odds=" + odds +
                ", percentRemaining=" + percentRemaining +
                ", prizeAmount=" + prizeAmount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as 1 or 0 and read back with == 1, and the write order must match
        // the Parcel constructor.
        dest.writeInt(eligibleForRedraw ? 1 : 0);
        dest.writeInt(numClaimed);
        dest.writeInt(numRemaining);
        dest.writeInt(originalTotal);
        dest.writeDouble(odds);
        dest.writeDouble(percentRemaining);
        dest.writeDouble(prizeAmount);
    }

    public Prize(Parcel in) {
        eligibleForRedraw = in.readInt() == 1;
        numClaimed = in.readInt();
        numRemaining = in.readInt();
        originalTotal = in.readInt();
        odds = in.readDouble();
        percentRemaining = in.readDouble();
        prizeAmount = in.readDouble();
    }

    public static final Creator<Prize> CREATOR = new Creator<Prize>() {
        @Override
        public Prize createFromParcel(Parcel in) {
            return new Prize(in);
        }

        @Override
        public Prize[] newArray(int size) {
            return new Prize[size];
        }
    };
}
