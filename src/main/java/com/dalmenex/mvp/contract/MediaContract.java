/*
 * Declares the article contract: the Model fetches an article list by category or one article by
 * id, each wrapped in a BaseObject Observable, and the View receives either the list or the single
 * ArticleBean.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.ArticleBean;
import com.dalmenex.mvp.bean.BaseObject;

import java.util.List;

import rx.Observable;

public interface MediaContract {
    interface View extends IView {
        void onMediaList(List<ArticleBean> list);

        void onMediaBean(ArticleBean bean);
    }

    interface Model {
        Observable<BaseObject<List<ArticleBean>>> getMediaList(String category);

        Observable<BaseObject<ArticleBean>> getMediaInfo(String id);
    }
}
