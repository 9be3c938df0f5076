/*
 * Holds the query parameters for a paged match list: sport ids, a match_type filter, an optional
 * start time, page settings, a user context and is_all_bet. The three constructors fill different
 * subsets of these fields and leave the rest null. Only the five-argument constructor creates a
 * UserReq for ctx, so after either of the other two constructors getCtx returns null until setCtx
 * is called.
 */
package me.zalverel.bean.req;

public class MatchListParams extends BaseParams{
    /**
     * sport_id: ""
     * ctx: ""
     * sport_fid : ft
     * match_type :  MID  OT   HOT  FS  CS 锦标赛  R  不传或 default 表示默认
     * start_time: ""  时间戳(秒数)
     * end_time: ""  时间戳(秒数)
     * page:1  第`几`页
     * page_size : 20 每页`几`条
     */

    private String sport_id;

    private UserReq ctx;
    private String sport_fid;
    private String match_type;
    /**
     * Only the four-argument constructor or setStart_time fills this field; the other constructors
     * leave it null.
     */
    private String start_time;
    /**
     * The value is text, so page 1 is passed as "1"; nothing here checks it against the starting
     * value that the note gives.
     */
    private String page; //从1开始
    private String page_size;

    /**
     * The field initializer runs before any constructor body, so every instance starts with "1"
     * here unless setIs_all_bet replaces it.
     */
    private String is_all_bet="1";

    /**
     * Leaves sport_id, start_time, page and ctx null.
     */
    public MatchListParams(String sport_fid, String match_type, String page_size) {
        this.sport_fid = sport_fid;
        this.match_type = match_type;
        this.page_size = page_size;
    }

    /**
     * Takes the same arguments as the three-argument form plus start_time; sport_id, page and ctx
     * stay null.
     */
    public MatchListParams(String sport_fid, String match_type, String start_time, String page_size) {
        this.sport_fid = sport_fid;
        this.match_type = match_type;
        this.start_time = start_time;
        this.page_size = page_size;
    }

    /**
     * sport_fid comes before sport_id in the argument list. Both are Strings, so passing them in
     * the other order compiles and swaps the two fields.
     */
    public MatchListParams(String sport_fid, String sport_id, String match_type, String page, String page_size) {
        ctx = new UserReq();
        this.sport_fid = sport_fid;
        this.sport_id = sport_id;
        this.match_type = match_type;
        this.page = page;
        this.page_size = page_size;
    }

    public String getIs_all_bet() {
        return is_all_bet;
    }

    public void setIs_all_bet(String is_all_bet) {
        this.is_all_bet = is_all_bet;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    public UserReq getCtx() {
        return ctx;
    }

    public void setCtx(UserReq ctx) {
        this.ctx = ctx;
    }

    public String getSport_fid() {
        return sport_fid;
    }

    public void setSport_fid(String sport_fid) {
        this.sport_fid = sport_fid;
    }

    public String getMatch_type() {
        return match_type;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }
}
