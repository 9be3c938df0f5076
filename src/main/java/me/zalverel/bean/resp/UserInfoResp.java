/*
 * Maps the user-info reply: data holds the account's uid and token, profile fields, review states
 * for nickname and avatar, a nested level_info and a verify value, all as strings except
 * level_info.
 */
package me.zalverel.bean.resp;

public class UserInfoResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean is not Serializable, so unlike FundRecordListResp's records it cannot go whole into
     * a Bundle as Serializable.
     */
    public static class DataBean {
        private String uid;
        /**
         * token is kept in the same object as the profile, so anything that stores or passes on a
         * DataBean carries the token too.
         */
        private String token;
        private String nickname;
        private LevelInfoBean level_info;
        /**
         * nickname_status, avatar_status and nickname_review are raw strings, and no states are
         * mapped here.
         */
        private String nickname_status;
        private String avatar_status;
        private String nickname_review;
        private String phone;
        private String email;
        private String avatar;
        private String birthday;
        private String wechat;
        private String gender;
        private String source;
        private String verify;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * level_info is null when the reply lacks it, so getLevel_info().getLevel() needs a null
         * check first.
         */
        public LevelInfoBean getLevel_info() {
            return level_info;
        }

        public String getNickname_status() {
            return nickname_status;
        }

        public String getAvatar_status() {
            return avatar_status;
        }

        public String getNickname_review() {
            return nickname_review;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getWechat() {
            return wechat;
        }

        public String getGender() {
            return gender;
        }

        public String getSource() {
            return source;
        }

        /** Proof of a checked SMS code (password reset). */
        public String getVerify() {
            return verify;
        }

        public static class LevelInfoBean {
            private String level;

            public String getLevel() {
                return level;
            }
        }
    }
}
