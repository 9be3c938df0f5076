/*
 * Maps one scheme's detail reply in three parts: follow_sp (a named list of options), event_info
 * (the match, whose sp_list entries each hold options) and expert_info, beside the scheme's own
 * title, state flags, price and reason. The option type EventInfoBean.SpListBean.OpListBean is
 * shared by follow_sp and sp_list, so both sides hold the same fields. Nothing is computed here,
 * and every value is a raw string or a list.
 */
package me.zalverel.bean.resp;

import java.util.List;

/** An expert's scheme: its pick (follow_sp), the match with its odds, the expert; locked unless bought, over, privileged or free. */
public class SchemeDetailInfoResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private FollowSpBean follow_sp;
        private EventInfoBean event_info;
        private ExpertInfoBean expert_info;
        private String title;
        private String update_time;
        private String is_over;
        private String is_hit;
        /**
         * is_buy, is_privilege, is_over and price are only carried here as strings; any choice of
         * what to show is made by the caller, which must compare text and allow for null.
         */
        private String is_buy;
        private String is_privilege;
        private String price;
        private String recom_reason;

        public FollowSpBean getFollow_sp() {
            return follow_sp;
        }

        public EventInfoBean getEvent_info() {
            return event_info;
        }

        public ExpertInfoBean getExpert_info() {
            return expert_info;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getIs_over() {
            return is_over;
        }

        public String getIs_hit() {
            return is_hit;
        }

        public String getIs_buy() {
            return is_buy;
        }

        public String getIs_privilege() {
            return is_privilege;
        }

        public String getPrice() {
            return price;
        }

        public String getRecom_reason() {
            return recom_reason;
        }

        /**
         * FollowSpBean has name and op_list but no sp field, unlike SpListBean, so the followed
         * list carries no sp of its own.
         */
        public static class FollowSpBean {
            /**
             * Because this uses OpListBean from EventInfoBean, a followed option and a match
             * option have the same five fields and can be compared field by field, for example by
             * oid.
             */
            private List<EventInfoBean.SpListBean.OpListBean> op_list;
            private String name;

            public List<EventInfoBean.SpListBean.OpListBean> getOp_list() {
                return op_list;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * None of these nested types is Serializable, unlike the top-level SpListBean and
         * PropertyListBean, so they cannot be put whole into a Bundle as Serializable.
         */
        public static class EventInfoBean {
            private String home_team;
            private String away_team;
            private List<SpListBean> sp_list;
            private String event_id;
            private String event_start_time;
            private String league_type;
            private String league_name;
            private String sport_fid;
            private String sport_id;
            /**
             * event_status and event_process_description are raw text, and no states are mapped
             * here.
             */
            private String event_status;
            private String event_process_description;
            private String home_id;
            private String away_id;
            /**
             * Scores are strings; parse them before comparing, because "10" sorts before "9" as
             * text.
             */
            private String home_score;
            private String away_score;
            private String dimension;

            public String getHome_team() {
                return home_team;
            }

            public String getAway_team() {
                return away_team;
            }

            public List<SpListBean> getSp_list() {
                return sp_list;
            }

            public String getEvent_id() {
                return event_id;
            }

            public String getEvent_start_time() {
                return event_start_time;
            }

            public String getLeague_type() {
                return league_type;
            }

            public String getLeague_name() {
                return league_name;
            }

            public String getSport_fid() {
                return sport_fid;
            }

            public String getSport_id() {
                return sport_id;
            }

            public String getEvent_status() {
                return event_status;
            }

            public String getEvent_process_description() {
                return event_process_description;
            }

            public String getHome_id() {
                return home_id;
            }

            public String getAway_id() {
                return away_id;
            }

            public String getHome_score() {
                return home_score;
            }

            public String getAway_score() {
                return away_score;
            }

            public String getDimension() {
                return dimension;
            }

            /**
             * Inside this file SpListBean means this nested class, which shadows
             * me.zalverel.bean.resp.SpListBean; the two share only the sp field name.
             */
            public static class SpListBean {
                private List<OpListBean> op_list;
                private String name;
                private String sp;

                public List<OpListBean> getOp_list() {
                    return op_list;
                }

                public String getName() {
                    return name;
                }

                public String getSp() {
                    return sp;
                }

                /**
                 * An option carries odds, name, oid, op and header; follow_sp uses the same type,
                 * so a change here changes both lists.
                 */
                public static class OpListBean {
                    private String odds;
                    private String name;
                    private String oid;
                    private String op;
                    private String header;

                    /**
                     * odds is text, so parse it before any arithmetic and allow for null.
                     */
                    public String getOdds() {
                        return odds;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getOid() {
                        return oid;
                    }

                    public String getOp() {
                        return op;
                    }

                    public String getHeader() {
                        return header;
                    }
                }
            }
        }

        /**
         * is_follow is a string flag and must be compared as text, with null allowed.
         */
        public static class ExpertInfoBean {
            private String expert_avatar;
            private String expert_name;
            private String expert_pro;
            private String is_follow;
            private String expert_id;

            public String getExpert_avatar() {
                return expert_avatar;
            }

            public String getExpert_name() {
                return expert_name;
            }

            public String getExpert_pro() {
                return expert_pro;
            }

            public String getIs_follow() {
                return is_follow;
            }

            public String getExpert_id() {
                return expert_id;
            }
        }
    }
}
