/*
 * Built by the client from one chosen option. The constructor fixes the match, teams, odds, ids,
 * type and limit. The last three fields, order, success and money, are set later through setters.
 */
package com.dalmenex.mvp.bean;

/** One bet as the betting dialog shows it, built on the client; limit_customer in base units. */
public class RollBallBettingBean {
    private String victoryTeam;
    private String name;
    private String homeTeam;
    private String awayTeam;
    /**
     * Odds are kept as the String they were built from, so the dialog shows the exact text and
     * does no rounding.
     */
    private String odds;
    private String eventId;
    private String opId;
    private String desc;
    private int type;
    /**
     * A long in base units, so any display must convert it first.
     */
    private long limit_customer;
    private String order;
    private boolean success;
    private String money;

    /**
     * The constructor leaves order and money null and success false. A bean that has not yet been
     * passed through the setters therefore reads as not successful.
     */
    public RollBallBettingBean(String victoryTeam, String name, String homeTeam, String awayTeam, String odds,
                               String eventId, String opId, String desc, int type, long limit_customer) {
        this.victoryTeam = victoryTeam;
        this.name = name;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.odds = odds;
        this.eventId = eventId;
        this.opId = opId;
        this.desc = desc;
        this.type = type;
        this.limit_customer = limit_customer;
    }

    public String getVictoryTeam() {
        return victoryTeam;
    }

    public String getName() {
        return name;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public String getOdds() {
        return odds;
    }

    public long getLimit_customer() {
        return limit_customer;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * This is the only way success changes; nothing here resets it.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder() {
        return order;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMoney() {
        return money;
    }
}
