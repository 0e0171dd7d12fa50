/*
 * ViewModel whose bindTicket accepts a ticket and does nothing.
 */
package app.gameinfo.ui;

import androidx.lifecycle.ViewModel;

import com.prirorio.lottery.LottoTicket;

public class GameInfoViewModel extends ViewModel {

    public void bindTicket(LottoTicket ticket) {
    }
}
