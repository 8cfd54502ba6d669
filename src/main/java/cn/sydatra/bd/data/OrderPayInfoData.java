/*
 * Payment summary for a proxy order: names, the amount to pay as text, a discount block and the
 * product list. All of it is read-only through getters, except orderProductInfos, which has no
 * getter and is read through its public field. The amounts are boxed Doubles, so absent values
 * stay null.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

/**
 * 代下单订单的支付信息：诊所、医生、品牌、应付金额、优惠和检测项目。
 */
public class OrderPayInfoData implements Serializable {

    public String brandName;
    public String clinicName;
    public String doctorName;
    /**
     * 第三方支付金额（显示用文本）
     */
    public String thirdPartyPay;
    /**
     * Null when the response has no discount block, so callers must check before reading it.
     */
    public DiscountsInfoDTO discountsInfo;
    /**
     * No getter; read through the public field.
     */
    public List<OrderProductInfosDTO> orderProductInfos;

    public String getBrandName() {
        return brandName;
    }

    public String getClinicName() {
        return clinicName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getThirdPartyPay() {
        return thirdPartyPay;
    }

    public DiscountsInfoDTO getDiscountsInfo() {
        return discountsInfo;
    }

    public static class DiscountsInfoDTO implements Serializable {
        /**
         * Boxed Doubles, so a missing discount stays null rather than 0.0. Unboxing it without a
         * check would throw.
         */
        public Double discountPayVip;
        public Double discountPaySpec;
        public Double discountPayClinic;

        public Double getDiscountPayVip() {
            return discountPayVip;
        }

        public Double getDiscountPaySpec() {
            return discountPaySpec;
        }

        public Double getDiscountPayClinic() {
            return discountPayClinic;
        }
    }

    public static class OrderProductInfosDTO implements Serializable {
        public String productName;
        /**
         * Boxed Double, so it is null when absent.
         */
        public Double suggestPrice;

        public String getProductName() {
            return productName;
        }

        public Double getSuggestPrice() {
            return suggestPrice;
        }
    }
}
