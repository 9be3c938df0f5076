/*
 * Implements the media model by delegating to XApi.getApi(): articles are listed by category and
 * one article is loaded by id, with no token sent in either call.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.ArticleBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.contract.MediaContract;

import java.util.List;

import rx.Observable;

public class MediaModel implements MediaContract.Model {
    @Override
    public Observable<BaseObject<List<ArticleBean>>> getMediaList(String category) {
        return XApi.getApi().getMediaList(category);
    }

    @Override
    public Observable<BaseObject<ArticleBean>> getMediaInfo(String id) {
        return XApi.getApi().getMediaInfo(id);
    }
}
