/*
 * The outer class has no fields of its own. Only the nested patient type is used. PatientInfoDTO
 * has setters only, so it is filled locally and read through its public fields.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 代下单提交数据；只用到患者信息。
 */
public class ProxyOrderData implements Serializable {

    public static class PatientInfoDTO implements Serializable {
        /**
         * Stored as plain text; no format is checked here.
         */
        public String birthDate;
        public String fullName;
        public String phone;
        /**
         * Primitive int, 0 until set.
         */
        public int sex;

        public PatientInfoDTO() {
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
