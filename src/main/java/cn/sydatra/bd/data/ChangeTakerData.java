/*
 * Holds a clinic's name and address, a receive id and the list of takers for that entry.
 */
package cn.sydatra.bd.data;

import java.util.ArrayList;
import java.util.List;

public class ChangeTakerData {
    public String clincAdress; //医院地址
    public String clincName; //医院名称
    public int receiveId; //抢单id
    /**
     * Unlike the other list fields in this package, this one starts as an empty ArrayList, so
     * reading it before any set never gives null; setTakerDataList can still replace it with null.
     */
    public List<TakerData> takerDataList = new ArrayList<>();

    public String getClincAdress() {
        return clincAdress;
    }

    public String getClincName() {
        return clincName;
    }

    public int getReceiveId() {
        return receiveId;
    }

    public List<TakerData> getTakerDataList() {
        return takerDataList;
    }

    public void setClincAdress(String clincAdress) {
        this.clincAdress = clincAdress;
    }

    public void setClincName(String clincName) {
        this.clincName = clincName;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public void setTakerDataList(List<TakerData> takerDataList) {
        this.takerDataList = takerDataList;
    }
}
