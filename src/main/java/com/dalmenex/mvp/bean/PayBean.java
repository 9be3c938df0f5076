/*
 * Carries the server's reply to an order request. Which part a caller uses depends on the channel:
 * data holds one string for the channel, while object holds the separate parameters an app pay SDK
 * needs. Every field here has only a getter, so deserialization alone fills them.
 */
package com.dalmenex.mvp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A unified order: its number, the pay data for the channel (order string or pay page URL),
 * the app-pay parameters (object) and its status (1 unpaid, 2 paid).
 */
public class PayBean {
    private String order_number;
    private String data;
    /**
     * This is an int, so a reply without this key leaves it at 0, which is neither of the two
     * documented states.
     */
    private int status;
    /**
     * This stays null when the reply has no object key, so callers that only need data must not
     * assume it is set.
     */
    private ObjectBean object;

    public String getOrder_number() {
        return order_number;
    }

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public ObjectBean getObject() {
        return object;
    }

    /** App-pay parameters (WeChat, UMS). */
    public static class ObjectBean {
        /**
         * appid through signType match the field names of WeChat's app pay request, while
         * msg_srcid onward are the UMS set. All of them, timestamp included, are kept as strings
         * so that no number conversion alters their text.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key "package" is a Java keyword and cannot be a field name, so this annotation
         * maps it onto packageX. If the annotation is removed or changed, the value silently stays
         * null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String sign;
        private String timestamp;
        private String signType;
        private String msg_srcid;
        private String inst_mid;
        private String mid;
        private String msg_src;
        private String request_timestamp;
        private String tid;
        private String sub_app_id;
        private String secure_transaction;
        private String division_flag;
        private String notify_url;
        private String attached_data;
        private String app_key;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        /**
         * Returns the value of the JSON "package" key and not a Java package name.
         */
        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSignType() {
            return signType;
        }

        public String getMsg_srcid() {
            return msg_srcid;
        }

        public String getInst_mid() {
            return inst_mid;
        }

        public String getMid() {
            return mid;
        }

        public String getMsg_src() {
            return msg_src;
        }

        public String getRequest_timestamp() {
            return request_timestamp;
        }

        public String getTid() {
            return tid;
        }

        public String getSub_app_id() {
            return sub_app_id;
        }

        public String getSecure_transaction() {
            return secure_transaction;
        }

        public String getDivision_flag() {
            return division_flag;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getAttached_data() {
            return attached_data;
        }

        public String getApp_key() {
            return app_key;
        }
    }
}
