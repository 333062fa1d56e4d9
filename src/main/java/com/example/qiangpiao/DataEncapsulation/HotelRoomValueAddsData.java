/*
 * Holds a list of value-add entries for a hotel room, each entry an instance of the nested
 * valueAddsData class. The outer object only stores and returns the list. Each entry is a mutable
 * set of int amounts and prices, String currency, description, option and code fields, and two
 * boolean flags, each with its own getter and setter. Both levels implement Serializable.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;
import java.util.List;

public class HotelRoomValueAddsData implements Serializable {
    /**
     * Inside this class the type name valueAddsData resolves to the nested class below, even
     * though the field has the same name. Null until setValueAddsData is called, and the getter
     * returns the stored list itself, so changes made through either side are shared.
     */
    private List<valueAddsData> valueAddsData;
    public List<HotelRoomValueAddsData.valueAddsData> getValueAddsData() {
        return valueAddsData;
    }
    public void setValueAddsData(List<HotelRoomValueAddsData.valueAddsData> valueAddsData) {
        this.valueAddsData = valueAddsData;
    }
    /**
     * Non-static inner class: each entry keeps a reference to an enclosing HotelRoomValueAddsData
     * and can only be created through one, as outer.new valueAddsData(). Serializing an entry
     * therefore also writes that enclosing instance.
     */
    public class valueAddsData implements Serializable{
        /**
         * Unset int fields read as 0 and unset flags as false, so an entry that was never filled
         * looks the same as one set explicitly to 0 or false.
         */
        private int Amount;
        private String CurrencyCode;
        private String Description;
        private String ExtOption;
        private int ExtPrice;
        private boolean IsExtAdd;
        private boolean IsInclude;
        private int Price;
        private String PriceOption;
        private String TypeCode;
        private String ValueAddId;
        public int getAmount() {
            return Amount;
        }
        public void setAmount(int amount) {
            Amount = amount;
        }
        public String getCurrencyCode() {
            return CurrencyCode;
        }
        public void setCurrencyCode(String currencyCode) {
            CurrencyCode = currencyCode;
        }
        public String getDescription() {
            return Description;
        }
        public void setDescription(String description) {
            Description = description;
        }
        public String getExtOption() {
            return ExtOption;
        }
        public void setExtOption(String extOption) {
            ExtOption = extOption;
        }
        public int getExtPrice() {
            return ExtPrice;
        }
        public void setExtPrice(int extPrice) {
            ExtPrice = extPrice;
        }
        public boolean isExtAdd() {
            return IsExtAdd;
        }
        public void setIsExtAdd(boolean isExtAdd) {
            IsExtAdd = isExtAdd;
        }
        public boolean isInclude() {
            return IsInclude;
        }
        public void setIsInclude(boolean isInclude) {
            IsInclude = isInclude;
        }
        public int getPrice() {
            return Price;
        }
        public void setPrice(int price) {
            Price = price;
        }
        public String getPriceOption() {
            return PriceOption;
        }
        public void setPriceOption(String priceOption) {
            PriceOption = priceOption;
        }
        public String getTypeCode() {
            return TypeCode;
        }
        public void setTypeCode(String typeCode) {
            TypeCode = typeCode;
        }
        public String getValueAddId() {
            return ValueAddId;
        }
        public void setValueAddId(String valueAddId) {
            ValueAddId = valueAddId;
        }
    }
}
