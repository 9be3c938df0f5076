/*
 * Holds the values for one share, built through create, which fills all four fields at once.
 * Afterwards only the url can be replaced, and only the title and url are read back.
 */
package com.share;

/** What a share sends: title, text, image and link. */
public class ShareContent {
    private String title;
    private String text;
    private String image;
    private String url;

    public static ShareContent create(String title, String text, String image, String url) {
        ShareContent content = new ShareContent();
        content.title = title;
        content.text = text;
        content.image = image;
        content.url = url;
        return content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
