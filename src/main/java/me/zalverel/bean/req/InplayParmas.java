/*
 * Holds an in-play request: a user context, a sport id, an auto_exchange value and a list of
 * chosen options. Each option carries its own stake amount rather than sharing one. The class only
 * stores values set through setters or the nested constructor and returns them unchanged.
 */
package me.zalverel.bean.req;

import java.util.List;

public class InplayParmas extends BaseParams {

    private String sport_id;
    /**
     * Kept as a String rather than a boolean, so the exact text set is what the getter returns.
     * Null if never set.
     */
    private String auto_exchange;
    private UserReq ctx;
    private List<OptionBean> op_list;


    public void setAuto_exchange(String auto_exchange) {
        this.auto_exchange = auto_exchange;
    }

    public String getAuto_exchange() {
        return auto_exchange;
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

    public List<OptionBean> getOp_list() {
        return op_list;
    }

    public void setOp_list(List<OptionBean> op_list) {
        this.op_list = op_list;
    }


    /**
     * Unlike CombRequest.OptionBean, this entry keeps the amount passed as the constructor's last
     * argument, so each selection has its own stake.
     */
    public static class OptionBean {
        /**
         * event_id : 1214999242969194500
         * op_id : ft_p3_1268651252824098800_1
         * op : 主
         * sp : 2.500
         * header:
         * amount: 100
         */

        private String event_id;
        private String op_id;
        private String op;
        private String sp;
        private String header;
        private String amount;
        /**
         * The six-argument constructor does not set this field, so it stays null unless
         * setPrize_mode is called.
         */
        private String prize_mode;

        public String getPrize_mode() {
            return prize_mode;
        }

        public void setPrize_mode(String prize_mode) {
            this.prize_mode = prize_mode;
        }

        public OptionBean() {
        }

        /**
         * Stores all six arguments in parameter order. Every parameter is a String, so a swapped
         * pair, such as sp and amount, compiles and is stored without complaint.
         */
        public OptionBean(String event_id, String op_id, String op, String sp, String header, String amount) {
            this.event_id = event_id;
            this.op_id = op_id;
            this.op = op;
            this.sp = sp;
            this.header = header;
            this.amount = amount;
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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
