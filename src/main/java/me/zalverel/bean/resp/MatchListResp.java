/*
 * Maps the match-list reply: data holds match_list, and each match gives its event_id, league,
 * home and away team, start time, sport_id and sport_fid as raw strings.
 */
package me.zalverel.bean.resp;

import java.util.List;

/** Matches open for guessing. */
public class MatchListResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MatchBean> match_list;

        public List<MatchBean> getMatch_list() {
            return match_list;
        }

        /**
         * event_id, sport_id and sport_fid have the same names in OrderInfoResp.MainBean and in
         * SchemeDetailInfoResp's EventInfoBean, so a match here can be paired with those by equal
         * strings.
         */
        public static class MatchBean {
            private String event_id;
            private String league_name;
            private String home_team;
            private String away_team;
            /**
             * The start time is unparsed text.
             */
            private String event_start_time;
            private String sport_id;
            private String sport_fid;

            public String getEvent_id() {
                return event_id;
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

            public String getEvent_start_time() {
                return event_start_time;
            }

            public String getSport_id() {
                return sport_id;
            }

            public String getSport_fid() {
                return sport_fid;
            }
        }
    }
}
