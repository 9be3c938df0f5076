/*
 * Shows one type of the user's messages in a plain ListView of TextViews. The adapter fetches the
 * list from the server when the view is created and again after a message is marked read. The
 * fragment's editMode decides both what a tap does and which mark each row shows. Picks for
 * deleting are kept in the static MsgCenterActivity.selectedIds, so every page reads and changes
 * the same collection.
 */
package me.zalverel.module.user.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
 * The user's messages of one type (argument "type": "0" notices, "1" announcements, "-1" all).
 * A tap opens the message and marks it read; in edit mode a tap (un)selects it for deleting
 * (MsgCenterActivity.selectedIds).
 */
public class MsgListFragment extends Fragment {
    /**
     * Created with the fragment, not the view, so it keeps the last loaded items when the view is
     * rebuilt.
     */
    public MsgAdapter adapter = new MsgAdapter();
    private boolean editMode;

    protected String type() {
        // With no arguments "-1" is used; with arguments lacking "type", getString gives null and
        // that is what gets sent.
        return getArguments() == null ? "-1" : getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        // The position indexes adapter.items directly, the same list getItem reads.
        list.setOnItemClickListener((parent, view, position, id) -> open(adapter.items.get(position)));
        // Every new view starts a fresh load; the old items stay shown until it returns.
        adapter.refresh();
        return list;
    }

    public void toggleEditMode() {
        setEditMode(!editMode);
    }

    /**
     * A full redraw is needed because every row switches between the unread dot and a check box.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.notifyDataSetChanged();
    }

    private void open(MsgCenterResp.MsgBean msg) {
        if (editMode) {
            // Toggle: remove returns false when the id wasn't picked, and then it is added.
            // Tapping the same message twice leaves it unpicked.
            if (!MsgCenterActivity.selectedIds.remove(msg.getId())) MsgCenterActivity.selectedIds.add(msg.getId());
            adapter.notifyDataSetChanged();
            return;
        }
        // Action "2" on just this id marks it read. The list reloads only after the server
        // confirms, so the dot disappears then.
        MsgUpdateStatusParams params = new MsgUpdateStatusParams(new UserReq(), Collections.singletonList(msg.getId()));
        params.setAction("2");
        HttpManager.getInstance().request(getActivity(), ApiUrls.MSG_UPDATE_STATUS_URL, params, UpdateStatusResp.class, new HttpCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                adapter.refresh();
            }

            // A failed status update leaves the list and its unread dot as they were.
            @Override
            public void onFail(int code, String msg) {
            }
        });
        // The detail opens at once, without waiting for the status request.
        startActivity(new Intent(getActivity(), MsgDetailActivity.class).putExtra("contentTitle", msg.getTitle())
                .putExtra("time", msg.getTime()).putExtra("content", msg.getContent()));
    }

    public class MsgAdapter extends BaseAdapter {
        List<MsgCenterResp.MsgBean> items = new ArrayList<>();

        /** Loads the list again from the server. */
        public void refresh() {
            // type() is read when the request is built, so a subclass's override decides what is
            // fetched.
            MsgListParams params = new MsgListParams(new UserReq(), "1");
            params.setType(type());
            HttpManager.getInstance().request(getActivity(), ApiUrls.MSG_LIST_URL, params, MsgCenterResp.class, new HttpCallback() {
                @Override
                public void onSuccess(BaseResp resp) {
                    MsgCenterResp msgs = (MsgCenterResp) resp;
                    // A response without data keeps the current items.
                    if (msgs.getData() == null) return;
                    // The list is replaced, not merged, so messages gone on the server drop out of
                    // the view.
                    items = msgs.getData().getList();
                    notifyDataSetChanged();
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, not message ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled TextViews are safe to reuse because text and padding are set again below.
            TextView row = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            MsgCenterResp.MsgBean msg = items.get(position);
            // Edit mode shows ☑ or ☐ by selection. Otherwise a dot shows unless read is "1"; read
            // "0" or null gives "● ".
            String mark = editMode ? (MsgCenterActivity.selectedIds.contains(msg.getId()) ? "☑ " : "☐ ")
                    : ("1".equals(msg.getRead()) ? "" : "● ");
            row.setText(mark + msg.getTitle() + "\n" + DateUtil.formatTime(msg.getTime(), true));
            row.setPadding(32, 24, 32, 24);
            return row;
        }
    }
}
