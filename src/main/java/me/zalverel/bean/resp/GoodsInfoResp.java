/*
 * Maps the reply for one goods item: picture, name, stock, price text, g_id and spec_id, all raw
 * strings that are never parsed or checked here.
 */
package me.zalverel.bean.resp;

public class GoodsInfoResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String picture;
        private String name;
        /**
         * stock is text, so parse it, allowing for null, before any numeric comparison.
         */
        private String stock;
        private String price_str;
        private String g_id;
        private String spec_id;

        public String getPicture() {
            return picture;
        }

        public String getName() {
            return name;
        }

        public String getStock() {
            return stock;
        }

        public String getPrice_str() {
            return price_str;
        }

        public String getG_id() {
            return g_id;
        }

        public String getSpec_id() {
            return spec_id;
        }
    }
}
