/*
 * Holds one order's details as a tree of plain serializable objects. The outer object carries an
 * ok flag, a state string and one ResultEntity. ResultEntity carries the order's scalar fields,
 * nested ContactEntity, CreditCardEntity, ExtendInfoEntity and GuaranteeRuleEntity objects, and
 * lists of NightlyRatesEntity, OrderRoomsEntity and strings. Every method only reads or writes a
 * single field, so there is no required call order and no state beyond the references the setters
 * store. Every nested class is static, so each can be created without an instance of the class
 * around it.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing here links ok, state and result, so ok can read true while result is still null; whoever
 * reads this object has to check each field on its own.
 */
public class HotelOrderEtailData implements Serializable{
    /**
     * Primitive, so it reads false until setOk is called, and an unset flag cannot be told apart
     * from an explicit false.
     */
    private boolean ok;
    /**
     * Null until setResult is called; the getter hands back the same reference, so edits through
     * it change this object.
     */
    private ResultEntity result;
    private String state;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Flat record of one order with no checks between its fields. Object and list fields stay
     * null, and numeric fields stay 0, until their setters run, so getOrderId returning 0 can mean
     * either never set or a real zero.
     */
    public static class ResultEntity implements Serializable {
        /**
         * This and the other date and time fields in this class are plain long values with no
         * conversion here, so their unit and zone are whatever the caller passed to the setter.
         */
        private long ArrivalDate;
        private long CancelTime;
        private String ConfirmationType;
        /**
         * Null until set, so chained reads such as getContact().getName() throw
         * NullPointerException on a result whose contact was never filled.
         */
        private ContactEntity Contact;
        private long CreationDate;
        /**
         * Same null rule as Contact: read getCreditCard() and test it before reaching into its
         * fields.
         */
        private CreditCardEntity CreditCard;
        private String CurrencyCode;
        private String CustomerType;
        private long DepartureDate;
        private long EarliestArrivalTime;
        private String ElongCardNo;
        /**
         * Null until set, like the other nested objects, even though every field inside it is
         * optional.
         */
        private ExtendInfoEntity ExtendInfo;
        /**
         * Holds a single rule object here, while HotelRatePlansData keeps guarantee rule ids as
         * one string; moving between the two has to happen outside these classes.
         */
        private GuaranteeRuleEntity GuaranteeRule;
        private boolean HasInvoice;
        private String HotelId;
        private String HotelName;
        private boolean IsCancelable;
        /**
         * Kept beside EarliestArrivalTime with no check that it is the later of the two, so
         * setting 10 and then 5 stores both as given.
         */
        private long LatestArrivalTime;
        private String NoteToHotel;
        /**
         * Not compared with OrderRooms or any customer list; a value of 3 with one room holding
         * one customer is stored as is.
         */
        private int NumberOfCustomers;
        private int NumberOfRooms;
        /**
         * An int here but a Long in HotelReserveData.ReserveDataList, so copying an id from there
         * needs an explicit narrowing, and a value above 2147483647 would wrap, e.g. 2147483648L
         * cast to int gives -2147483648.
         */
        private int OrderId;
        private String PaymentType;
        private String PenaltyCurrencyCode;
        /**
         * Whole-number amount, paired only by name with PenaltyCurrencyCode; nothing here requires
         * both to be set together.
         */
        private int PenaltyToCustomer;
        /**
         * An int here but a Long in HotelRatePlansData, so copying one into the other needs
         * unboxing plus narrowing, and a null Long there throws NullPointerException when unboxed.
         */
        private int RatePlanId;
        private String RatePlanName;
        private String RoomTypeId;
        private String RoomTypeName;
        /**
         * A String status, unlike the boolean Status of NightlyRatesEntity; values are stored as
         * given with no fixed set checked here.
         */
        private String Status;
        /**
         * Whole numbers only: casting a fractional price before setTotalPrice drops the fraction,
         * e.g. (int) 299.5 stores 299. It is not derived from NightlyRates, so the two can
         * disagree.
         */
        private int TotalPrice;
        /**
         * The three lists stay null until set. An empty list and a missing list are different
         * states, so loops over them need a null check first.
         */
        private List<NightlyRatesEntity> NightlyRates;
        private List<OrderRoomsEntity> OrderRooms;
        private List<String> ValueAdds;

        public long getArrivalDate() {
            return ArrivalDate;
        }

        public void setArrivalDate(long ArrivalDate) {
            this.ArrivalDate = ArrivalDate;
        }

        public long getCancelTime() {
            return CancelTime;
        }

        public void setCancelTime(long CancelTime) {
            this.CancelTime = CancelTime;
        }

        public String getConfirmationType() {
            return ConfirmationType;
        }

        public void setConfirmationType(String ConfirmationType) {
            this.ConfirmationType = ConfirmationType;
        }

        public ContactEntity getContact() {
            return Contact;
        }

        public void setContact(ContactEntity Contact) {
            this.Contact = Contact;
        }

        public long getCreationDate() {
            return CreationDate;
        }

        public void setCreationDate(long CreationDate) {
            this.CreationDate = CreationDate;
        }

        public CreditCardEntity getCreditCard() {
            return CreditCard;
        }

        public void setCreditCard(CreditCardEntity CreditCard) {
            this.CreditCard = CreditCard;
        }

        public String getCurrencyCode() {
            return CurrencyCode;
        }

        public void setCurrencyCode(String CurrencyCode) {
            this.CurrencyCode = CurrencyCode;
        }

        public String getCustomerType() {
            return CustomerType;
        }

        public void setCustomerType(String CustomerType) {
            this.CustomerType = CustomerType;
        }

        public long getDepartureDate() {
            return DepartureDate;
        }

        public void setDepartureDate(long DepartureDate) {
            this.DepartureDate = DepartureDate;
        }

        public long getEarliestArrivalTime() {
            return EarliestArrivalTime;
        }

        public void setEarliestArrivalTime(long EarliestArrivalTime) {
            this.EarliestArrivalTime = EarliestArrivalTime;
        }

        public String getElongCardNo() {
            return ElongCardNo;
        }

        public void setElongCardNo(String ElongCardNo) {
            this.ElongCardNo = ElongCardNo;
        }

        public ExtendInfoEntity getExtendInfo() {
            return ExtendInfo;
        }

        public void setExtendInfo(ExtendInfoEntity ExtendInfo) {
            this.ExtendInfo = ExtendInfo;
        }

        public GuaranteeRuleEntity getGuaranteeRule() {
            return GuaranteeRule;
        }

        public void setGuaranteeRule(GuaranteeRuleEntity GuaranteeRule) {
            this.GuaranteeRule = GuaranteeRule;
        }

        public boolean isHasInvoice() {
            return HasInvoice;
        }

        public void setHasInvoice(boolean HasInvoice) {
            this.HasInvoice = HasInvoice;
        }

        public String getHotelId() {
            return HotelId;
        }

        public void setHotelId(String HotelId) {
            this.HotelId = HotelId;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String HotelName) {
            this.HotelName = HotelName;
        }

        public boolean isIsCancelable() {
            return IsCancelable;
        }

        public void setIsCancelable(boolean IsCancelable) {
            this.IsCancelable = IsCancelable;
        }

        public long getLatestArrivalTime() {
            return LatestArrivalTime;
        }

        public void setLatestArrivalTime(long LatestArrivalTime) {
            this.LatestArrivalTime = LatestArrivalTime;
        }

        public String getNoteToHotel() {
            return NoteToHotel;
        }

        public void setNoteToHotel(String NoteToHotel) {
            this.NoteToHotel = NoteToHotel;
        }

        public int getNumberOfCustomers() {
            return NumberOfCustomers;
        }

        public void setNumberOfCustomers(int NumberOfCustomers) {
            this.NumberOfCustomers = NumberOfCustomers;
        }

        public int getNumberOfRooms() {
            return NumberOfRooms;
        }

        public void setNumberOfRooms(int NumberOfRooms) {
            this.NumberOfRooms = NumberOfRooms;
        }

        public int getOrderId() {
            return OrderId;
        }

        public void setOrderId(int OrderId) {
            this.OrderId = OrderId;
        }

        public String getPaymentType() {
            return PaymentType;
        }

        public void setPaymentType(String PaymentType) {
            this.PaymentType = PaymentType;
        }

        public String getPenaltyCurrencyCode() {
            return PenaltyCurrencyCode;
        }

        public void setPenaltyCurrencyCode(String PenaltyCurrencyCode) {
            this.PenaltyCurrencyCode = PenaltyCurrencyCode;
        }

        public int getPenaltyToCustomer() {
            return PenaltyToCustomer;
        }

        public void setPenaltyToCustomer(int PenaltyToCustomer) {
            this.PenaltyToCustomer = PenaltyToCustomer;
        }

        public int getRatePlanId() {
            return RatePlanId;
        }

        public void setRatePlanId(int RatePlanId) {
            this.RatePlanId = RatePlanId;
        }

        public String getRatePlanName() {
            return RatePlanName;
        }

        public void setRatePlanName(String RatePlanName) {
            this.RatePlanName = RatePlanName;
        }

        public String getRoomTypeId() {
            return RoomTypeId;
        }

        public void setRoomTypeId(String RoomTypeId) {
            this.RoomTypeId = RoomTypeId;
        }

        public String getRoomTypeName() {
            return RoomTypeName;
        }

        public void setRoomTypeName(String RoomTypeName) {
            this.RoomTypeName = RoomTypeName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public int getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(int TotalPrice) {
            this.TotalPrice = TotalPrice;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * order's contents directly.
         */
        public List<NightlyRatesEntity> getNightlyRates() {
            return NightlyRates;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes the caller makes
         * to that list show up here too.
         */
        public void setNightlyRates(List<NightlyRatesEntity> NightlyRates) {
            this.NightlyRates = NightlyRates;
        }

        public List<OrderRoomsEntity> getOrderRooms() {
            return OrderRooms;
        }

        public void setOrderRooms(List<OrderRoomsEntity> OrderRooms) {
            this.OrderRooms = OrderRooms;
        }

        /**
         * Same sharing rule as the other list getters: the returned list is the one held by this
         * object.
         */
        public List<String> getValueAdds() {
            return ValueAdds;
        }

        public void setValueAdds(List<String> ValueAdds) {
            this.ValueAdds = ValueAdds;
        }

        /**
         * Contact details as six independent strings, each null until set, with no format check on
         * email, phone or fax.
         */
        public static class ContactEntity implements Serializable {
            private String Email;
            private String Fax;
            private String Gender;
            private String Mobile;
            private String Name;
            private String Phone;

            public String getEmail() {
                return Email;
            }

            public void setEmail(String Email) {
                this.Email = Email;
            }

            public String getFax() {
                return Fax;
            }

            public void setFax(String Fax) {
                this.Fax = Fax;
            }

            public String getGender() {
                return Gender;
            }

            public void setGender(String Gender) {
                this.Gender = Gender;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }
        }

        /**
         * Holds no card number, only amount, expiry, id type, process type and status. Serializing
         * a ResultEntity writes whatever these fields hold.
         */
        public static class CreditCardEntity implements Serializable {
            /**
             * Whole-number amount, separate from ResultEntity's TotalPrice and never compared with
             * it.
             */
            private int Amount;
            /**
             * Month and year are plain ints with no range check, so setExpirationMonth(13) or
             * setExpirationYear(0) is stored as given.
             */
            private int ExpirationMonth;
            private int ExpirationYear;
            private String IdType;
            private String ProcessType;
            private String Status;

            public int getAmount() {
                return Amount;
            }

            public void setAmount(int Amount) {
                this.Amount = Amount;
            }

            public int getExpirationMonth() {
                return ExpirationMonth;
            }

            public void setExpirationMonth(int ExpirationMonth) {
                this.ExpirationMonth = ExpirationMonth;
            }

            public int getExpirationYear() {
                return ExpirationYear;
            }

            public void setExpirationYear(int ExpirationYear) {
                this.ExpirationYear = ExpirationYear;
            }

            public String getIdType() {
                return IdType;
            }

            public void setIdType(String IdType) {
                this.IdType = IdType;
            }

            public String getProcessType() {
                return ProcessType;
            }

            public void setProcessType(String ProcessType) {
                this.ProcessType = ProcessType;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }
        }

        /**
         * Three int and three String slots that this class gives no meaning; the ints read 0 and
         * the strings null until set.
         */
        public static class ExtendInfoEntity implements Serializable {
            private int Int1;
            private int Int2;
            private int Int3;
            private String String1;
            private String String2;
            private String String3;

            public int getInt1() {
                return Int1;
            }

            public void setInt1(int Int1) {
                this.Int1 = Int1;
            }

            public int getInt2() {
                return Int2;
            }

            public void setInt2(int Int2) {
                this.Int2 = Int2;
            }

            public int getInt3() {
                return Int3;
            }

            public void setInt3(int Int3) {
                this.Int3 = Int3;
            }

            public String getString1() {
                return String1;
            }

            public void setString1(String String1) {
                this.String1 = String1;
            }

            public String getString2() {
                return String2;
            }

            public void setString2(String String2) {
                this.String2 = String2;
            }

            public String getString3() {
                return String3;
            }

            public void setString3(String String3) {
                this.String3 = String3;
            }
        }

        /**
         * Mixes long values (Day, StartDate, EndDate, GuranteeRuleId) with String times
         * (StartTime, EndTime, Time) and parses none of them. The flags IsAmountGuarantee,
         * IsTimeGuarantee and IsTomorrow are independent, so any combination, including all true,
         * can be stored.
         */
        public static class GuaranteeRuleEntity implements Serializable {
            /**
             * Whole-number amount, independent of IsAmountGuarantee; a non-zero Amount with that
             * flag false is still stored.
             */
            private int Amount;
            private String ChangeRule;
            private String DateType;
            private long Day;
            private String Description;
            private long EndDate;
            private String EndTime;
            private String GuaranteeType;
            private long GuranteeRuleId;
            /**
             * A plain int with no 0 to 23 range check, so any value set is kept.
             */
            private int Hour;
            private boolean IsAmountGuarantee;
            private boolean IsTimeGuarantee;
            private boolean IsTomorrow;
            private long StartDate;
            private String StartTime;
            private String Time;
            /**
             * Stored as one string with no splitting or validation here.
             */
            private String WeekSet;

            public int getAmount() {
                return Amount;
            }

            public void setAmount(int Amount) {
                this.Amount = Amount;
            }

            public String getChangeRule() {
                return ChangeRule;
            }

            public void setChangeRule(String ChangeRule) {
                this.ChangeRule = ChangeRule;
            }

            public String getDateType() {
                return DateType;
            }

            public void setDateType(String DateType) {
                this.DateType = DateType;
            }

            public long getDay() {
                return Day;
            }

            public void setDay(long Day) {
                this.Day = Day;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public long getEndDate() {
                return EndDate;
            }

            public void setEndDate(long EndDate) {
                this.EndDate = EndDate;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getGuaranteeType() {
                return GuaranteeType;
            }

            public void setGuaranteeType(String GuaranteeType) {
                this.GuaranteeType = GuaranteeType;
            }

            public long getGuranteeRuleId() {
                return GuranteeRuleId;
            }

            public void setGuranteeRuleId(long GuranteeRuleId) {
                this.GuranteeRuleId = GuranteeRuleId;
            }

            public int getHour() {
                return Hour;
            }

            public void setHour(int Hour) {
                this.Hour = Hour;
            }

            public boolean isIsAmountGuarantee() {
                return IsAmountGuarantee;
            }

            public void setIsAmountGuarantee(boolean IsAmountGuarantee) {
                this.IsAmountGuarantee = IsAmountGuarantee;
            }

            public boolean isIsTimeGuarantee() {
                return IsTimeGuarantee;
            }

            public void setIsTimeGuarantee(boolean IsTimeGuarantee) {
                this.IsTimeGuarantee = IsTimeGuarantee;
            }

            public boolean isIsTomorrow() {
                return IsTomorrow;
            }

            public void setIsTomorrow(boolean IsTomorrow) {
                this.IsTomorrow = IsTomorrow;
            }

            public long getStartDate() {
                return StartDate;
            }

            public void setStartDate(long StartDate) {
                this.StartDate = StartDate;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getTime() {
                return Time;
            }

            public void setTime(String Time) {
                this.Time = Time;
            }

            public String getWeekSet() {
                return WeekSet;
            }

            public void setWeekSet(String WeekSet) {
                this.WeekSet = WeekSet;
            }
        }

        /**
         * Status here is a boolean, unlike the String Status of ResultEntity and CreditCardEntity,
         * so the two cannot be compared directly.
         */
        public static class NightlyRatesEntity implements Serializable {
            private int AddBed;
            /**
             * Cost, AddBed and Member are separate whole numbers, and nothing here sums them or
             * ties them to ResultEntity's TotalPrice.
             */
            private int Cost;
            /**
             * A long, like the other dates in ResultEntity, with no conversion in this class.
             */
            private long Date;
            private int Member;
            private boolean Status;

            public int getAddBed() {
                return AddBed;
            }

            public void setAddBed(int AddBed) {
                this.AddBed = AddBed;
            }

            public int getCost() {
                return Cost;
            }

            public void setCost(int Cost) {
                this.Cost = Cost;
            }

            public long getDate() {
                return Date;
            }

            public void setDate(long Date) {
                this.Date = Date;
            }

            public int getMember() {
                return Member;
            }

            public void setMember(int Member) {
                this.Member = Member;
            }

            public boolean isStatus() {
                return Status;
            }

            public void setStatus(boolean Status) {
                this.Status = Status;
            }
        }

        /**
         * Only wraps a list of customers, giving the nesting ResultEntity, then OrderRooms, then
         * one OrderRoomsEntity per entry, then its Customers.
         */
        public static class OrderRoomsEntity implements Serializable {
            /**
             * Null until set, and the getter returns the stored list itself, so callers walking
             * rooms need a null check at this level as well as at OrderRooms.
             */
            private List<CustomersEntity> Customers;

            public List<CustomersEntity> getCustomers() {
                return Customers;
            }

            public void setCustomers(List<CustomersEntity> Customers) {
                this.Customers = Customers;
            }

            /**
             * Carries the ContactEntity fields plus ConfirmationNumber and Nationality, but it is
             * a separate class, so an instance of one cannot be passed where the other is
             * expected.
             */
            public static class CustomersEntity implements Serializable {
                /**
                 * Kept per customer rather than per order, so customers in the same order can hold
                 * different confirmation numbers.
                 */
                private String ConfirmationNumber;
                private String Email;
                private String Fax;
                private String Gender;
                private String Mobile;
                private String Name;
                private String Nationality;
                private String Phone;

                public String getConfirmationNumber() {
                    return ConfirmationNumber;
                }

                public void setConfirmationNumber(String ConfirmationNumber) {
                    this.ConfirmationNumber = ConfirmationNumber;
                }

                public String getEmail() {
                    return Email;
                }

                public void setEmail(String Email) {
                    this.Email = Email;
                }

                public String getFax() {
                    return Fax;
                }

                public void setFax(String Fax) {
                    this.Fax = Fax;
                }

                public String getGender() {
                    return Gender;
                }

                public void setGender(String Gender) {
                    this.Gender = Gender;
                }

                public String getMobile() {
                    return Mobile;
                }

                public void setMobile(String Mobile) {
                    this.Mobile = Mobile;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getNationality() {
                    return Nationality;
                }

                public void setNationality(String Nationality) {
                    this.Nationality = Nationality;
                }

                public String getPhone() {
                    return Phone;
                }

                public void setPhone(String Phone) {
                    this.Phone = Phone;
                }
            }
        }
    }
}
