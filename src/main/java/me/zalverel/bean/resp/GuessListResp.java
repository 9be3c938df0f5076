/*
 * Maps a page of guess orders: data holds order_list, and each order pairs its match (league,
 * teams) with the pick, stake, odds, status and time. All values come straight from the reply, and
 * nothing is computed or checked here.
 */
package me.zalverel.bean.resp;

import java.util.List;

/** The user's guess orders of one kind (1 pre-match, 2 rolling, 3 parlay). */
public class GuessListResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderBean> order_list;

        public List<OrderBean> getOrder_list() {
            return order_list;
        }

        public static class OrderBean {
            /**
             * id is the only int here, so an absent id reads as 0, while every other absent field
             * reads as null.
             */
            private int id;
            private String order_sn;
            private String league_name;
            private String home_team;
            private String away_team;
            private String sp_name;
            private String op_name;
            /**
             * amount_bet and op_odds are strings, so parse them before any arithmetic and expect
             * null or non-numeric text.
             */
            private String amount_bet;
            private String op_odds;
            /**
             * status is kept as raw text, and no mapping of its values lives in this class.
             */
            private String status;
            private String betting_time;

            public int getId() {
                return id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getLeague_name() {
                return league_name;
            }

            public String getHome_team() {
                return home_team;
            }

            public String getAway_team() {
                return away_team;
            }

            public String getSp_name() {
                return sp_name;
            }

            public String getOp_name() {
                return op_name;
            }

            public String getAmount_bet() {
                return amount_bet;
            }

            public String getOp_odds() {
                return op_odds;
            }

            public String getStatus() {
                return status;
            }

            public String getBetting_time() {
                return betting_time;
            }
        }
    }
}
