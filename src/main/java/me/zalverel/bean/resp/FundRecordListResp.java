/*
 * Maps the account-record reply as reply, data and record list, each record holding six raw
 * strings. Nothing here assigns a field, so getters return null until the object is filled, and
 * getRecord_list is null, not empty, when the list is missing.
 */
package me.zalverel.bean.resp;

import java.util.List;

/** Account records (a record is what the detail screens show). */
public class FundRecordListResp extends BaseResp implements java.io.Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every level is Serializable, so a single record or the whole list can go into a Bundle or
     * Intent extra.
     */
    public static class DataBean implements java.io.Serializable {
        private List<RecordListBean> record_list;

        public List<RecordListBean> getRecord_list() {
            return record_list;
        }

        public static class RecordListBean implements java.io.Serializable {
            private String id;
            private String title;
            private String amount;
            private String balance;
            private String create_time;
            private String remark;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAmount() {
                return amount;
            }

            public String getBalance() {
                return balance;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
