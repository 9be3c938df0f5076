/*
 * Describes one row of an event list, with the same event fields as the detail response plus some
 * list-only fields. Rows come in two kinds, content and header, chosen by type; headerId,
 * timeTitle and open are kept alongside for the list. The class implements Serializable, so every
 * non-transient field value must be serializable too for Java serialization of a row to succeed.
 * That includes the elements held in sp_list and property_list.
 */
package me.zalverel.bean.resp;

import java.io.Serializable;
import java.util.List;

import me.zalverel.bean.BaseRefreshEntity;

public class EventListBean extends BaseRefreshEntity implements Serializable {


    /**
     * sport_fid : ft
     * sport_id : 1
     * event_bo :
     * event_name :
     * half_score :
     * event_process_status :
     * event_process_description :
     * event_status_str : 未开赛
     * home_score :
     * away_score :
     * event_elapsed_time :
     * live_status_str :
     * event_id : 2552027957677210600
     * event_status : 0
     * guess_status : 0
     * follow_status : 0
     * league_name : 2023-24赛季挪威超级联赛 (User Software)
     * home_id : 132309
     * home_team : Rosenborg BK UserTeam
     * away_id : 3501
     * away_team : Molde UserTeam
     * event_start_time : 1695823200000
     * event_finish_time : 0
     * sp_count : 15
     * sp_list : [{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_10","op":"","sp":"1"},{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_11","op":"","sp":"0.5"},{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_12","op":"","sp":"6"},{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_13","op":"","sp":"1"},{"event_id":"2552027957677210600","op_id":"ft_p3_1307391365265866800_1","op":"Home","sp":"1.94"},{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_40","op":"","sp":"0.5"},{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_41","op":"","sp":"1"},{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_42","op":"","sp":"6"},{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_70","op":"","sp":"8"},{"event_id":"2552027957677210600","op_id":"ft_p3_1307391365265866800_3","op":"Away","sp":"3.65"},{"event_id":"2552027957677210600","op_id":"ft_p3_1307391365265866800_2","op":"Draw","sp":"3.7"},{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_71","op":"","sp":"2.75"},{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_72","op":"","sp":"6.5"},{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_73","op":"","sp":"0.5"},{"event_id":"2552027957677210600","op_id":"ft_p3_1080658282992291800_43","op":"","sp":"1.5"}]
     */

    private String sport_fid;
    private String sport_id;
    private String event_bo;
    private String event_name;
    private String half_score;
    private String event_process_status;
    private String event_process_description;
    private String event_status_str;
    private String home_score;
    private String away_score;
    private String event_elapsed_time;
    /**
     * Kept as text: the 19-digit sample id fits in a long but would lose its last digits if it
     * were parsed into a double.
     */
    private String event_id;
    private String event_status;
    private String guess_status;
    private String follow_status;
    private String league_name;
    private String league_type;
    private String home_id;
    private String home_team;
    private String away_id;
    private String away_team;
    /**
     * Stored as text; the sample value has 13 digits and overflows an int, so parse it with
     * Long.parseLong before comparing or doing arithmetic.
     */
    private String event_start_time;
    private String event_finish_time;
    /**
     * A primitive long, so it reads 0 until set and is never null. Rows that were never given an
     * id all report 0.
     */
    private long headerId;
    /**
     * Null until set. The getter returns this same reference, so edits made through it change this
     * row.
     */
    private List<SpListBean> sp_list;
    private String dimension;
    private String name;
    private String live_status;
    private String sp_model;
    private String betting_count;
    private String event_count;
    private String win_draw_wind;

    public String getSp_model() {
        return sp_model;
    }

    public void setSp_model(String sp_model) {
        this.sp_model = sp_model;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }


    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }


    /*** 以下是自定义的 数据 */
    private int type = 0; // type  0 内容   1 头部
    /**
     * Sits below the note but matches the sp_count key of the sample above. Like that key, it is
     * not computed from sp_list.
     */
    private String sp_count;
    private String live_status_str;
    private List<PropertyListBean> property_list;
    private boolean timeTitle = false; // 要相同的联赛时候去掉重复岀现的联赛和时间
    /**
     * A primitive boolean, so it starts false; only setOpen changes it.
     */
    private boolean open;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getLive_status_str() {
        return live_status_str;
    }

    public void setLive_status_str(String live_status_str) {
        this.live_status_str = live_status_str;
    }

    public String getEvent_bo() {
        return event_bo;
    }

    public void setEvent_bo(String event_bo) {
        this.event_bo = event_bo;
    }

    public String getSport_fid() {
        return sport_fid;
    }

    public void setSport_fid(String sport_fid) {
        this.sport_fid = sport_fid;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getBetting_count() {
        return betting_count;
    }

    public void setBetting_count(String betting_count) {
        this.betting_count = betting_count;
    }

    public String getEvent_count() {
        return event_count;
    }

    public void setEvent_count(String event_count) {
        this.event_count = event_count;
    }

    public String getWin_draw_wind() {
        return win_draw_wind;
    }

    public void setWin_draw_wind(String win_draw_wind) {
        this.win_draw_wind = win_draw_wind;
    }

    /**
     * Boolean accessors use the is prefix, which JavaBeans-style introspection reads as the
     * properties timeTitle and open.
     */
    public boolean isTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(boolean timeTitle) {
        this.timeTitle = timeTitle;
    }

    public String getHalf_score() {
        return half_score;
    }

    public void setHalf_score(String half_score) {
        this.half_score = half_score;
    }

    public String getEvent_status_str() {
        return event_status_str;
    }

    public void setEvent_status_str(String event_status_str) {
        this.event_status_str = event_status_str;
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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Returns 0 for any row never passed to setType, so rows built without it count as content
     * rows.
     */
    public int getType() {
        return type;
    }

    /**
     * No range check is made: any int is stored as given, not only 0 or 1.
     */
    public void setType(int type) {
        this.type = type;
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

    /**
     * Returns the id exactly as it was set, with no trimming or parsing.
     */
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
     * Returns the stored reference, which is null until setSp_list is called, so check it before
     * iterating.
     */
    public List<SpListBean> getSp_list() {
        return sp_list;
    }

    public void setSp_list(List<SpListBean> sp_list) {
        this.sp_list = sp_list;
    }
}
