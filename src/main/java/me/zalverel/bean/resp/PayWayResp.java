/*
 * Maps the pay-way reply: data holds pay_list, and each entry pairs a pay_id with a name.
 */
package me.zalverel.bean.resp;

import java.util.List;

/** The ways to pay. */
public class PayWayResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PayBean> pay_list;

        public List<PayBean> getPay_list() {
            return pay_list;
        }

        public static class PayBean {
            /**
             * pay_id is a string, so match it with equals, not ==, and note that a missing id
             * reads as null.
             */
            private String pay_id;
            private String name;

            public String getPay_id() {
                return pay_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
