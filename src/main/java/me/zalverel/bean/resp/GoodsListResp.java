/*
 * Maps a goods-list reply: data holds goods_list, whose entries are read only through getters,
 * with no setters, ordering or filtering.
 */
package me.zalverel.bean.resp;

import java.util.List;

/** The prize goods of one exchange-hall tab. */
public class GoodsListResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsBean> goods_list;

        public List<GoodsBean> getGoods_list() {
            return goods_list;
        }

        /**
         * An entry has the same g_id, name, picture, price_str and stock as GoodsInfoResp.DataBean
         * but no spec_id, so spec_id can only come from that reply.
         */
        public static class GoodsBean {
            private String g_id;
            private String name;
            private String picture;
            private String price_str;
            private String stock;

            public String getG_id() {
                return g_id;
            }

            public String getName() {
                return name;
            }

            public String getPicture() {
                return picture;
            }

            public String getPrice_str() {
                return price_str;
            }

            public String getStock() {
                return stock;
            }
        }
    }
}
