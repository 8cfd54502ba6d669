/*
 * Carries a message payload made of an int linkType, String messageType and msgId, and two
 * _ALIYUN_ prefixed String fields, each with a plain getter and setter. The Jackson annotation
 * makes deserialization skip JSON properties that have no matching member instead of failing.
 */
package cn.sydatra.bd.data;

import app.base.model.BaseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImDataModel extends BaseModel {


    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int linkType;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Held as text here, while MessagePushData keeps messageType as an int, so values from the two
     * must be converted before they are compared.
     */
    public String messageType;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String msgId;

    public String get_ALIYUN_NOTIFICATION_PRIORITY_() {
        return _ALIYUN_NOTIFICATION_PRIORITY_;
    }

    public void set_ALIYUN_NOTIFICATION_PRIORITY_(String _ALIYUN_NOTIFICATION_PRIORITY_) {
        this._ALIYUN_NOTIFICATION_PRIORITY_ = _ALIYUN_NOTIFICATION_PRIORITY_;
    }

    public String _ALIYUN_NOTIFICATION_PRIORITY_;

    public String get_ALIYUN_NOTIFICATION_ID_() {
        return _ALIYUN_NOTIFICATION_ID_;
    }

    public void set_ALIYUN_NOTIFICATION_ID_(String _ALIYUN_NOTIFICATION_ID_) {
        this._ALIYUN_NOTIFICATION_ID_ = _ALIYUN_NOTIFICATION_ID_;
    }

    public String _ALIYUN_NOTIFICATION_ID_;

    @Override
    public String toString() {
        // Each String is wrapped in single quotes, so an unset one prints as 'null', for example
        // msgId='null', while the int linkType prints bare and shows 0 when unset.
        return "ImDataModel{" +
                "linkType=" + linkType +
                ", messageType='" + messageType + '\'' +
                ", msgId='" + msgId + '\'' +
                ", _ALIYUN_NOTIFICATION_PRIORITY_='" + _ALIYUN_NOTIFICATION_PRIORITY_ + '\'' +
                ", _ALIYUN_NOTIFICATION_ID_='" + _ALIYUN_NOTIFICATION_ID_ + '\'' +
                '}';
    }
}
