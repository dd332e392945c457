package com.calbedor.rmga.bean;

import java.util.List;

/**
 * The channels feed: gd holds the fixed channels, more the others that the user may add.
 */
public class ChannelBean {

    private List<GdBean> gd;
    private List<MoreBean> more;

    public List<GdBean> getGd() {
        return gd;
    }

    public List<MoreBean> getMore() {
        return more;
    }

    public static class GdBean {
        private String cid;
        private String cname;
        private String type;
        /**
         * The URL of the channel's news list.
         */
        private String documents;

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public String getType() {
            return type;
        }

        public String getDocuments() {
            return documents;
        }
    }

    public static class MoreBean extends GdBean {
    }
}
