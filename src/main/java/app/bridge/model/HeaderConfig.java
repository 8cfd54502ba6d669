/*
 * Carries a header type code and a title from the web page to header listeners.
 */
package app.bridge.model;

public class HeaderConfig {

    public int type = 0;//header 类型
    public String title;//	标题
    public HeaderConfig(int type, String title, String titleColor, String backgroundColor) {
        this.type = type;
        this.title = title;
    }

    public HeaderConfig() {
    }
}
