package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * Today's to-do list from listTasks: each element of the data array is one TodoModel.
 */
public class TodayCheckListData implements Serializable {

    /**
     * One to-do row: its title and the text that describes it.
     */
    public static class TodoModel implements Serializable {
        public String title;
        public String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
