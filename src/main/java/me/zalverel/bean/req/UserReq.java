/*
 * Identity block placed in request bodies. It is filled from stored preferences or from explicit
 * values, and flag is added only where a call needs it.
 */
package me.zalverel.bean.req;

import com.dalmenex.utils.SharedPreferencesHelper;

/** The "ctx" block of a request: who asks (uid, token) and the device flag. */
public class UserReq {
    private String uid;
    private String token;
    /**
     * Null unless setFlag is called.
     */
    private String flag;

    /** The stored user. */
    public UserReq() {
        // Missing values read as empty strings, so a logged-out user still sends uid and token,
        // both empty.
        this(SharedPreferencesHelper.getInstance().getString("uid", ""),
                SharedPreferencesHelper.getInstance().getString("token", ""));
    }

    public UserReq(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
