/*
 * Reply with two string fields under data; getData returns null when the reply has no data object,
 * so check it before reading either field.
 */
package me.zalverel.bean.resp;

/** Reply of the SMS code calls: how the phone goes on (auth_type "0" = SMS step) and the checked code's proof. */
public class CodeResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String auth_type;
        private String verify;

        public String getAuth_type() {
            return auth_type;
        }

        public String getVerify() {
            return verify;
        }
    }
}
