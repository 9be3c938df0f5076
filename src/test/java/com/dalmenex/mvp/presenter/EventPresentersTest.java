/*
 * Runs each listed presenter against the test backend under Robolectric and checks that each
 * call's result reaches the matching callback of one shared RecordingView. Each take waits for its
 * callback and removes the recorded value, so calls and takes must run in matching order and a
 * value cannot be taken twice. Some steps depend on earlier ones: the order number from pre feeds
 * getOrderInfo, and followExpert must come before the expert's follow flag is read, with
 * unFollowExpert after.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.mvp.bean.ArticleBean;
import com.dalmenex.mvp.bean.ExpertBean;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.LeagueBean;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.dalmenex.mvp.bean.LogisticsBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketGearBean;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EventPresentersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() throws Exception {
        // A fresh backend for every test, so counts and balances always start from the same data.
        TestBackend.reset();
        // Presenter calls then run as the user behind this token.
        UserManager.getInstance().setToken("tok-u1001");
    }

    /** Each issue-4 presenter call reaches its view callback with the backend's data. */
    @Test
    public void callsReachTheirCallbacks() throws Exception {
        CompetitionPresenter competition = new CompetitionPresenter(context, view);
        competition.getEventLatestList("5");
        // The assertion compares the ids in sequence, so the home list must keep the backend's
        // order.
        LsEventListDataBean latest = view.take("onLsHomeList");
        assertEquals(Arrays.asList("e1001", "e1002", "e2001", "e1003"), ids(latest.getRows()));
        competition.getEventList("1", "1797800000", "null", "l-lpl", null, null, "0", null, null, null, null, "10", 1);
        assertEquals(Arrays.asList("e1001", "e1002"), ids(view.take("onLsList")));
        competition.getGameList("2", "0");
        assertEquals("足球", view.<List<GameTitleBean>>take("onLsGameList").get(0).getName());
        // Game type 9 must end in onFailure with the code asserted below, unlike type 2 above.
        competition.getGameList("9", "0");
        assertEquals(2016, (int) view.<Integer>take("onFailure"));
        competition.getInfoDetails("e1001");
        LsEventListBean event = view.take("onLsBean");
        assertEquals("LPL", event.getLeague().getName());
        // A delta of 0 requires the parsed odds to equal the literal exactly.
        assertEquals(1.85, event.getSp().get(0).getOp().get(0).getOdds(), 0);

        new LeaguePresenter(context, view).getLeagueList("1", "g-dota");
        assertEquals("TI国际邀请赛", view.<List<LeagueBean>>take("onLeagueBeanList").get(0).getName());

        GuessPresenter guess = new GuessPresenter(context, view);
        guess.pre("e1002", "op10021", 1000L, 21, 22, 0, 2);
        // The order number that pre reports is the key getOrderInfo needs next.
        String orderNumber = view.take("onData");
        guess.getOrderInfo(orderNumber);
        LsEventListBean order = view.take("onBean");
        assertEquals("JDG", order.getHome_team().getName());
        assertEquals(1.6, order.getOdds(), 0);

        ExpertsPresenter experts = new ExpertsPresenter(context, view);
        experts.getExpertList("5", "", "1", "return");
        assertEquals("x01", view.<List<ExpertBean>>take("onExpertList").get(0).get_id());
        experts.followExpert("x02");
        assertEquals(2019, (int) view.<Integer>take("onSuccess"));
        experts.getExpertInfo("x02");
        // Reads the follow flag set by the followExpert call above.
        assertEquals(1, view.<ExpertBean>take("onExpertInfo").getIs_follow());
        experts.unFollowExpert("x02");
        assertEquals(2021, (int) view.<Integer>take("onSuccess"));
        // RecordingView keys scheme lists by the lock string the presenter passes to the view, so
        // these two calls land under onSchemeList1 and onSchemeList2.
        experts.getExpertSchemeList("x01", null, "1", null);
        assertEquals(Arrays.asList("s02", "s01"), schemeIds(view.take("onSchemeList1")));
        experts.getExpertSchemeList("x01", "10", "2", "1");
        assertEquals(Arrays.asList("s04"), schemeIds(view.take("onSchemeList2")));

        new SchemePresenter(context, view).getSchemeListTop("1", "5", null, null, null, null, null, null, "1", null);
        assertEquals(Arrays.asList("s05", "s02", "s01"), schemeIds(view.take("onSchemeListTop")));
        new LiveRoomPresenter(context, view).getLiveRoomList(null, null, null, null);
        assertEquals("r01", view.<List<LiveVideoDataBean>>take("onLiveRoomList").get(0).getRoom_id());
        new MediaPresenter(context, view).getMediaList("faq", null, null, null);
        assertEquals(2, view.<List<ArticleBean>>take("onMediaList").size());

        ShopPresenter shop = new ShopPresenter(context, view);
        shop.getShopOrderInfo("so01");
        // The card pass is absent from the order info until it is fetched separately below.
        assertNull(view.<ShopOrderBean>take("onShopOrderInfo").getCard_pass());
        shop.getShopCardPass("S2026120001");
        // getShopCardPass also reports through onShopOrderInfo, now with the card pass filled in.
        assertEquals("JD8866-2026-5511", view.<ShopOrderBean>take("onShopOrderInfo").getCard_pass());
        shop.getShopOrderTrack("S2026120001");
        assertEquals("【北京】快件派送中", view.<List<LogisticsBean>>take("onLogisticsList").get(2).getContent());

        TicketPresenter ticket = new TicketPresenter(context, view);
        ticket.getTicketInfo("t01");
        assertEquals("LPL春季赛总决赛", view.<TicketBean>take("onTicketInfo").getTicket_name());
        ticket.getTicketGearList("t01");
        assertEquals(1807700000L, view.<List<TicketGearBean>>take("onTicketGearList").get(0).getStart_time());
        ticket.getTicketOrderNum();
        // The order count also arrives through onTicketInfo, in the bean's count field.
        assertEquals(3, view.<TicketBean>take("onTicketInfo").getCount());
        new Ticket3Presenter(context, view).getUsableOrderNum("27");
        assertEquals(1L, (long) view.<Long>take("onUsableOrderNum"));
    }

    private static List<String> ids(List<LsEventListBean> list) {
        // Maps beans to their ids, so one assertion can compare a whole list in order.
        return list.stream().map(LsEventListBean::get_id).collect(Collectors.toList());
    }

    private static List<String> schemeIds(List<SchemeBean> list) {
        return list.stream().map(SchemeBean::get_id).collect(Collectors.toList());
    }
}
