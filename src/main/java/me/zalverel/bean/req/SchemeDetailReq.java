/*
 * Request body with the stored user's ctx and the article id, sent under the key article_id.
 */
package me.zalverel.bean.req;

/** Asks for one expert scheme (article). */
public class SchemeDetailReq extends BaseParams {
    private UserReq ctx = new UserReq();
    private String article_id;

    public SchemeDetailReq(String articleId) {
        this.article_id = articleId;
    }
}
