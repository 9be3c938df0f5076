/*
 * Maps a page of bought schemes: data holds scheme_list, and each entry gives article_id, title,
 * expert name, price, two state flags and buy time as raw strings.
 */
package me.zalverel.bean.resp;

import java.util.List;

/** The schemes the user bought, a page at a time. */
public class PurchaseSchemeResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SchemeListBean> scheme_list;

        public List<SchemeListBean> getScheme_list() {
            return scheme_list;
        }

        public static class SchemeListBean {
            private String article_id;
            private String title;
            private String expert_name;
            /**
             * price and buy_time are unparsed text, so any arithmetic or date handling has to
             * start with parsing.
             */
            private String price;
            /**
             * is_over and is_hit have the same names as in SchemeDetailInfoResp.DataBean, and both
             * are strings, so a test must compare text and handle null.
             */
            private String is_over;
            private String is_hit;
            private String buy_time;

            public String getArticle_id() {
                return article_id;
            }

            public String getTitle() {
                return title;
            }

            public String getExpert_name() {
                return expert_name;
            }

            public String getPrice() {
                return price;
            }

            public String getIs_over() {
                return is_over;
            }

            public String getIs_hit() {
                return is_hit;
            }

            public String getBuy_time() {
                return buy_time;
            }
        }
    }
}
