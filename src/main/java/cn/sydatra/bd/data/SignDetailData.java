/*
 * Holds one sign-in record. It records who signed (assistant id and name), when (cdatetime, kept
 * as a string), and where (a sign address and its own latitude and longitude). It also names the
 * store branch by id, name, address and a second coordinate pair, and adds a state code, note,
 * reason and picture link. All methods are plain accessors with no checks or conversions.
 */
package cn.sydatra.bd.data;

public class SignDetailData
{
  public int assistantId;
  public String assistantName;
  public String cdatetime;
  public String drugstoreBranchAddress;
  public int drugstoreBranchId;
  public String drugstoreBranchName;
  public int id;
  /**
   * Two coordinate pairs are kept side by side: latitude and longitude for the record itself, and
   * storeLatitude and storeLongitude for the branch. Nothing here computes the distance between
   * them. All four default to 0.0, which is also a valid coordinate, so an unset value cannot be
   * told from a real zero.
   */
  public double latitude;
  public double longitude;
  public String note;
  public String picUrl;
  public String reasonDesc;
  public String signAddress;
  /**
   * state is a bare int. This class defines no named values for it and accepts any int.
   */
  public int state;
  public double storeLatitude;
  public double storeLongitude;

  public int getAssistantId()
  {
    return this.assistantId;
  }

  public String getAssistantName()
  {
    return this.assistantName;
  }

  public String getCdatetime()
  {
    return this.cdatetime;
  }

  public String getDrugstoreBranchAddress()
  {
    return this.drugstoreBranchAddress;
  }

  public int getDrugstoreBranchId()
  {
    return this.drugstoreBranchId;
  }

  public String getDrugstoreBranchName()
  {
    return this.drugstoreBranchName;
  }

  public int getId()
  {
    return this.id;
  }

  public double getLatitude()
  {
    return this.latitude;
  }

  public double getLongitude()
  {
    return this.longitude;
  }

  public String getNote()
  {
    return this.note;
  }

  public String getPicUrl()
  {
    return this.picUrl;
  }

  public String getReasonDesc()
  {
    return this.reasonDesc;
  }

  public String getSignAddress()
  {
    return this.signAddress;
  }

  public int getState()
  {
    return this.state;
  }

  public double getStoreLatitude()
  {
    return this.storeLatitude;
  }

  public double getStoreLongitude()
  {
    return this.storeLongitude;
  }

  public void setAssistantId(int assistantId)
  {
    this.assistantId = assistantId;
  }

  public void setAssistantName(String assistantName)
  {
    this.assistantName = assistantName;
  }

  public void setCdatetime(String cdatetime)
  {
    this.cdatetime = cdatetime;
  }

  public void setDrugstoreBranchAddress(String drugstoreBranchAddress)
  {
    this.drugstoreBranchAddress = drugstoreBranchAddress;
  }

  public void setDrugstoreBranchId(int drugstoreBranchId)
  {
    this.drugstoreBranchId = drugstoreBranchId;
  }

  public void setDrugstoreBranchName(String drugstoreBranchName)
  {
    this.drugstoreBranchName = drugstoreBranchName;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public void setLatitude(double latitude)
  {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude)
  {
    this.longitude = longitude;
  }

  public void setNote(String note)
  {
    this.note = note;
  }

  public void setPicUrl(String picUrl)
  {
    this.picUrl = picUrl;
  }

  public void setReasonDesc(String reasonDesc)
  {
    this.reasonDesc = reasonDesc;
  }

  public void setSignAddress(String signAddress)
  {
    this.signAddress = signAddress;
  }

  public void setState(int state)
  {
    this.state = state;
  }

  public void setStoreLatitude(double storeLatitude)
  {
    this.storeLatitude = storeLatitude;
  }

  public void setStoreLongitude(double storeLongitude)
  {
    this.storeLongitude = storeLongitude;
  }
}
