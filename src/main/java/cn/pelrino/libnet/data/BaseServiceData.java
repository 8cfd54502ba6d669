/*
 * Holds the common envelope of a server reply: a string code, a message and the payload. The
 * payload is kept as an undecoded Gson element, so each caller parses data into its own type. The
 * message field is reached through getMsg and setMsg.
 */
package cn.pelrino.libnet.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 网络请求返回基础数据：
 * {
 *   "code":"10000",    //返回码
 *   "message":"操作成功",   //提示信息
 *   "data":{}          //返回数据
 * }
 */
public class BaseServiceData implements Serializable {

    //返回码
    public String code;
    //提示信息
    public String message;
    //返回数据
    public JsonElement data;

    public String getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    public String getMsg() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    /**
     * True only when code is exactly "40001"; comparing from the constant side makes a null code
     * give false instead of throwing.
     */
    public boolean isPerfectRight(){
        return "40001".equals(code);
    }

    @Override
    public String toString() {
        return "code:" + code + ",msg:" + message +",data: \n" + data ;
    }

    public BaseServiceData() {
    }

    /**
     * Takes a JsonObject, which is stored in the wider JsonElement field.
     */
    public BaseServiceData(String message, String code, JsonObject data)
    {
        this.message = message;
        this.code = code;
        this.data = data;
    }
}
