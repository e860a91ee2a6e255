/*
 * Msg wraps a list of MsgsBean. Each MsgsBean holds a type, text and time, a SenderBean with the
 * sender's name and avatar, and a RefInfoBean with the referred feed's id, text and pictures. All
 * fields are read only through getters.
 */
package com.lorverio.core.model.system;

import java.util.List;

/**
 * Messages to the current account (/msg/list): likes, comments and replies with the feed they
 * refer to. type is a digit string; ref_info.feed_id is a digit string.
 */
public class Msg {

    private List<MsgsBean> msgs;

    public List<MsgsBean> getMsgs() {
        return msgs;
    }

    public static class MsgsBean {
        /**
         * type is a String, so checks must use equals, for example "1".equals(type), not ==.
         */
        private String type;
        private String content;
        private String created_at;
        private SenderBean sender;
        /**
         * ref_info stays null if the message carries none, so getRef_info().getFeed_id() needs a
         * null check first.
         */
        private RefInfoBean ref_info;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public SenderBean getSender() {
            return sender;
        }

        public RefInfoBean getRef_info() {
            return ref_info;
        }

        public static class SenderBean {
            private String display_name;
            private String avatar;

            public String getDisplay_name() {
                return display_name;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public static class RefInfoBean {
            private String feed_id;
            private String content;
            /**
             * pic_urls is one string, not a list; nothing here splits it.
             */
            private String pic_urls;

            public String getFeed_id() {
                return feed_id;
            }

            public String getContent() {
                return content;
            }

            public String getPic_urls() {
                return pic_urls;
            }
        }
    }
}
