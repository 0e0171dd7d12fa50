/*
 * Accumulates running sums, counts and bounds for several odds and jackpot statistics, fed one
 * value at a time through the add methods. Each add method bumps its sum and count, then passes
 * the value and the current bounds to setMinAndMaxStats. That method decides which bound to
 * replace and writes it through setStatValue, keyed by StatKind. The whole-number
 * jackpots-remaining count takes its own path through setJackpotsRemainingBound. Averages divide a
 * sum by its count. Every field is public, so bounds can also be set from outside these methods.
 */
package app.insights;

public class OddsStats {

    public double overallOddsSum;
    public int overallOddsCount;

    public double topPrizeOddsSum;
    public int topPrizeOddsCount;

    public double jackpotAmountSum;
    public int jackpotAmountCount;

    public double percentJackpotsSum;
    public int percentJackpotsCount;

    public int jackpotsRemainingSum;
    public int jackpotsRemainingCount;

    // -1 marks a bound that has not been set yet
    public Double overallOddsMin = -1.0;
    public Double overallOddsMax = -1.0;

    public Double topPrizeOddsMin = -1.0;
    public Double topPrizeOddsMax = -1.0;

    public Double jackpotAmountMin = -1.0;
    public Double jackpotAmountMax = -1.0;

    public Double percentJackpotsMin = -1.0;
    public Double percentJackpotsMax = -1.0;

    public Integer jackpotsRemainingMin = -1;
    public Integer jackpotsRemainingMax = -1;

    public void addOverallOdds(double value) {
        overallOddsSum += value;
        overallOddsCount++;
        // Unboxing with doubleValue selects the primitive overload of setMinAndMaxStats. Passing
        // the Double fields, as addJackpotAmount does, selects the boxed overload, whose
        // comparisons run the other way.
        setMinAndMaxStats(StatKind.OVERALL_ODDS, value, overallOddsMin.doubleValue(),
                overallOddsMax.doubleValue());
    }

    public void addJackpotAmount(double value) {
        jackpotAmountSum += value;
        jackpotAmountCount++;
        setMinAndMaxStats(StatKind.JACKPOT_AMOUNT, value, jackpotAmountMin, jackpotAmountMax);
    }

    public void addPercentJackpotsRemaining(double value) {
        percentJackpotsSum += value;
        percentJackpotsCount++;
        setMinAndMaxStats(StatKind.PERCENT_JACKPOTS_REMAINING, value, percentJackpotsMin,
                percentJackpotsMax);
    }

    public void addTopPrizeOdds(double value) {
        topPrizeOddsSum += value;
        topPrizeOddsCount++;
        setMinAndMaxStats(StatKind.TOP_PRIZE_ODDS, value, topPrizeOddsMin.doubleValue(),
                topPrizeOddsMax.doubleValue());
    }

    public Double getJackpotAmountMin() {
        return jackpotAmountMin;
    }

    public Integer getJackpotsRemainingMin() {
        return jackpotsRemainingMin;
    }

    public Double getOverallOddsMin() {
        return overallOddsMin;
    }

    public Double getPercentJackpotsMin() {
        return percentJackpotsMin;
    }

    public Double getTopPrizeOddsMin() {
        return topPrizeOddsMin;
    }

    public Double getJackpotAmountMax() {
        return jackpotAmountMax;
    }

    public Integer getJackpotsRemainingMax() {
        return jackpotsRemainingMax;
    }

    public Double getOverallOddsMax() {
        return overallOddsMax;
    }

    public Double getPercentJackpotsMax() {
        return percentJackpotsMax;
    }

    public Double getTopPrizeOddsMax() {
        return topPrizeOddsMax;
    }

    public void addJackpotsRemaining(int value) {
        // jackpotsRemainingSum is an int, so a very large total wraps around instead of growing.
        jackpotsRemainingSum += value;
        jackpotsRemainingCount++;

        StatKind kind = StatKind.NUM_JACKPOTS_REMAINING;
        Integer min = jackpotsRemainingMin;
        Integer max = jackpotsRemainingMax;

        // min and max are Integer, so each == -1 compares unboxed values rather than references.
        if (min == -1 && max == -1) {
            setJackpotsRemainingBound(kind, value, true);
            setJackpotsRemainingBound(kind, value, false);
        } else if (min != -1 && value != -1 && value > min) {
            setJackpotsRemainingBound(kind, value, true);
        } else if (max != -1 && value != -1 && value < max) {
            setJackpotsRemainingBound(kind, value, false);
        }
    }

    /**
     * Returns NaN while no values have been added, as do the other averages.
     */
    public double averageJackpotsRemaining() {
        return jackpotsRemainingSum / (double) jackpotsRemainingCount;
    }

    public double averageOverallOdds() {
        return overallOddsSum / (double) overallOddsCount;
    }

    public double averageTopPrizeOdds() {
        return topPrizeOddsSum / (double) topPrizeOddsCount;
    }

    public double averageJackpotAmount() {
        return jackpotAmountSum / (double) jackpotAmountCount;
    }

    // The first bound takes lower values
    public final void setMinAndMaxStats(StatKind kind, double value, double min, double max) {
        // Example: with both bounds at -1, adding 4.0 sets both to 4.0; adding 2.5 then replaces
        // the min, 9.0 replaces the max, and 6.0 changes neither. A value of -1 is skipped once
        // bounds exist. A first value of -1 leaves both bounds at -1, so the next value is treated
        // as the first.
        if (min == -1 && max == -1) {
            setStatValue(kind, value, true);
            setStatValue(kind, value, false);
        } else if (min != -1 && value != -1 && value < min) {
            setStatValue(kind, value, true);
        } else if (max != -1 && value != -1 && value > max) {
            setStatValue(kind, value, false);
        }
    }

    // The first bound takes higher values
    public final void setMinAndMaxStats(StatKind kind, double value, Double min, Double max) {
        // Java picks this overload when the bound arguments are Double. min == -1 unboxes min, so
        // a null bound would throw NullPointerException.
        if (min == -1 && max == -1) {
            setStatValue(kind, value, true);
            setStatValue(kind, value, false);
        } else if (min != -1 && value != -1 && value > min) {
            setStatValue(kind, value, true);
        } else if (max != -1 && value != -1 && value < max) {
            setStatValue(kind, value, false);
        }
    }

    /**
     * Writes a double into the boxed field named by kind. NUM_JACKPOTS_REMAINING has no case here
     * and is ignored, since its Integer fields are written by setJackpotsRemainingBound.
     */
    public final void setStatValue(StatKind kind, double value, boolean isMin) {
        switch (kind) {
            case OVERALL_ODDS:
                if (isMin) { overallOddsMin = value; } else { overallOddsMax = value; }
                break;
            case TOP_PRIZE_ODDS:
                if (isMin) { topPrizeOddsMin = value; } else { topPrizeOddsMax = value; }
                break;
            case PERCENT_JACKPOTS_REMAINING:
                if (isMin) { percentJackpotsMin = value; } else { percentJackpotsMax = value; }
                break;
            case JACKPOT_AMOUNT:
                if (isMin) { jackpotAmountMin = value; } else { jackpotAmountMax = value; }
                break;
        }
    }

    /**
     * Any kind other than NUM_JACKPOTS_REMAINING is ignored.
     */
    public final void setJackpotsRemainingBound(StatKind kind, int value, boolean isMin) {
        switch (kind) {
            case NUM_JACKPOTS_REMAINING:
                if (isMin) { jackpotsRemainingMin = value; } else { jackpotsRemainingMax = value; }
                break;
        }
    }

    /**
     * Names the bound that setStatValue or setJackpotsRemainingBound writes.
     */
    public enum StatKind {
        OVERALL_ODDS,
        TOP_PRIZE_ODDS,
        JACKPOT_AMOUNT,
        PERCENT_JACKPOTS_REMAINING,
        NUM_JACKPOTS_REMAINING
    }
}
