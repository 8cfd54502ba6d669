/*
 * A bottom-sheet option pairing a string id with its display text. Both fields have setters, so
 * entries can be built locally.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 底部弹窗选项（如医生）：id 与显示文字
 */
public class BottomTextCommonData implements Serializable {

    public String id;
    public String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
