/*
 * Holds one message record: ids, category, type and state codes, a title and content, link and
 * image fields, an extra others string, and a creation time string, all public with plain getters
 * and setters.
 */
package cn.sydatra.bd.data;

public class MessagePushData {

    /**
     * The int fields default to 0 when unset, so 0 cannot be told apart from a missing value.
     * msgId is an int here but a String in ImDataModel, so matching the two needs a conversion
     * such as String.valueOf.
     */
    public int msgId;
    public int messageType;
    public String title;
    public String content;
    /**
     * linkId and linkUrl sit beside linkType with no check that they agree; deciding which one
     * applies is left to the code that reads this object.
     */
    public String linkId;
    public int linkType;
    public String imageUrl;
    public String others;
    public int msgCategory;
    public int state;
    public String linkUrl;
    /**
     * Kept as text; nothing here parses it.
     */
    public String cdatetime;

    public int getMsgId() {
        return msgId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkId() {
        return linkId;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOthers() {
        return others;
    }

    public int getMsgCategory() {
        return msgCategory;
    }

    public int getState() {
        return state;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getCdatetime() {
        return cdatetime;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setMsgCategory(int msgCategory) {
        this.msgCategory = msgCategory;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setCdatetime(String cdatetime) {
        this.cdatetime = cdatetime;
    }
}
