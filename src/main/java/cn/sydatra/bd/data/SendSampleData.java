/*
 * Holds a three-level tree of order records grouped under takers. The top object keeps a brand id,
 * a delivery option, a name and a list of OrderItemTakerData. Each taker keeps courier details, an
 * int isSelf and its own list of OrderItemListData, and each of those is one order with clinic,
 * patient, times, sample count and a selection flag. Every class in the tree implements
 * Serializable and only stores values, with no checks or conversions.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field makes previously serialized copies fail to load. The whole tree
 * serializes only if each List it holds is a serializable implementation.
 */
public class SendSampleData
  implements Serializable
{
  public int brandId;
  public int deliveryOption;
  /**
   * This field has the same name as the orderItemList field in OrderItemTakerData, but here the
   * elements are takers, not order items. It is null until set.
   */
  public List<OrderItemTakerData> orderItemList;
  public String realName;

  public int getBrandId()
  {
    return this.brandId;
  }

  public int getDeliveryOption()
  {
    return this.deliveryOption;
  }

  public List<OrderItemTakerData> getOrderItemList()
  {
    return this.orderItemList;
  }

  public String getRealName()
  {
    return this.realName;
  }

  public void setBrandId(int brandId)
  {
    this.brandId = brandId;
  }

  public void setDeliveryOption(int deliveryOption)
  {
    this.deliveryOption = deliveryOption;
  }

  public void setOrderItemList(List<OrderItemTakerData> orderItemList)
  {
    this.orderItemList = orderItemList;
  }

  public void setRealName(String realName)
  {
    this.realName = realName;
  }

  public static class OrderItemTakerData
    implements Serializable
  {
    public String courierName;
    public String courierPhone;
    /**
     * isSelf is an int, not a boolean, and its accessor is getIsSelf. Nothing here limits it to 0
     * and 1.
     */
    public int isSelf;
    public List<OrderItemListData> orderItemList;

    public String getCourierName()
    {
      return this.courierName;
    }

    public String getCourierPhone()
    {
      return this.courierPhone;
    }

    public int getIsSelf()
    {
      return this.isSelf;
    }

    public List<OrderItemListData> getOrderItemList()
    {
      return this.orderItemList;
    }

    public void setCourierName(String courierName)
    {
      this.courierName = courierName;
    }

    public void setCourierPhone(String courierPhone)
    {
      this.courierPhone = courierPhone;
    }

    public void setIsSelf(int isSelf)
    {
      this.isSelf = isSelf;
    }

    public void setOrderItemList(List<OrderItemListData> orderItemList)
    {
      this.orderItemList = orderItemList;
    }

    public static class OrderItemListData
      implements Serializable
    {
      public String clinicName;
      public String cutOffExplain;
      public int flag;
      public int id;
      /**
       * orderTime and payTime are unparsed strings, so sorting or comparing them by time requires
       * parsing first.
       */
      public String orderTime;
      public String patientName;
      public String payTime;
      public int sampleNum;
      /**
       * select defaults to false and, through isSelect and setSelect, forms a property named
       * select.
       */
      public boolean select;
      public String sn;
      /**
       * thirdPartyPay is a Number, so its concrete subtype depends on whatever set it. Read it
       * through doubleValue or a similar method, and expect null when it is unset.
       */
      public Number thirdPartyPay;

      public String getClinicName()
      {
        return this.clinicName;
      }

      public String getCutOffExplain()
      {
        return this.cutOffExplain;
      }

      public int getFlag()
      {
        return this.flag;
      }

      public int getId()
      {
        return this.id;
      }

      public String getOrderTime()
      {
        return this.orderTime;
      }

      public String getPatientName()
      {
        return this.patientName;
      }

      public String getPayTime()
      {
        return this.payTime;
      }

      public int getSampleNum()
      {
        return this.sampleNum;
      }

      public String getSn()
      {
        return this.sn;
      }

      public Number getThirdPartyPay()
      {
        return this.thirdPartyPay;
      }

      public boolean isSelect()
      {
        return this.select;
      }

      public void setClinicName(String clinicName)
      {
        this.clinicName = clinicName;
      }

      public void setCutOffExplain(String cutOffExplain)
      {
        this.cutOffExplain = cutOffExplain;
      }

      public void setFlag(int flag)
      {
        this.flag = flag;
      }

      public void setId(int id)
      {
        this.id = id;
      }

      public void setOrderTime(String orderTime)
      {
        this.orderTime = orderTime;
      }

      public void setPatientName(String patientName)
      {
        this.patientName = patientName;
      }

      public void setPayTime(String payTime)
      {
        this.payTime = payTime;
      }

      public void setSampleNum(int sampleNum)
      {
        this.sampleNum = sampleNum;
      }

      public void setSelect(boolean select)
      {
        this.select = select;
      }

      public void setSn(String sn)
      {
        this.sn = sn;
      }

      public void setThirdPartyPay(Number thirdPartyPay)
      {
        this.thirdPartyPay = thirdPartyPay;
      }
    }
  }
}
