package app.ui.dialog;

/**
 * Six constants naming the values available as sort keys.
 */
public enum SortColumn {
    NAME,
    PRICE,
    PERCENT_REMAINING,
    TOP_PRIZE_AMOUNT,
    TOP_PRIZES_REMAINING,
    OVERALL_ODDS
}
