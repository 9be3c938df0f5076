/*
 * Shared request body for many calls: the caller sets only the fields a call needs and the rest
 * stay null. It is serialized by field name, so these names are the JSON keys, and under Gson's
 * defaults null fields are left out, so each call sends only its own keys beside ctx.
 */
package me.zalverel.bean.req;

/** Body of most zalverel requests: the user's ctx and the fields a call sets. */
public class MoneyBallParams extends BaseParams {
    /**
     * Reads the stored uid and token when the object is built, so an existing instance does not
     * see a later login.
     */
    private UserReq ctx = new UserReq();
    /**
     * Every value is a string, including numeric ones such as page, amount and goods_num, so they
     * are sent as JSON strings, for example "page":"2".
     */
    private String phone;
    private String vcode;
    private String pwd;
    private String verify;
    private String email;
    private String content;
    /**
     * Sent as a JSON array of strings.
     */
    private String[] imgs;
    private String nav_key;
    private String rank_type;
    private String article_id;
    private String goods_id;
    private String address_id;
    private String exchange_type;
    private String goods_num;
    private String spec_id;
    private String amount;
    private String type;
    private String page;
    private String page_size;
    private String order_sn;

    /**
     * Returns the live ctx object, so a caller can set its flag before the body is sent.
     */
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

    public void setNav_key(String nav_key) {
        this.nav_key = nav_key;
    }

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setExchange_type(String exchange_type) {
        this.exchange_type = exchange_type;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
