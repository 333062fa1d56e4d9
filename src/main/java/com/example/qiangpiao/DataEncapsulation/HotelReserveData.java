/*
 * Carries a reply made of an error string, a state string, an ok flag and one ReserveDataList
 * result holding a cancel time, currency code, guarantee amount, instant-confirm flag and order
 * id. Each method only reads or writes one field, and nothing links ok, error and result, so each
 * has to be checked separately.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

public class HotelReserveData implements Serializable{
    /**
     * Null until setError is called; a set error does not clear ok or result.
     */
    private String error;
    private String state;
    private boolean ok;
    private ReserveDataList result;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ReserveDataList getResult() {
        return result;
    }

    public void setResult(ReserveDataList result) {
        this.result = result;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
    /**
     * A non-static inner class, so each instance holds a hidden reference to the enclosing
     * HotelReserveData. It can only be created through one, and serializing it also writes that
     * enclosing object.
     */
    public class ReserveDataList implements Serializable{
        /**
         * CancelTime, GuaranteeAmount and OrderId are boxed Longs that read null until set, so
         * unboxing one into a primitive long throws NullPointerException.
         */
        private Long CancelTime;

        private String CurrencyCode;

        private Long GuaranteeAmount;

        /**
         * Primitive, so it reads false until set, unlike the nullable Long fields beside it.
         */
        private boolean IsInstantConfirm;

        private Long OrderId;


        public Long getCancelTime() {
            return CancelTime;
        }

        public void setCancelTime(Long cancelTime) {
            CancelTime = cancelTime;
        }

        public String getCurrencyCode() {
            return CurrencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            CurrencyCode = currencyCode;
        }

        public Long getGuaranteeAmount() {
            return GuaranteeAmount;
        }

        public void setGuaranteeAmount(Long guaranteeAmount) {
            GuaranteeAmount = guaranteeAmount;
        }

        public boolean isInstantConfirm() {
            return IsInstantConfirm;
        }

        public void setIsInstantConfirm(boolean isInstantConfirm) {
            IsInstantConfirm = isInstantConfirm;
        }

        public Long getOrderId() {
            return OrderId;
        }

        public void setOrderId(Long orderId) {
            OrderId = orderId;
        }
    }
}
