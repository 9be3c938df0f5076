/*
 * Maps a leaderboard reply: data holds member_rank, and each entry has uid, rank, nickname and
 * value as strings, in the order the reply lists them.
 */
package me.zalverel.bean.resp;

import java.util.List;

/** A leaderboard: rank (from 1), user and figure. */
public class RankResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MemberRankBean> member_rank;

        public List<MemberRankBean> getMember_rank() {
            return member_rank;
        }

        public static class MemberRankBean {
            private String uid;
            /**
             * rank is text, so sorting it as a string puts "10" before "2"; parse it first.
             */
            private String rank;
            private String nickname;
            private String value;

            public String getUid() {
                return uid;
            }

            public String getRank() {
                return rank;
            }

            public String getNickname() {
                return nickname;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
