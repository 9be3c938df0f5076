/*
 * Shows one article. On start it asks MediaPresenter for the article whose id came in the intent
 * extra "id", and the presenter's onMediaBean callback fills the title and content views.
 */
package com.tornetec.event.ui.home;

import android.widget.TextView;

import com.dalmenex.mvp.bean.ArticleBean;
import com.dalmenex.mvp.contract.MediaContract;
import com.dalmenex.mvp.presenter.MediaPresenter;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

import java.util.List;

/**
 * 文章详情: the article of extra "id", its title and text.
 */
public class NewsInfoDataActivity extends BaseActivity implements MediaContract.View {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news_info;
    }

    @Override
    protected void onInitView() {
        initToolbar();
        setToolbarTitle("文章详情");
        // The presenter gets this activity as both context and view, so its reply arrives in
        // onMediaBean below. A missing extra sends null as the id.
        new MediaPresenter(this, this).getMediaInfo(getIntent().getStringExtra("id"));
    }

    @Override
    public void onMediaBean(ArticleBean bean) {
        // A null bean leaves the layout's own text in place.
        if (bean == null) {
            return;
        }
        ((TextView) findViewById(R.id.tvArticleTitle)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tvContent)).setText(bean.getContent());
    }

    @Override
    public void onMediaList(List<ArticleBean> list) {
    }
}
