/*
 * Wraps the detail response for a single event: a status, a message and a DataBean. The DataBean
 * holds team, league, score, status and timing fields, plus lists of SpListBean and
 * PropertyListBean entries. Every scalar is a String, including ids, counts and the start time, so
 * callers parse them as needed. Nothing is computed or cross-checked: sp_count is stored as given
 * and is not tied to the size of sp_list.
 */
package me.zalverel.bean.resp;

import java.util.List;

public class EventInfoResp extends BaseResp {


    /**
     * status : ok
     * msg : ok
     * data : {"sport_id":"4","sport_fid":"ft","event_bo":"","event_name":"","half_score":"","event_process_status":"","event_process_description":"","event_status_str":"未开赛",
     * "home_score":"","away_score":"","event_elapsed_time":"","event_id":"2552027957877194000","event_status":"0","guess_status":"0","follow_status":"0",
     * "league_name":"2023-24赛季德国乙级联赛 (User Software)","league_type":"E","home_id":"132457","home_team":"RW Lohne II UserTeam",
     * "away_id":"3458","away_team":"Verden UserTeam","event_start_time":"1695646800000","event_finish_time":"0","sp_count":"4",
     * "sp_list":[{"event_id":"1214999242969194500","op_id":"ft_p3_1268651252824098800_00","op":"","sp":"1"},{"event_id":"1214999242969194500",
     * "op_id":"ft_p3_1268651252824098800_00","op":"","sp":"1.5"}]}
     */

    private String status;
    private String msg;
    /**
     * Null when the response has no data object, so check it before calling any nested getter.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the fields listed in the sample plus four the sample leaves out: betting_count,
     * next_update, dimension and property_list. Those four stay null unless their setters are
     * called.
     */
    public static class DataBean {
        /**
         * sport_id : 4
         * sport_fid : ft
         * event_bo :
         * event_name :
         * half_score :
         * event_process_status :
         * event_process_description :
         * event_status_str : 未开赛
         * home_score :
         * away_score :
         * event_elapsed_time :
         * event_id : 2552027957877194000
         * event_status : 0
         * guess_status : 0
         * follow_status : 0
         * league_name : 2023-24赛季德国乙级联赛 (User Software)
         * league_type : E
         * home_id : 132457
         * home_team : RW Lohne II UserTeam
         * away_id : 3458
         * away_team : Verden UserTeam
         * event_start_time : 1695646800000
         * event_finish_time : 0
         * sp_count : 4
         * sp_list : [{"event_id":"1214999242969194500","op_id":"ft_p3_1268651252824098800_00","op":"","sp":"1"},
         * {"event_id":"1214999242969194500","op_id":"ft_p3_1268651252824098800_00","op":"","sp":"1.5"}]
         */

        private String sport_id;
        private String sport_fid;
        private String event_bo;
        private String event_name;
        private String half_score;
        private String event_process_status;
        private String event_process_description;
        /**
         * event_status holds the code and this field holds the text beside it in the sample. The
         * two are set separately, so nothing keeps them in step.
         */
        private String event_status_str;
        /**
         * home_score and away_score are empty in the sample, so parsing a score needs a guard for
         * empty text as well as for null.
         */
        private String home_score;
        private String away_score;
        private String event_elapsed_time;
        /**
         * Kept as a String: the sample id has 19 digits. That fits in a long, but a double holds
         * only about 15 to 16 digits exactly, so routing it through a double-based number type
         * would change its last digits.
         */
        private String event_id;
        private String event_status;
        private String guess_status;
        /**
         * The status values are text ("0" in the sample). Compare them with equals, since two
         * distinct String objects with the same text are not equal under ==.
         */
        private String follow_status;
        private String league_name;
        private String league_type;
        private String home_id;
        private String home_team;
        private String away_id;
        private String away_team;
        /**
         * Stored as text. The sample value has 13 digits, which is well past Integer.MAX_VALUE
         * (2147483647), so parse it with Long.parseLong before doing any time arithmetic.
         */
        private String event_start_time;
        private String event_finish_time;
        /**
         * Stored as given and not derived from sp_list. In the sample it reads 4 while sp_list
         * holds two entries, so use sp_list.size() when the actual number of entries matters.
         */
        private String sp_count;
        /**
         * Null when absent. getSp_list returns this same reference, so changes made through it
         * alter this object.
         */
        private List<SpListBean> sp_list;
        /**
         * betting_count, next_update and dimension are Strings that only their setters fill.
         */
        private String betting_count;
        private String next_update;
        private String dimension;

        /**
         * Null until setProperty_list is called; the getter hands back the stored list itself.
         */
        private List<PropertyListBean> property_list;

        public String getBetting_count() {
            return betting_count;
        }

        public void setBetting_count(String betting_count) {
            this.betting_count = betting_count;
        }

        public String getNext_update() {
            return next_update;
        }

        public void setNext_update(String next_update) {
            this.next_update = next_update;
        }

        public String getDimension() {
            return dimension;
        }

        public void setDimension(String dimension) {
            this.dimension = dimension;
        }

        public List<PropertyListBean> getProperty_list() {
            return property_list;
        }

        public void setProperty_list(List<PropertyListBean> property_list) {
            this.property_list = property_list;
        }

        public String getSport_id() {
            return sport_id;
        }

        public void setSport_id(String sport_id) {
            this.sport_id = sport_id;
        }

        public String getSport_fid() {
            return sport_fid;
        }

        public void setSport_fid(String sport_fid) {
            this.sport_fid = sport_fid;
        }

        public String getEvent_bo() {
            return event_bo;
        }

        public void setEvent_bo(String event_bo) {
            this.event_bo = event_bo;
        }

        public String getEvent_name() {
            return event_name;
        }

        public void setEvent_name(String event_name) {
            this.event_name = event_name;
        }

        public String getHalf_score() {
            return half_score;
        }

        public void setHalf_score(String half_score) {
            this.half_score = half_score;
        }

        public String getEvent_process_status() {
            return event_process_status;
        }

        public void setEvent_process_status(String event_process_status) {
            this.event_process_status = event_process_status;
        }

        public String getEvent_process_description() {
            return event_process_description;
        }

        public void setEvent_process_description(String event_process_description) {
            this.event_process_description = event_process_description;
        }

        public String getEvent_status_str() {
            return event_status_str;
        }

        public void setEvent_status_str(String event_status_str) {
            this.event_status_str = event_status_str;
        }

        public String getHome_score() {
            return home_score;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public String getAway_score() {
            return away_score;
        }

        public void setAway_score(String away_score) {
            this.away_score = away_score;
        }

        public String getEvent_elapsed_time() {
            return event_elapsed_time;
        }

        public void setEvent_elapsed_time(String event_elapsed_time) {
            this.event_elapsed_time = event_elapsed_time;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getEvent_status() {
            return event_status;
        }

        public void setEvent_status(String event_status) {
            this.event_status = event_status;
        }

        public String getGuess_status() {
            return guess_status;
        }

        public void setGuess_status(String guess_status) {
            this.guess_status = guess_status;
        }

        public String getFollow_status() {
            return follow_status;
        }

        public void setFollow_status(String follow_status) {
            this.follow_status = follow_status;
        }

        public String getLeague_name() {
            return league_name;
        }

        public void setLeague_name(String league_name) {
            this.league_name = league_name;
        }

        public String getLeague_type() {
            return league_type;
        }

        public void setLeague_type(String league_type) {
            this.league_type = league_type;
        }

        public String getHome_id() {
            return home_id;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public String getHome_team() {
            return home_team;
        }

        public void setHome_team(String home_team) {
            this.home_team = home_team;
        }

        public String getAway_id() {
            return away_id;
        }

        public void setAway_id(String away_id) {
            this.away_id = away_id;
        }

        public String getAway_team() {
            return away_team;
        }

        public void setAway_team(String away_team) {
            this.away_team = away_team;
        }

        public String getEvent_start_time() {
            return event_start_time;
        }

        public void setEvent_start_time(String event_start_time) {
            this.event_start_time = event_start_time;
        }

        public String getEvent_finish_time() {
            return event_finish_time;
        }

        public void setEvent_finish_time(String event_finish_time) {
            this.event_finish_time = event_finish_time;
        }

        public String getSp_count() {
            return sp_count;
        }

        public void setSp_count(String sp_count) {
            this.sp_count = sp_count;
        }

        /**
         * Returns the stored list, not a copy; callers iterating it have to allow for null first.
         */
        public List<SpListBean> getSp_list() {
            return sp_list;
        }

        public void setSp_list(List<SpListBean> sp_list) {
            this.sp_list = sp_list;
        }
    }
}
