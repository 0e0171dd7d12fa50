/*
 * Prize-table columns; each is shown only when some prize has that value.
 */
package app.gameinfo.ui;

public enum PrizeColumn {
    AMOUNT, ODDS, PRIZES_REMAINING, PERCENT_REMAINING
}
