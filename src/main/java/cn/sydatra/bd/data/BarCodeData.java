/*
 * Pairs a barcode string with an int type code, as a plain mutable bean that checks neither value.
 */
package cn.sydatra.bd.data;

public class BarCodeData {

    public String barcode;
    public int type;

    public String getBarcode() {
        return barcode;
    }

    public int getType() {
        return type;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
