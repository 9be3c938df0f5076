/*
 * Reply with a title and a list of NavDB entries under data; getData or the list is null when the
 * reply lacks them.
 */
package me.zalverel.bean.resp;

import java.util.List;
import me.zalverel.bean.db.NavDB;

public class CustomerNavResp extends BaseResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private List<NavDB> nav_list;

        public String getTitle() {
            return title;
        }

        public List<NavDB> getNav_list() {
            return nav_list;
        }
    }
}
