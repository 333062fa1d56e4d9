/*
 * Holds one hotel-and-room search reply as a tree of plain mutable objects: the root keeps a
 * success flag, a state string and one RoomDataList, which holds a count and a list of hotels;
 * each hotel carries images, a detail record with a review, and rooms, whose rate plans hold
 * nightly rates, booking rules, gifts, guarantee rules and value-adds. Every nested type is a
 * non-static inner class, so each instance is bound to an enclosing instance and must be created
 * through one, as in room.new RatePlansData(). No method computes or validates anything: getters
 * return the stored reference and setters overwrite it. Every type implements Serializable, which
 * Java serialization needs because each inner instance carries a hidden reference to its enclosing
 * object and writes that chain too.
 */
package com.example.qiangpiao.DataEncapsulation;

import java.io.Serializable;
import java.util.List;

/**
 * 封装返回的酒店以及房间数据JSON
 */
public class HotelRoomDataList implements Serializable {
    /**
     * ok is a primitive boolean, so an instance that was never filled reports false, not null, and
     * false cannot tell an explicit failure from an absent flag. No class here declares a
     * serialVersionUID, so Java serialization computes one from each class's shape; adding,
     * removing or renaming a field or method changes it, and streams written before the change
     * fail to read back with InvalidClassException.
     */
    private boolean ok;
    /**
     * result starts as null and nothing here creates it; a chain such as
     * getResult().getHotels().get(0).getDetail() throws NullPointerException at the first unset
     * link, so each level needs its own check.
     */
    private RoomDataList result;
    /**
     * state is free text with no set of values checked here, and it is stored apart from ok, so
     * the two can disagree; nothing in this class reconciles them.
     */
    private String state;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public RoomDataList getResult() {
        return result;
    }

    public void setResult(RoomDataList result) {
        this.result = result;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Inner, not static: creating one by hand needs a root instance, as in root.new
     * RoomDataList(), and the new object keeps a hidden reference to that root, which Java
     * serialization writes along with it.
     */
    public class RoomDataList implements Serializable{
        /**
         * Count is stored as given and never derived from Hotels; with Count 20 and a list of 10
         * hotels, getCount returns 20 and getHotels().size() returns 10, so the list size is the
         * figure that matches the entries actually held.
         */
        private int Count;
        private List<HotelsList> Hotels;

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the result
         * changes this object; it returns null until setHotels has been called with a list.
         */
        public List<HotelsList> getHotels() {
            return Hotels;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show up here; passing null clears the hotels.
         */
        public void setHotels(List<HotelsList> hotels) {
            Hotels = hotels;
        }

        /**
         * One hotel entry. ImagesData, Detail and RoomsData are all inner classes of this type, so
         * each one created by hand must come from a HotelsList instance, as in hotel.new Detail(),
         * and keeps a reference back to it.
         */
        public class HotelsList implements Serializable{

            private List<ImagesData> Images;
            /**
             * Facilities is a single string, not a list; splitting it into separate items is left
             * to whatever reads it.
             */
            private String Facilities;
            /**
             * The field shares its name with its type Detail; Java keeps variable and type names
             * apart, and in a type position such as the getter's return type the name resolves to
             * the class.
             */
            private Detail Detail;
            /**
             * Here LowRate is a boxed Long that stays null when unset, unlike the primitive long
             * LowRate of RoomsData, which reads 0; assigning getLowRate() to a long while it is
             * null throws NullPointerException on unboxing.
             */
            private Long LowRate;
            /**
             * Nothing here converts currencies, so LowRate values of hotels with different
             * CurrencyCode strings are kept side by side exactly as set.
             */
            private String CurrencyCode;
            /**
             * Distance is a primitive int, so a hotel with no distance set reads 0, the same as a
             * real distance of 0.
             */
            private int Distance;
            /**
             * HotelId is text; RatePlansData keeps its own HotelCode string and RoomsData its own
             * RoomId, and no code here checks that they agree with this id.
             */
            private String HotelId;
            private List<RoomsData> Rooms;

            /**
             * Returns the stored image list or null; an empty list and a null list can both occur,
             * and nothing here turns one into the other.
             */
            public List<ImagesData> getImages() {
                return Images;
            }

            public void setImages(List<ImagesData> images) {
                Images = images;
            }

            public String getFacilities() {
                return Facilities;
            }

            public void setFacilities(String facilities) {
                Facilities = facilities;
            }

            public Detail getDetail() {
                return Detail;
            }

            public void setDetail(Detail detail) {
                Detail = detail;
            }

            public Long getLowRate() {
                return LowRate;
            }

            public void setLowRate(Long lowRate) {
                LowRate = lowRate;
            }

            public String getCurrencyCode() {
                return CurrencyCode;
            }

            public void setCurrencyCode(String currencyCode) {
                CurrencyCode = currencyCode;
            }

            public int getDistance() {
                return Distance;
            }

            public void setDistance(int distance) {
                Distance = distance;
            }

            public String getHotelId() {
                return HotelId;
            }

            public void setHotelId(String hotelId) {
                HotelId = hotelId;
            }

            /**
             * Returns the stored room list itself, so changes through it are changes to this
             * hotel.
             */
            public List<RoomsData> getRooms() {
                return Rooms;
            }

            public void setRooms(List<RoomsData> rooms) {
                Rooms = rooms;
            }

            //房间信息
            public class RoomsData implements Serializable{
                private String BedType;
                private String Broadnet;
                private String Comments;
                private String Description;
                private String Floor;
                private String ImageUrl;
                /**
                 * Primitive long, so an unset room rate reads 0; it is not recomputed from the
                 * AverageRate or TotalRate of the room's RatePlans, each value is stored on its
                 * own.
                 */
                private long LowRate;
                private String Name;
                private List<RatePlansData> RatePlans;
                /**
                 * No object reference links a room to its images; the only shared value is the
                 * roomId string held in ImagesData, so pairing them means comparing the two
                 * strings.
                 */
                private String RoomId;
                public String getBedType() {
                    return BedType;
                }

                public void setBedType(String bedType) {
                    BedType = bedType;
                }

                public String getBroadnet() {
                    return Broadnet;
                }

                public void setBroadnet(String broadnet) {
                    Broadnet = broadnet;
                }

                public String getComments() {
                    return Comments;
                }

                public void setComments(String comments) {
                    Comments = comments;
                }

                public String getDescription() {
                    return Description;
                }

                public void setDescription(String description) {
                    Description = description;
                }

                public String getFloor() {
                    return Floor;
                }

                public void setFloor(String floor) {
                    Floor = floor;
                }

                public String getImageUrl() {
                    return ImageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    ImageUrl = imageUrl;
                }

                public long getLowRate() {
                    return LowRate;
                }

                public void setLowRate(long lowRate) {
                    LowRate = lowRate;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String name) {
                    Name = name;
                }

                public List<RatePlansData> getRatePlans() {
                    return RatePlans;
                }

                public void setRatePlans(List<RatePlansData> ratePlans) {
                    RatePlans = ratePlans;
                }

                public String getRoomId() {
                    return RoomId;
                }

                public void setRoomId(String roomId) {
                    RoomId = roomId;
                }

                /**
                 * A price plan for one room. Its setters take parameters named exactly like the
                 * fields, so each assignment goes through this.; without that prefix the parameter
                 * would be assigned to itself and the field would stay unchanged.
                 */
                public class RatePlansData implements Serializable {
                    /**
                     * AverageRate is a boxed Long that may be null, while TotalRate is a primitive
                     * int that reads 0 when unset. Neither is computed from NightlyRates: a plan
                     * with nightly costs 300 and 320 keeps whatever AverageRate and TotalRate were
                     * set, not 310 and 620.
                     */
                    private Long AverageRate;
                    /**
                     * The four strings BookingRuleIds, GiftIds, GuaranteeRuleIds and ValueAddIds
                     * sit beside the bookingRules, gifts, guaranteeRules and valueAdds lists, but
                     * setting one never updates the other, and no code here splits a string or
                     * matches its ids to list entries.
                     */
                    private String BookingRuleIds;
                    private int Coupon;
                    private String CurrencyCode;
                    /**
                     * Primitive int, so a plan with no value set reads 0; the accessor names
                     * getCurrentAlloment and setCurrentAlloment are built on this spelling.
                     */
                    private int CurrentAlloment;
                    private String CustomerType;
                    /**
                     * StartTime and EndTime are held as strings, unlike the Long StartDate and
                     * EndDate of the rule classes below, so ordering or comparing them needs
                     * parsing first.
                     */
                    private String EndTime;
                    private String GiftIds;
                    private String GuaranteeRuleIds;
                    private String HotelCode;
                    private boolean InstantConfirmation;
                    private boolean IsLastMinuteSale;
                    /**
                     * MinDays, MaxDays and MinAmount are stored without a range check, so nothing
                     * stops MinDays from exceeding MaxDays; as primitives, a 0 may be a real zero
                     * or an unset value.
                     */
                    private int MaxDays;
                    private int MinAmount;
                    private int MinDays;
                    private List<NightlyRatesData> NightlyRates;
                    private String PaymentType;
                    private Long RatePlanId;
                    private String RatePlanName;
                    private String RoomTypeId;
                    private String StartTime;
                    /**
                     * Primitive boolean that reads false until set; it is separate from the Status
                     * flag on each NightlyRatesData entry, and neither is derived from the other.
                     */
                    private boolean Status;
                    private int TotalRate;
                    private String ValueAddIds;
                    /**
                     * These four list fields start with a lowercase letter, unlike the other
                     * fields of this class; anything that maps names to fields sees them exactly
                     * as spelled, as bookingRules rather than BookingRules.
                     */
                    private List<BookingRulesData> bookingRules;
                    private List<GiftsData> gifts;
                    private List<GuaranteeRulesData> guaranteeRules;
                    private List<ValueAddsData> valueAdds;

                    public Long getAverageRate() {
                        return AverageRate;
                    }

                    public void setAverageRate(Long AverageRate) {
                        this.AverageRate = AverageRate;
                    }

                    public String getBookingRuleIds() {
                        return BookingRuleIds;
                    }

                    public void setBookingRuleIds(String BookingRuleIds) {
                        this.BookingRuleIds = BookingRuleIds;
                    }

                    public int getCoupon() {
                        return Coupon;
                    }

                    public void setCoupon(int Coupon) {
                        this.Coupon = Coupon;
                    }

                    public String getCurrencyCode() {
                        return CurrencyCode;
                    }

                    public void setCurrencyCode(String CurrencyCode) {
                        this.CurrencyCode = CurrencyCode;
                    }

                    public int getCurrentAlloment() {
                        return CurrentAlloment;
                    }

                    public void setCurrentAlloment(int CurrentAlloment) {
                        this.CurrentAlloment = CurrentAlloment;
                    }

                    public String getCustomerType() {
                        return CustomerType;
                    }

                    public void setCustomerType(String CustomerType) {
                        this.CustomerType = CustomerType;
                    }

                    public String getEndTime() {
                        return EndTime;
                    }

                    public void setEndTime(String EndTime) {
                        this.EndTime = EndTime;
                    }

                    public String getGiftIds() {
                        return GiftIds;
                    }

                    public void setGiftIds(String GiftIds) {
                        this.GiftIds = GiftIds;
                    }

                    public String getGuaranteeRuleIds() {
                        return GuaranteeRuleIds;
                    }

                    public void setGuaranteeRuleIds(String GuaranteeRuleIds) {
                        this.GuaranteeRuleIds = GuaranteeRuleIds;
                    }

                    public String getHotelCode() {
                        return HotelCode;
                    }

                    public void setHotelCode(String HotelCode) {
                        this.HotelCode = HotelCode;
                    }

                    public boolean isInstantConfirmation() {
                        return InstantConfirmation;
                    }

                    public void setInstantConfirmation(boolean InstantConfirmation) {
                        this.InstantConfirmation = InstantConfirmation;
                    }

                    public boolean isLastMinuteSale() {
                        return IsLastMinuteSale;
                    }

                    public void setIsLastMinuteSale(boolean IsLastMinuteSale) {
                        this.IsLastMinuteSale = IsLastMinuteSale;
                    }

                    public int getMaxDays() {
                        return MaxDays;
                    }

                    public void setMaxDays(int MaxDays) {
                        this.MaxDays = MaxDays;
                    }

                    public int getMinAmount() {
                        return MinAmount;
                    }

                    public void setMinAmount(int MinAmount) {
                        this.MinAmount = MinAmount;
                    }

                    public int getMinDays() {
                        return MinDays;
                    }

                    public void setMinDays(int MinDays) {
                        this.MinDays = MinDays;
                    }

                    /**
                     * Returns the stored nightly list or null; the list is kept as given, so its
                     * order and length follow whatever was set, with no check against MinDays or
                     * MaxDays.
                     */
                    public List<NightlyRatesData> getNightlyRates() {
                        return NightlyRates;
                    }

                    public void setNightlyRates(List<NightlyRatesData> NightlyRates) {
                        this.NightlyRates = NightlyRates;
                    }

                    public String getPaymentType() {
                        return PaymentType;
                    }

                    public void setPaymentType(String PaymentType) {
                        this.PaymentType = PaymentType;
                    }

                    public Long getRatePlanId() {
                        return RatePlanId;
                    }

                    public void setRatePlanId(Long RatePlanId) {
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

                    public String getStartTime() {
                        return StartTime;
                    }

                    public void setStartTime(String StartTime) {
                        this.StartTime = StartTime;
                    }

                    public boolean isStatus() {
                        return Status;
                    }

                    public void setStatus(boolean Status) {
                        this.Status = Status;
                    }

                    public int getTotalRate() {
                        return TotalRate;
                    }

                    public void setTotalRate(int TotalRate) {
                        this.TotalRate = TotalRate;
                    }

                    public String getValueAddIds() {
                        return ValueAddIds;
                    }

                    public void setValueAddIds(String ValueAddIds) {
                        this.ValueAddIds = ValueAddIds;
                    }

                    public List<BookingRulesData> getBookingRules() {
                        return bookingRules;
                    }

                    public void setBookingRules(List<BookingRulesData> bookingRules) {
                        this.bookingRules = bookingRules;
                    }

                    public List<GiftsData> getGifts() {
                        return gifts;
                    }

                    public void setGifts(List<GiftsData> gifts) {
                        this.gifts = gifts;
                    }

                    public List<GuaranteeRulesData> getGuaranteeRules() {
                        return guaranteeRules;
                    }

                    public void setGuaranteeRules(List<GuaranteeRulesData> guaranteeRules) {
                        this.guaranteeRules = guaranteeRules;
                    }

                    public List<ValueAddsData> getValueAdds() {
                        return valueAdds;
                    }

                    public void setValueAdds(List<ValueAddsData> valueAdds) {
                        this.valueAdds = valueAdds;
                    }
                    //增值
                    public class ValueAddsData implements Serializable{

                        private int Amount;
                        private String CurrencyCode;
                        private String Description;
                        private String ExtOption;
                        private int ExtPrice;
                        /**
                         * IsExtAdd and IsInclude are independent booleans reading false until set;
                         * nothing here ties either one to ExtPrice or Price.
                         */
                        private boolean IsExtAdd;
                        private boolean IsInclude;
                        private int Price;
                        private String PriceOption;
                        private String TypeCode;
                        /**
                         * Id types differ across the rule classes, a String here, int for
                         * BookingRuleId and GiftId, Long for GuranteeRuleId, while the matching id
                         * fields on RatePlansData are all strings; matching them needs a
                         * conversion, e.g. comparing GiftId 12 with the text "12".
                         */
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
                    //担保规则
                    public class GuaranteeRulesData implements Serializable{
                        private int Amount;
                        private String ChangeRule;
                        private String DateType;
                        private Long Day;
                        private String Description;
                        private Long EndDate;
                        private String EndTime;
                        private String GuaranteeType;
                        /**
                         * The accessors getGuranteeRuleId and setGuranteeRuleId follow this
                         * field's spelling, so the name has to stay in step with them.
                         */
                        private Long GuranteeRuleId;
                        private int Hour;
                        private boolean IsAmountGuarantee;
                        private boolean IsTimeGuarantee;
                        private boolean IsTomorrow;
                        private Long StartDate;
                        private String StartTime;
                        /**
                         * Time, StartTime and EndTime are all plain strings kept as given; no code
                         * here parses them or checks that StartTime comes before EndTime.
                         */
                        private String Time;
                        /**
                         * WeekSet is one string; no code here splits or validates it, and
                         * GiftsData holds its own WeekSet with no link to this one.
                         */
                        private String WeekSet;

                        public int getAmount() {
                            return Amount;
                        }

                        public void setAmount(int amount) {
                            Amount = amount;
                        }

                        public String getChangeRule() {
                            return ChangeRule;
                        }

                        public void setChangeRule(String changeRule) {
                            ChangeRule = changeRule;
                        }

                        public String getDateType() {
                            return DateType;
                        }

                        public void setDateType(String dateType) {
                            DateType = dateType;
                        }

                        public Long getDay() {
                            return Day;
                        }

                        public void setDay(Long day) {
                            Day = day;
                        }

                        public String getDescription() {
                            return Description;
                        }

                        public void setDescription(String description) {
                            Description = description;
                        }

                        public Long getEndDate() {
                            return EndDate;
                        }

                        public void setEndDate(Long endDate) {
                            EndDate = endDate;
                        }

                        public String getEndTime() {
                            return EndTime;
                        }

                        public void setEndTime(String endTime) {
                            EndTime = endTime;
                        }

                        public String getGuaranteeType() {
                            return GuaranteeType;
                        }

                        public void setGuaranteeType(String guaranteeType) {
                            GuaranteeType = guaranteeType;
                        }

                        public Long getGuranteeRuleId() {
                            return GuranteeRuleId;
                        }

                        public void setGuranteeRuleId(Long guranteeRuleId) {
                            GuranteeRuleId = guranteeRuleId;
                        }

                        public int getHour() {
                            return Hour;
                        }

                        public void setHour(int hour) {
                            Hour = hour;
                        }

                        public boolean isAmountGuarantee() {
                            return IsAmountGuarantee;
                        }

                        public void setIsAmountGuarantee(boolean isAmountGuarantee) {
                            IsAmountGuarantee = isAmountGuarantee;
                        }

                        public boolean isTimeGuarantee() {
                            return IsTimeGuarantee;
                        }

                        public void setIsTimeGuarantee(boolean isTimeGuarantee) {
                            IsTimeGuarantee = isTimeGuarantee;
                        }

                        public boolean isTomorrow() {
                            return IsTomorrow;
                        }

                        public void setIsTomorrow(boolean isTomorrow) {
                            IsTomorrow = isTomorrow;
                        }

                        public Long getStartDate() {
                            return StartDate;
                        }

                        public void setStartDate(Long startDate) {
                            StartDate = startDate;
                        }

                        public String getStartTime() {
                            return StartTime;
                        }

                        public void setStartTime(String startTime) {
                            StartTime = startTime;
                        }

                        public String getTime() {
                            return Time;
                        }

                        public void setTime(String time) {
                            Time = time;
                        }

                        public String getWeekSet() {
                            return WeekSet;
                        }

                        public void setWeekSet(String weekSet) {
                            WeekSet = weekSet;
                        }
                    }

                    //礼品
                    public class GiftsData implements Serializable {
                        private String DateType;
                        private String Description;
                        private Long EndDate;
                        private String GiftContent;
                        private int GiftId;
                        private String GiftTypes;
                        private int HourNumber;
                        private String HourType;
                        private Long StartDate;
                        /**
                         * WayOfGiving and WayOfGivingOther are two separate strings stored
                         * independently; setting one leaves the other untouched.
                         */
                        private String WayOfGiving;
                        private String WayOfGivingOther;
                        private String WeekSet;

                        public String getDateType() {
                            return DateType;
                        }

                        public void setDateType(String dateType) {
                            DateType = dateType;
                        }

                        public String getDescription() {
                            return Description;
                        }

                        public void setDescription(String description) {
                            Description = description;
                        }

                        public Long getEndDate() {
                            return EndDate;
                        }

                        public void setEndDate(Long endDate) {
                            EndDate = endDate;
                        }

                        public String getGiftContent() {
                            return GiftContent;
                        }

                        public void setGiftContent(String giftContent) {
                            GiftContent = giftContent;
                        }

                        public int getGiftId() {
                            return GiftId;
                        }

                        public void setGiftId(int giftId) {
                            GiftId = giftId;
                        }

                        public String getGiftTypes() {
                            return GiftTypes;
                        }

                        public void setGiftTypes(String giftTypes) {
                            GiftTypes = giftTypes;
                        }

                        public int getHourNumber() {
                            return HourNumber;
                        }

                        public void setHourNumber(int hourNumber) {
                            HourNumber = hourNumber;
                        }

                        public String getHourType() {
                            return HourType;
                        }

                        public void setHourType(String hourType) {
                            HourType = hourType;
                        }

                        public Long getStartDate() {
                            return StartDate;
                        }

                        public void setStartDate(Long startDate) {
                            StartDate = startDate;
                        }

                        public String getWayOfGiving() {
                            return WayOfGiving;
                        }

                        public void setWayOfGiving(String wayOfGiving) {
                            WayOfGiving = wayOfGiving;
                        }

                        public String getWayOfGivingOther() {
                            return WayOfGivingOther;
                        }

                        public void setWayOfGivingOther(String wayOfGivingOther) {
                            WayOfGivingOther = wayOfGivingOther;
                        }

                        public String getWeekSet() {
                            return WeekSet;
                        }

                        public void setWeekSet(String weekSet) {
                            WeekSet = weekSet;
                        }
                    }
                    //预订规则
                    public class BookingRulesData implements Serializable {
                        private int BookingRuleId;
                        private String DateType;
                        private String Description;
                        private Long EndDate;
                        private String EndHour;
                        private Long StartDate;
                        private String StartHour;
                        private String TypeCode;

                        public int getBookingRuleId() {
                            return BookingRuleId;
                        }

                        public void setBookingRuleId(int bookingRuleId) {
                            BookingRuleId = bookingRuleId;
                        }

                        public String getDateType() {
                            return DateType;
                        }

                        public void setDateType(String dateType) {
                            DateType = dateType;
                        }

                        public String getDescription() {
                            return Description;
                        }

                        public void setDescription(String description) {
                            Description = description;
                        }

                        public Long getEndDate() {
                            return EndDate;
                        }

                        public void setEndDate(Long endDate) {
                            EndDate = endDate;
                        }

                        public String getEndHour() {
                            return EndHour;
                        }

                        public void setEndHour(String endHour) {
                            EndHour = endHour;
                        }

                        public Long getStartDate() {
                            return StartDate;
                        }

                        public void setStartDate(Long startDate) {
                            StartDate = startDate;
                        }

                        public String getStartHour() {
                            return StartHour;
                        }

                        public void setStartHour(String startHour) {
                            StartHour = startHour;
                        }

                        public String getTypeCode() {
                            return TypeCode;
                        }

                        public void setTypeCode(String typeCode) {
                            TypeCode = typeCode;
                        }

                    }
                    //每晚价格
                    public class NightlyRatesData implements Serializable {
                        private Long AddBed;
                        private int Cost;
                        private Long Date;
                        private Long Member;
                        private boolean Status;

                        public Long getAddBed() {
                            return AddBed;
                        }

                        public void setAddBed(Long addBed) {
                            AddBed = addBed;
                        }

                        public int getCost() {
                            return Cost;
                        }

                        public void setCost(int cost) {
                            Cost = cost;
                        }

                        public Long getDate() {
                            return Date;
                        }

                        public void setDate(Long date) {
                            Date = date;
                        }

                        public Long getMember() {
                            return Member;
                        }

                        public void setMember(Long member) {
                            Member = member;
                        }

                        public boolean isStatus() {
                            return Status;
                        }

                        public void setStatus(boolean status) {
                            Status = status;
                        }
                    }

                }
            }

            //图片
            public class ImagesData implements Serializable{
                private String roomId;

                public String getRoomId() {
                    return roomId;
                }

                public void setRoomId(String roomId) {
                    this.roomId = roomId;
                }

                /**
                 * IsRoomCoverImage and isCoverImage are strings, not booleans, so a test such as
                 * "true".equals(value) depends on the exact text and its case.
                 */
                private String IsRoomCoverImage;
                private List<LocationsData> Locations;
                private String authorType;
                private String isCoverImage;
                /**
                 * Primitive int, so an image with no type set reads 0.
                 */
                private int type;

                public String getIsRoomCoverImage() {
                    return IsRoomCoverImage;
                }

                public void setIsRoomCoverImage(String isRoomCoverImage) {
                    IsRoomCoverImage = isRoomCoverImage;
                }

                /**
                 * Returns the stored list of size variants or null; nothing here orders the
                 * entries by SizeType.
                 */
                public List<LocationsData> getLocations() {
                    return Locations;
                }

                public void setLocations(List<LocationsData> locations) {
                    Locations = locations;
                }

                public String getAuthorType() {
                    return authorType;
                }

                public void setAuthorType(String authorType) {
                    this.authorType = authorType;
                }

                public String getIsCoverImage() {
                    return isCoverImage;
                }

                public void setIsCoverImage(String isCoverImage) {
                    this.isCoverImage = isCoverImage;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                /**
                 * One stored variant of an image: SizeType is a primitive int reading 0 when
                 * unset, and Url and WaterMark are plain strings that no code here validates.
                 */
                public class LocationsData implements Serializable{
                    private int SizeType;
                    private String Url;
                    private String WaterMark;

                    public int getSizeType() {
                        return SizeType;
                    }

                    public void setSizeType(int sizeType) {
                        SizeType = sizeType;
                    }

                    public String getUrl() {
                        return Url;
                    }

                    public void setUrl(String url) {
                        Url = url;
                    }

                    public String getWaterMark() {
                        return WaterMark;
                    }

                    public void setWaterMark(String waterMark) {
                        WaterMark = waterMark;
                    }
                }
            }


        /**
         * Descriptive record of one hotel, inner to HotelsList, so it is created as hotel.new
         * Detail(). Apart from Category and StarRate, primitive ints that read 0 when unset, every
         * value is a string or the nested review, all null until set.
         */
        public class Detail implements Serializable{

            private String Address;
            private String BusinessZone;
            private int Category;
            private String City;
            private String District;
            private String Features;
            private String GeneralAmenities;
            private String HotelName;
            /**
             * Coordinates are stored as text, so arithmetic needs Double.parseDouble first, which
             * throws NumberFormatException on a non-numeric or empty value; the Distance on
             * HotelsList is a separate value and is not derived from these.
             */
            private String Latitude;
            private String Longitude;
            private String Phone;
            /**
             * Null until setReview is called, so getReview().getScore() throws
             * NullPointerException on a hotel without a review.
             */
            private ReviewEntity Review;
            private int StarRate;
            private String ThumbNailUrl;
            private String Traffic;

            public String getAddress() {
                return Address;
            }

            /**
             * Like RatePlansData, this class names setter parameters after the fields, so this. is
             * what makes each setter write the field rather than its own parameter.
             */
            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getBusinessZone() {
                return BusinessZone;
            }

            public void setBusinessZone(String BusinessZone) {
                this.BusinessZone = BusinessZone;
            }

            public int getCategory() {
                return Category;
            }

            public void setCategory(int Category) {
                this.Category = Category;
            }

            public String getCity() {
                return City;
            }

            public void setCity(String City) {
                this.City = City;
            }

            public String getDistrict() {
                return District;
            }

            public void setDistrict(String District) {
                this.District = District;
            }

            public String getFeatures() {
                return Features;
            }

            public void setFeatures(String Features) {
                this.Features = Features;
            }

            public String getGeneralAmenities() {
                return GeneralAmenities;
            }

            public void setGeneralAmenities(String GeneralAmenities) {
                this.GeneralAmenities = GeneralAmenities;
            }

            public String getHotelName() {
                return HotelName;
            }

            public void setHotelName(String HotelName) {
                this.HotelName = HotelName;
            }

            public String getLatitude() {
                return Latitude;
            }

            public void setLatitude(String Latitude) {
                this.Latitude = Latitude;
            }

            public String getLongitude() {
                return Longitude;
            }

            public void setLongitude(String Longitude) {
                this.Longitude = Longitude;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public ReviewEntity getReview() {
                return Review;
            }

            public void setReview(ReviewEntity Review) {
                this.Review = Review;
            }

            public int getStarRate() {
                return StarRate;
            }

            public void setStarRate(int StarRate) {
                this.StarRate = StarRate;
            }

            public String getThumbNailUrl() {
                return ThumbNailUrl;
            }

            public void setThumbNailUrl(String ThumbNailUrl) {
                this.ThumbNailUrl = ThumbNailUrl;
            }

            public String getTraffic() {
                return Traffic;
            }

            public void setTraffic(String Traffic) {
                this.Traffic = Traffic;
            }

            /**
             * Review figures are all strings; compared as text, "9" sorts after "10", so numeric
             * use needs parsing, and nothing checks that good plus poor matches count.
             */
            public class ReviewEntity implements Serializable{
                private String count;
                private String good;
                private String poor;
                private String score;

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public String getGood() {
                    return good;
                }

                public void setGood(String good) {
                    this.good = good;
                }

                public String getPoor() {
                    return poor;
                }

                public void setPoor(String poor) {
                    this.poor = poor;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }
            }

        }
        }
    }
}
