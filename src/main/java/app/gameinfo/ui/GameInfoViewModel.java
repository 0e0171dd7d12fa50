package app.gameinfo.ui;

import b.o.x;

import com.prirorio.lottery.LottoTicket;

/**
 * bindTicket is empty, and GameInfoBinder takes this type in its constructor without keeping it.
 */
public class GameInfoViewModel extends x {

    public void bindTicket(LottoTicket ticket) {
    }
}
