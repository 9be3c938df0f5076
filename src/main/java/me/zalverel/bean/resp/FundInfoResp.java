/*
 * Reply with the user's balance, points and diamond amounts under data, each held in a FundBean.
 */
package me.zalverel.bean.resp;

public class FundInfoResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private FundBean balance;
        private FundBean points;
        private FundBean diamond;

        public FundBean getBalance() {
            return balance;
        }

        public FundBean getPoints() {
            return points;
        }

        public FundBean getDiamond() {
            return diamond;
        }
    }

    /** An amount in the smallest unit and its rate to the shown unit. */
    public static class FundBean {
        /**
         * Both value and rate are strings and are null when the reply omits them, so parse and
         * check them before use.
         */
        private String value;
        private String rate;

        public String getValue() {
            return value;
        }

        public String getRate() {
            return rate;
        }
    }
}
