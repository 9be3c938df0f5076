/*
 * Listener contract for two picks: a RollBallBettingBean with event id, category, ratio and flags,
 * or an SpBean with its event.
 */
package com.tornetec.event.callback;

import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.RollBallBettingBean;
import com.dalmenex.mvp.bean.SpBean;

public interface BettingCallback {
    void onBettingSelected(RollBallBettingBean data, String eventId, String category, long ratio, int type, int sportId, int flag);
    void onSpSelected(SpBean sp, LsEventListBean event, int sportId);
}
