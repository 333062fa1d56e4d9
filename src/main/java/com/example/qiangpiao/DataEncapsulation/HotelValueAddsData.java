/*
 * Carries one hotel value-add record: amounts and prices as ints, currency, description, option
 * and type codes as Strings, and two boolean flags. Its fields and accessors match
 * HotelRoomValueAddsData.valueAddsData, but as a top-level class it can be created without an
 * enclosing object.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and
 * adding, removing or renaming fields stops older serialized instances from being read back.
 */
public class HotelValueAddsData implements Serializable {
    /**
     * Ints default to 0 and booleans to false, so a price of 0 read back cannot be told apart from
     * a price that was never set.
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
