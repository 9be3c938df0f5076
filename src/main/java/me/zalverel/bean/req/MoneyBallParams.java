package me.zalverel.bean.req;

/** Body of most zalverel requests: the user's ctx and the fields a call sets. */
public class MoneyBallParams extends BaseParams {
    private UserReq ctx = new UserReq();
    private String phone;
    private String vcode;
    private String pwd;
    private String verify;
    private String email;
    private String content;
    private String[] imgs;

    public UserReq getCtx() {
        return ctx;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }
}
