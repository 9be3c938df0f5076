/*
 * One Gson-parsed bean serves both event rows and guess-order rows, so any reply fills only some
 * fields. Boxed fields (Long, Integer, Double) keep absence apart from zero and need a null check
 * before unboxing, while primitive ones simply read 0. The two transient fields are client-only
 * list marks.
 */
package com.dalmenex.mvp.bean;

import java.util.List;

/** An event (times in seconds), or a guess order on one (amount in coin base units). */
public class LsEventListBean {
    private String _id;
    /**
     * league is a nested bean and league_name a plain string, and either may be missing.
     */
    private LeagueBean league;
    private String league_name;
    /**
     * Boxed, so a missing time stays null; among the times only begin_time has a setter.
     */
    private Long begin_time;
    private Long start_time;
    /**
     * Text sent beside begin_time; this class never derives one from the other.
     */
    private String begin_time_str;
    private TeamBean home_team;
    private TeamBean away_team;
    private GameBean game;
    /**
     * is_finish, event_status and status are ints that read 0 when absent, so 0 cannot mark a
     * missing value.
     */
    private int is_finish;
    private int event_status;
    private String event_status_str;
    /**
     * May be null rather than empty when the reply has no sp key.
     */
    private List<SpBean> sp;
    private Integer bo;
    private String event_assort;
    private String assort;
    private long limit_customer;
    private int is_inplay_support;
    private int status;
    private String sp_name;
    private String prize_odds_name;
    /**
     * Boxed, so missing odds stay null, and unboxing getOdds() into a double then throws a
     * NullPointerException.
     */
    private Double odds;
    private String odds_name;
    private Long create_time;
    private String order_number;
    private Integer lottery_result;
    private Long support_mode;
    /**
     * return_amount and amount are boxed Longs, so any arithmetic on them needs a null check
     * first.
     */
    private Long return_amount;
    private Long amount;
    private String event_id;
    private String desc;
    private String order_assort;
    /** Client side: the list's end marker and its day-header id. */
    private transient boolean end;
    /**
     * Transient, so Gson neither fills it from a reply nor writes it out; it keeps whatever the
     * client set.
     */
    private transient long headerId;

    public String get_id() {
        return _id;
    }

    public LeagueBean getLeague() {
        return league;
    }

    public String getLeague_name() {
        return league_name;
    }

    public Long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(Long begin_time) {
        this.begin_time = begin_time;
    }

    public Long getStart_time() {
        return start_time;
    }

    public String getBegin_time_str() {
        return begin_time_str;
    }

    public TeamBean getHome_team() {
        return home_team;
    }

    public TeamBean getAway_team() {
        return away_team;
    }

    public GameBean getGame() {
        return game;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public int getEvent_status() {
        return event_status;
    }

    public String getEvent_status_str() {
        return event_status_str;
    }

    public List<SpBean> getSp() {
        return sp;
    }

    public Integer getBo() {
        return bo;
    }

    public String getEvent_assort() {
        return event_assort;
    }

    public String getAssort() {
        return assort;
    }

    public long getLimit_customer() {
        return limit_customer;
    }

    public int getIs_inplay_support() {
        return is_inplay_support;
    }

    public int getStatus() {
        return status;
    }

    public String getSp_name() {
        return sp_name;
    }

    public String getPrize_odds_name() {
        return prize_odds_name;
    }

    public Double getOdds() {
        return odds;
    }

    public String getOdds_name() {
        return odds_name;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public String getOrder_number() {
        return order_number;
    }

    public Integer getLottery_result() {
        return lottery_result;
    }

    public Long getSupport_mode() {
        return support_mode;
    }

    public Long getReturn_amount() {
        return return_amount;
    }

    public Long getAmount() {
        return amount;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrder_assort() {
        return order_assort;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    /**
     * A team's name, icon and result; result is a string, so scores are not parsed into numbers
     * here.
     */
    public static class TeamBean {
        private String name;
        private String icon;
        private String result;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getResult() {
            return result;
        }
    }

    public static class GameBean {
        private String icon;
        private String name;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
