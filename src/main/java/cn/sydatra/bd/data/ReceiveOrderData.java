/*
 * Models a three-level tree for one clinic. The top level holds the clinic's id, name, address and
 * flag, below it sits a list of receivers, and each receiver holds its own list of orders. Each
 * level is a Serializable class whose public fields are mirrored by plain getters and setters with
 * no checks. Lists are stored and returned by reference, so a caller that changes a list taken
 * from a getter changes this object's content. Each toString builds its text by string
 * concatenation and nests the lists' own toString output.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

public class ReceiveOrderData implements Serializable {

    public String clinicAddress;
    public int clinicId;
    public String clinicName;
    /**
     * A plain int, so an unset flag reads as 0 and cannot be told apart from an explicit 0.
     */
    public int flag;
    public List<ReceiversData> receivers;

    public String getClinicAddress() {
        return clinicAddress;
    }

    public int getClinicId() {
        return clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public int getFlag() {
        return flag;
    }

    public List<ReceiversData> getReceivers() {
        return receivers;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setReceivers(List<ReceiversData> receivers) {
        this.receivers = receivers;
    }

    /**
     * Prints clinicAddress, clinicId, clinicName and receivers, in that order, and does not print
     * flag. With clinicId 5, clinicName "A" and nothing else set, the result is
     * ReceiveOrderData{clinicAddress='null', clinicId=5, clinicName='A', receivers=null}, because
     * concatenating a null reference yields the text null.
     */
    @Override
    public String toString() {
        return "ReceiveOrderData{" +
                "clinicAddress='" + clinicAddress + '\'' +
                ", clinicId=" + clinicId +
                ", clinicName='" + clinicName + '\'' +
                ", receivers=" + receivers +
                '}';
    }

    /**
     * One receiver under the clinic, carrying its id, name, phone and the list of orders under it.
     */
    public static class ReceiversData implements Serializable {

        public List<OrdersData> orders;
        public int receiveId;
        public String receiveName;
        public String receivePhone;

        public List<OrdersData> getOrders() {
            return orders;
        }

        public int getReceiveId() {
            return receiveId;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public String getReceivePhone() {
            return receivePhone;
        }

        public void setOrders(List<OrdersData> orders) {
            this.orders = orders;
        }

        public void setReceiveId(int receiveId) {
            this.receiveId = receiveId;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public void setReceivePhone(String receivePhone) {
            this.receivePhone = receivePhone;
        }

        /**
         * Prints orders first, so for a receiver with many orders, the name and phone appear after
         * the full text of every order.
         */
        @Override
        public String toString() {
            return "ReceiversData{" +
                    "orders=" + orders +
                    ", receiveId=" + receiveId +
                    ", receiveName='" + receiveName + '\'' +
                    ", receivePhone='" + receivePhone + '\'' +
                    '}';
        }

        /**
         * One order in a receiver's list. The boolean select starts as false, and its getter is
         * named isSelect, following bean naming for boolean properties.
         */
        public static class OrdersData implements Serializable {

            public int orderId;
            /**
             * Declared as Number, so the stored object may be any Number subtype or null. Read it
             * through a method such as intValue or doubleValue, after a null check.
             */
            public Number orderPay;
            /**
             * 异常反馈文案
             */
            public String cutOffExplain;
            /**
             * 异常标识
             */
            public int flag;
            public String orderSn;
            public String orderTime;
            public String patientName;

            public String payTime;
            public String realName;
            public boolean select;

            /**
             * 异常反馈文案
             */
            public String getCutOffExplain() {
                return cutOffExplain;
            }

            /**
             * 异常标识
             */
            public int getFlag() {
                return flag;
            }

            public int getOrderId() {
                return orderId;
            }

            public Number getOrderPay() {
                return orderPay;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getRealName() {
                return realName;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * 异常反馈文案
             */
            public void setCutOffExplain(String cutOffExplain) {
                this.cutOffExplain = cutOffExplain;
            }

            /**
             * 异常标识
             */
            public void setFlag(int flag) {
                this.flag = flag;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setOrderPay(Number orderPay) {
                this.orderPay = orderPay;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * Prints orderId, orderPay, orderSn, orderTime, patientName and select, and leaves out
             * cutOffExplain, flag, payTime and realName. An order with id 7 and orderPay 12.5
             * yields text beginning OrdersData{orderId=7, orderPay=12.5, followed by the remaining
             * fields.
             */
            @Override
            public String toString() {
                return "OrdersData{" +
                        "orderId=" + orderId +
                        ", orderPay=" + orderPay +
                        ", orderSn='" + orderSn + '\'' +
                        ", orderTime='" + orderTime + '\'' +
                        ", patientName='" + patientName + '\'' +
                        ", select=" + select +
                        '}';
            }
        }
    }
}
