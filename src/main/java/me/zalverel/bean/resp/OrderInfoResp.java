/*
 * Maps the reply for one guess order. Its data exposes only main, a flat MainBean that joins the
 * match (teams, icons, scores, league, event ids), the pick (sp_name, op_name, oid, odds) and the
 * order itself (order_sn, stake, winnings, times, status) as raw strings.
 */
package me.zalverel.bean.resp;

/** One guess order; amounts in hundredths, times in Unix seconds. */
public class OrderInfoResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MainBean main;

        public MainBean getMain() {
            return main;
        }

        /**
         * Every field is a string with only a getter, so a caller parses what it needs and must
         * allow for null whenever the reply leaves a key out.
         */
        public static class MainBean {
            private String home_id;
            private String away_id;
            /**
             * oid has the same name as OpListBean.oid in SchemeDetailInfoResp, so an order's pick
             * can be checked against a scheme's options by equal strings.
             */
            private String oid;
            /**
             * amount_win and amount_max_win come from the reply as sent; nothing here derives them
             * from amount_bet and op_odds.
             */
            private String amount_win;
            private String amount_max_win;
            private String event_name;
            private String home_team;
            private String home_icon;
            private String away_team;
            private String away_icon;
            /**
             * Scores are text: compared as strings, "10" sorts before "9", so parse them to
             * numbers before comparing.
             */
            private String home_score;
            private String away_score;
            private String league_name;
            private String sp_name;
            private String op_name;
            private String draw_result;
            private String amount_bet;
            private String op_odds;
            /**
             * Times are strings; for a java.util.Date built from seconds, parse to long and
             * multiply by 1000, so "90" becomes 90000 ms.
             */
            private String betting_time;
            private String event_start_time;
            private String order_sn;
            private String status;
            private String event_id;
            private String sport_id;
            private String sport_fid;
            /**
             * dimension is passed through as text, as it also is in EventInfoBean.
             */
            private String dimension;

            public String getHome_id() {
                return home_id;
            }

            public String getAway_id() {
                return away_id;
            }

            public String getOid() {
                return oid;
            }

            public String getAmount_win() {
                return amount_win;
            }

            public String getAmount_max_win() {
                return amount_max_win;
            }

            public String getEvent_name() {
                return event_name;
            }

            public String getHome_team() {
                return home_team;
            }

            public String getHome_icon() {
                return home_icon;
            }

            public String getAway_team() {
                return away_team;
            }

            public String getAway_icon() {
                return away_icon;
            }

            public String getHome_score() {
                return home_score;
            }

            public String getAway_score() {
                return away_score;
            }

            public String getLeague_name() {
                return league_name;
            }

            public String getSp_name() {
                return sp_name;
            }

            public String getOp_name() {
                return op_name;
            }

            public String getDraw_result() {
                return draw_result;
            }

            public String getAmount_bet() {
                return amount_bet;
            }

            public String getOp_odds() {
                return op_odds;
            }

            public String getBetting_time() {
                return betting_time;
            }

            public String getEvent_start_time() {
                return event_start_time;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getStatus() {
                return status;
            }

            public String getEvent_id() {
                return event_id;
            }

            public String getSport_id() {
                return sport_id;
            }

            public String getSport_fid() {
                return sport_fid;
            }

            public String getDimension() {
                return dimension;
            }
        }
    }
}
