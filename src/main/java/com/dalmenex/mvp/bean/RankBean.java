/*
 * Filled only by deserialization. The rank is the place the source gives and is not computed here
 * from win, lose or points.
 */
package com.dalmenex.mvp.bean;

/** One row of the standings: place, team, wins, losses, points. */
public class RankBean {
    private int rank;
    private String name;
    private String logo;
    private int win;
    private int lose;
    private int points;

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getWin() {
        return win;
    }

    public int getLose() {
        return lose;
    }

    public int getPoints() {
        return points;
    }
}
