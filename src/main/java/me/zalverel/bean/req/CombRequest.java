/*
 * Holds a combination request: a user context, a sport id, one list of stake entries by
 * combination kind and one list of selected options. Values go in through the setters or the
 * nested constructors and come back out unchanged through the getters. None of the methods here
 * checks, parses or derives any value. OptionBean names one chosen option per entry. CombSpBean
 * pairs a combination key with its amount, so each stake here belongs to a combination and not to
 * an option.
 */
package me.zalverel.bean.req;

import java.util.List;

public class CombRequest extends BaseParams {

    /**
     * ctx : {"platform":"","currency_id":"CNY","band_code":"","caid":"","uid":"","username":"","token":"","client_id":""}
     * comb_sp_list : [{"amount":"100","comb_sp":"简单串关","header":"comb_sp_simple"},{"amount":"100","comb_sp":"单关连串","header":"comb_sp_single_multi"},{"amount":"100","comb_sp":"全串","header":"comb_sp_all_multi"},{"amount":"100","comb_sp":"多关连串","header":"comb_sp_chain"},{"amount":"100","comb_sp":"循环过关","header":"comb_sp_round"},{"amount":"100","comb_sp":"8串","header":"ACC8"},{"amount":"100","comb_sp":"7串","header":"ACC7"},{"amount":"100","comb_sp":"6串1","header":"AC6_1"},{"amount":"100","comb_sp":"5串1","header":"AC5_1"},{"amount":"100","comb_sp":"4串1","header":"AC4_1"},{"amount":"100","comb_sp":"5串10","header":"AC5_10"},{"amount":"100","comb_sp":"3串1","header":"AC3_1"},{"amount":"100","comb_sp":"4串4","header":"AC4_4"},{"amount":"100","comb_sp":"2串1","header":"AC2_1"},{"amount":"100","comb_sp":"3串3","header":"AC3_3"},{"amount":"100","comb_sp":"3串6","header":"AC3_6"},{"amount":"100","comb_sp":"3串4","header":"AC3_4"},{"amount":"100","comb_sp":"2串2","header":"AC2_2"},{"amount":"100","comb_sp":"","header":"word_combi_grouping"},{"amount":"0","comb_sp":"","header":"word_combi_share"}]
     * op_list : [{"event_id":"1214999242969194500","op_id":"ft_p3_1268651252824098800_1","op":"主","sp":"2.500"},{"event_id":"1214999242969194500","op_id":"ft_p3_1268651252824098800_3","op":"客","sp":"1.650"}]
     */

    private UserReq ctx;
    /**
     * Unlike ctx, comb_sp_list and op_list, this field is not in the sample payload above, but it
     * has its own getter and setter like the rest.
     */
    private String sport_id;
    /**
     * Holds one entry per combination kind. Amounts stay Strings here, so any numeric check or sum
     * has to parse them first; in the sample one entry carries "0" while the others carry "100".
     */
    private List<CombSpBean> comb_sp_list;
    /**
     * Holds the chosen options that the combinations are built from. Each entry names its event
     * and option ids.
     */
    private List<OptionBean> op_list;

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

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this request.
     */
    public List<CombSpBean> getComb_sp_list() {
        return comb_sp_list;
    }

    public void setComb_sp_list(List<CombSpBean> comb_sp_list) {
        this.comb_sp_list = comb_sp_list;
    }

    public List<OptionBean> getOp_list() {
        return op_list;
    }

    public void setOp_list(List<OptionBean> op_list) {
        this.op_list = op_list;
    }


    /**
     * This option entry has no amount field, so a stake has to be placed on a CombSpBean entry;
     * InplayParmas.OptionBean, by contrast, keeps one amount per option.
     */
    public static class OptionBean {
        /**
         * event_id : 1214999242969194500
         * op_id : ft_p3_1268651252824098800_1
         * op : 主
         * sp : 2.500
         * header:
         * prize_mode:
         */

        private String event_id;
        private String op_id;
        private String op;
        private String sp;
        private String header;
        /**
         * Neither constructor sets this field, so it stays null unless setPrize_mode is called.
         */
        private String prize_mode;

        public String getPrize_mode() {
            return prize_mode;
        }

        public void setPrize_mode(String prize_mode) {
            this.prize_mode = prize_mode;
        }

        /**
         * Builds an empty option with every field null, to be filled afterwards through the
         * setters.
         */
        public OptionBean() {
        }

        // the last argument is not stored
        public OptionBean(String event_id, String op_id, String op, String sp, String header, String amount) {
            // The first five arguments map one-to-one onto fields of the same name; prize_mode is
            // left null here.
            this.event_id = event_id;
            this.op_id = op_id;
            this.op = op;
            this.sp = sp;
            this.header = header;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getOp_id() {
            return op_id;
        }

        public void setOp_id(String op_id) {
            this.op_id = op_id;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public String getSp() {
            return sp;
        }

        public void setSp(String sp) {
            this.sp = sp;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }

    /**
     * Stores comb_sp, amount and header as the plain strings given. In the sample some entries
     * have an empty comb_sp while header is always filled, so header is the field to rely on when
     * matching entries.
     */
    public static class CombSpBean {
        /**
         * amount : 100
         * comb_sp : 简单串关
         * header : comb_sp_simple
         */

        private String comb_sp;
        private String amount;
        private String header;

        public CombSpBean() {
        }

        /**
         * The argument order is comb_sp, amount, header, which is not the order of the sample's
         * JSON keys. All three are Strings, so swapping the first two still compiles and silently
         * stores the amount as the label.
         */
        public CombSpBean(String comb_sp, String amount, String header) {
            this.comb_sp = comb_sp;
            this.amount = amount;
            this.header = header;
        }

        public String getComb_sp() {
            return comb_sp;
        }

        public void setComb_sp(String comb_sp) {
            this.comb_sp = comb_sp;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }
}
