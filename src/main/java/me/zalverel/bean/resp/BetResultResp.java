/*
 * Reply holding a list of order numbers, as strings, under data; getData is null when the reply
 * has no data object.
 */
package me.zalverel.bean.resp;

import java.util.List;

public class BetResultResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> order_sn_list;

        public List<String> getOrder_sn_list() {
            return order_sn_list;
        }
    }
}
