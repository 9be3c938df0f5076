/*
 * Declares the message contract. The Model fetches the latest messages for a token, an int type
 * and an int page size, returning one MessageListBean. The View has callbacks for a list, a single
 * message and the whole list bean.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.MessageBean;
import com.dalmenex.mvp.bean.MessageListBean;

import java.util.List;

import rx.Observable;

public interface MessageContract {
    interface View extends IView {
        void onMessageList(List<MessageBean> list);

        void onMsgBean(MessageBean bean);

        void onMsgList(MessageListBean data);
    }

    interface Model {
        Observable<BaseObject<MessageListBean>> getLatestList(String token, int type, int pageSize);
    }
}
