/*
 * Maps the prop-shop reply: data holds prop_list, and each prop has prop_id, name, desc, price and
 * count as strings that are never parsed here.
 */
package me.zalverel.bean.resp;

import java.util.List;

/** The prop shop: props with their price in coins (hundredths). */
public class RechargeResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PropBean> prop_list;

        public List<PropBean> getProp_list() {
            return prop_list;
        }

        public static class PropBean {
            private String prop_id;
            private String name;
            private String desc;
            /**
             * price and count are text, so "150" + "2" concatenates to "1502"; parse both before
             * any arithmetic and allow for null.
             */
            private String price;
            private String count;

            public String getProp_id() {
                return prop_id;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getPrice() {
                return price;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
