/*
 * Reply listing coin goods under data.recharge_list. Each item keeps its price as a string and
 * carries a settable check flag for marking the chosen item.
 */
package me.zalverel.bean.resp;

import java.util.List;

/** Coin goods: price in hundredths of a yuan, price_str as shown. */
public class BeansRechargeListResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RechargeListBean> recharge_list;

        public List<RechargeListBean> getRecharge_list() {
            return recharge_list;
        }

        public static class RechargeListBean {
            private String id;
            private String name;
            private String icon;
            /**
             * In hundredths of a yuan, so "600" means 6 yuan; it must be parsed before any
             * arithmetic.
             */
            private String price;
            private String price_str;
            /**
             * False unless the reply has a check key or setCheck is called; it is the only field
             * here with a setter.
             */
            private boolean check;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_str() {
                return price_str;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
