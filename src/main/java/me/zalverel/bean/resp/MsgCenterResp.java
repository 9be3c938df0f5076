/*
 * Maps the message-centre reply: two unread counts sit beside one list of messages, each message
 * holding id, title, content, time and a read flag as strings.
 */
package me.zalverel.bean.resp;

import java.util.List;

public class MsgCenterResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The counts are ints, 0 when absent, and nothing here derives them from list, so they can
         * differ from what the list holds.
         */
        private int notice_unread;
        private int announce_unread;
        private List<MsgBean> list;

        public int getNotice_unread() {
            return notice_unread;
        }

        public int getAnnounce_unread() {
            return announce_unread;
        }

        public List<MsgBean> getList() {
            return list;
        }
    }

    /**
     * MsgBean sits directly under MsgCenterResp, not inside DataBean, so its name is
     * MsgCenterResp.MsgBean.
     */
    public static class MsgBean {
        private String id;
        private String title;
        private String content;
        private String time;
        private String read;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        /** "1" when read. */
        public String getRead() {
            return read;
        }
    }
}
