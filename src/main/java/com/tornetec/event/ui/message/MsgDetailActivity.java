/*
 * Fills the parent message-detail layout for one message id. After the parent builds its views,
 * onCreate requests the message list, scans it for the matching id and passes each match to
 * show(). show() writes the title, time and content into the layout, then sends a status update
 * for that id. Both requests ignore failures and their replies go to no other code.
 */
package com.tornetec.event.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import com.tornetec.events.R;

import java.util.Collections;

import me.zalverel.bean.req.MsgUpdateStatusParams;
import me.zalverel.bean.req.UserReq;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.MsgCenterResp;
import me.zalverel.bean.resp.MsgListParams;
import me.zalverel.bean.resp.UpdateStatusResp;
import me.zalverel.net.HttpCallback;
import me.zalverel.net.HttpManager;
import me.zalverel.util.ApiUrls;
import me.zalverel.util.DateUtil;

/**
 * The main app's place for one message: the zalverel detail. The main app passes only the
 * message id (extra "title"), so the message is looked up among the user's and marked read.
 */
public class MsgDetailActivity extends me.zalverel.module.user.message.MsgDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id arrives in the extra named "title", not "id".
        final String id = getIntent().getStringExtra("title");
        MsgListParams params = new MsgListParams(new UserReq(), "1");
        // The argument "1" and the type "-1" are sent exactly as given.
        params.setType("-1");
        HttpManager.getInstance().request(this, ApiUrls.MSG_LIST_URL, params, MsgCenterResp.class, new HttpCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                MsgCenterResp msgs = (MsgCenterResp) resp;
                // A reply without data leaves the parent's views as they are.
                if (msgs.getData() == null) return;
                for (MsgCenterResp.MsgBean msg : msgs.getData().getList()) {
                    // Every entry with this id is shown, so with duplicates the last one stays on
                    // screen and each one also triggers its own status update.
                    if (msg.getId().equals(id)) show(msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void show(MsgCenterResp.MsgBean msg) {
        ((TextView) findViewById(R.id.tvContentTitle)).setText(msg.getTitle());
        ((TextView) findViewById(R.id.tvTime)).setText(DateUtil.formatTime(msg.getTime(), true));
        ((TextView) findViewById(R.id.tvContent)).setText(msg.getContent());
        // The single id is wrapped in a one-element list, and action "2" is passed unchanged.
        MsgUpdateStatusParams params = new MsgUpdateStatusParams(new UserReq(), Collections.singletonList(msg.getId()));
        params.setAction("2");
        // The reply is ignored either way; the views are already filled before it is sent.
        HttpManager.getInstance().request(this, ApiUrls.MSG_UPDATE_STATUS_URL, params, UpdateStatusResp.class, new HttpCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
