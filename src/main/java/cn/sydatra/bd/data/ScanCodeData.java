/*
 * Pairs a scanned barcode string with an int type. The accessors read and write these two public
 * fields without any checks.
 */
package cn.sydatra.bd.data;

public class ScanCodeData
{
    public String barcode;
    public int type;

    public String getBarcode()
    {
        return this.barcode;
    }

    public int getType()
    {
        return this.type;
    }

    public void setBarcode(String barcode)
    {
        this.barcode = barcode;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
