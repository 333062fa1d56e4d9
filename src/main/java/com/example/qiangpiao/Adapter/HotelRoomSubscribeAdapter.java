/*
 * Binds one hotel room's rate plans to list rows. Each row shows the gift, plan name, extra-bed
 * fee, average price, cancellation text, a deposit marker and a reserve button. For each row,
 * getView works out from the plan's first guarantee rule and the stay dates whether a deposit
 * applies. It hands that flag both to the detail dialog built by showRoomLevel and to
 * setStartActivity, which fills the shared intent with the plan and stay details and starts
 * HotelReserveActivity. showRoomLevel calls initImageDialog first, because the detail dialog's
 * room grid opens the image dialog that call builds.
 */
package com.example.qiangpiao.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.qiangpiao.DataEncapsulation.HotelRoomDataList;
import com.example.qiangpiao.HotelshopModules.HotelReserveActivity;
import com.example.qiangpiao.HotelshopModules.PriceConversion;
import com.example.qiangpiao.Whither.MainApplication;
import com.qiangpiao.R;

import java.util.List;

@SuppressWarnings("unchecked")
public class HotelRoomSubscribeAdapter extends BaseAdapter {
    /**
     * Taken from the activity in the constructor and used to inflate both the rows and the detail
     * dialog.
     */
    private LayoutInflater inflater;
    /**
     * The room whose rate plans are the rows; once clear() sets it to null, getCount returns 0.
     */
    private HotelRoomDataList.RoomDataList.HotelsList.RoomsData data;
    /**
     * Overwritten with the plan at the bound position on every getView call; the click handlers
     * don't read it but fetch the plan again from data by position.
     */
    private HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData ratePlansData;
    private Activity activity;

    /**
     * A new dialog is built on every showRoomLevel call; the row click handlers assign it through
     * showRoomLevel right before calling show().
     */
    private AlertDialog dialog_room_RatePlans;
    /**
     * Image URLs, matched by index with listRoomNumber in getRoomImage; both lists are kept by
     * reference, so caller changes show on the next bind.
     */
    private List<String> list;
    /**
     * Each entry is read as two three-character room ids, at characters 0 to 2 and 4 to 6, by
     * getRoomImage.
     */
    private List<String> listRoomNumber;

    /**
     * These values are the extra keys that setStartActivity writes into the intent for the
     * reservation screen.
     */
    private String FromTime = "fromTime";
    private String ToTime = "toTime";
    private String SeveralDays = "severalDays";
    private String ChangeRule = "changeRule";
    private String City = "city";
    private String HotelName = "hotelName";
    private String RoomName = "roomName";
    private String RatePlanName = "ratePlanName";
    private String AverageRate = "averageRate";
    private String Warrant = "b";
    private String Position = "position";

    //之后要小心应用
    private int soldOutColor = R.color.text_orange;
    /**
     * Supplies the image loader for row pictures and getRoom() for the detail dialog's room grid.
     */
    private MainApplication application;
    private HotelRoomIntroduceAdapter introduceAdapterRoom;
    private HotelImagePageAdapter hotelImagePageAdapter;

    /**
     * The image-glance dialog and its views, rebuilt by each initImageDialog call.
     */
    private AlertDialog text_dialog;
    private Button btn_back;
    private GridView grid_image;
    /**
     * One Intent reused for every reservation launch; each setStartActivity call rewrites the same
     * set of extras before starting the activity.
     */
    private Intent intent;

    /**
     * Stay details passed on to the reservation screen; fromTime also drives the weekday and date
     * checks for the deposit, and toTime the date check.
     */
    private String roomName;
    private String hotelName;
    private String severalDays;
    private String fromTime;
    private String toTime;
    private String city;
    private ImageButton imgBtn_close_type;

    public HotelRoomSubscribeAdapter(Activity activity,
                                     HotelRoomDataList.RoomDataList.HotelsList.RoomsData data,
                                     int Position,
                                     String roomName,
                                     String hotelName,
                                     String severalDays,
                                     String fromTime,
                                     String toTime,
                                     String city,
                                     List<String> list,
                                     List<String> listRoomNumber) {
        // The constructor only stores references and sets up helpers, so nothing is bound until
        // the list calls getView.
        this.list = list;
        this.listRoomNumber=listRoomNumber;
        this.data = data;
        this.activity = activity;
        this.roomName = roomName;
        this.hotelName = hotelName;
        this.severalDays = severalDays;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.city = city;
        inflater = activity.getLayoutInflater();//我直接从这里取的，所以不需要加载Layout
        intent = new Intent();
        // The cast requires the app's Application class to be MainApplication, else it throws
        // ClassCastException here.
        application = (MainApplication) activity.getApplication();
    }

    /**
     * Notifies only when there was data, so a second call does nothing; afterwards getCount
     * returns 0 and the list shows no rows.
     */
    public void clear() {
        if (data != null) {
            data = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null data, or a room without rate plans, means an empty list.
        return data == null || data.getRatePlans() == null ? 0 : data.getRatePlans().size();
    }

    /**
     * Requires non-null data with rate plans and a position below getCount(), since nothing here
     * checks them.
     */
    @Override
    public HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData getItem(int position) {
        return data.getRatePlans().get(position);
    }

    /**
     * The position doubles as the id, so ids change whenever the plan list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder vh;
        // Holder pattern: views are looked up once per inflated row and reused through the tag on
        // recycled rows.
        if (null == convertView) {
            vh = new Holder();
            // 加载的布局
            convertView = inflater.inflate(R.layout.hotel_subscribe_room_adapter, null);//大概要考虑一下
            //整个acitvity布局
            vh.ll_room_Data = convertView.findViewById(R.id.ll_room_Data);//点击显示一下
            //具体内容Holder和赋值
            vh.tv_giftContent = convertView.findViewById(R.id.tv_giftContent);
            vh.tv_RatePlanName = convertView.findViewById(R.id.tv_RatePlanName);
            vh.tv_AddBed = convertView.findViewById(R.id.tv_AddBed);
            //预定
            vh.ll_reserve = convertView.findViewById(R.id.ll_reserve);
            vh.tv_AverageRate = convertView.findViewById(R.id.tv_AverageRate);//标价：
            vh.tv_warrant = convertView.findViewById(R.id.tv_warrant);
            vh.tv_changeRule = convertView.findViewById(R.id.tv_changeRule);
            vh.btn_reserve = convertView.findViewById(R.id.but_reserve);
            // Saved from the freshly inflated button before any sold-out color can be applied, so
            // the else branch below can restore it on a recycled row.
            vh.reserveBackground = vh.btn_reserve.getBackground();
            vh.img_roomPicture = convertView.findViewById(R.id.img_roomPicture);
            //这里先不加载网络图片
            convertView.setTag(vh);
        } else {
            // A recycled row keeps the texts, colors and listeners of the plan it last showed
            // until the code below overwrites them.
            vh = (Holder) convertView.getTag();
        }

        // With null data the row is returned unbound, though getCount reports 0 in that case.
        if (data != null) {
            //网络图片加载
            if (list != null && !list.isEmpty() && listRoomNumber != null) {
                // The image is set only when both lists were given and the hotel has room
                // pictures. The room id is turned into a string by concatenation.
                vh.img_roomPicture.setImageUrl(getRoomImage(""+data.getRoomId()), application.getImageLoader());//上面获取相应的列表
            }

            //初始化被点击的数据
            ratePlansData = data.getRatePlans().get(position);

            // Gift text is the first gift's content in parentheses, for example "(breakfast)" from
            // content "breakfast"; no gifts or null content gives the placeholder. The extra-bed
            // fee reads the first nightly rate, where null or -1 means no extra bed and 50 gives
            // the fee label with 50.
            if (ratePlansData != null) {
                //赠送(数据)
                vh.tv_giftContent.setText(ratePlansData.getGifts() != null && !ratePlansData.getGifts().isEmpty() ? ratePlansData.getGifts().get(0).getGiftContent() != null ? "(" + ratePlansData.getGifts().get(0).getGiftContent() + ")" : "(服务详情：敬请期待)" : "(服务详情：敬请期待)");
                //房型(数据)
                vh.tv_RatePlanName.setText(ratePlansData.getRatePlanName().isEmpty() ? "无" : ratePlansData.getRatePlanName());

                //加床(数据)
                vh.tv_AddBed.setText(ratePlansData.getNightlyRates().isEmpty() ? "" : ratePlansData.getNightlyRates().get(0).getAddBed() == null ? "不可加床" : (ratePlansData.getNightlyRates().get(0).getAddBed() == -1) ? "不可加床" : "加床费：" + ratePlansData.getNightlyRates().get(0).getAddBed().toString());

                //显示的数字
                vh.tv_AverageRate.setText(ratePlansData.getAverageRate() == null ? "￥" : "￥" + ratePlansData.getAverageRate().toString());

                // A null change rule throws in the switch. Values not listed there give null text.
                vh.tv_changeRule.setText(getChangeRules(getPlanChangeRule(ratePlansData)));

                //设定无法预定
                if (!ratePlansData.isStatus()) {
                    // The button background is replaced by a plain color here, which is why the
                    // original drawable was saved in the holder.
                    vh.btn_reserve.setBackgroundColor(activity.getResources().getColor(soldOutColor));
                    vh.tv_AverageRate.setTextColor(activity.getResources().getColor(soldOutColor));
                    vh.btn_reserve.setEnabled(false);
                    vh.btn_reserve.setFocusable(false);
                    vh.btn_reserve.setText("订完");
                } else {
                    // A recycled row may have shown a sold-out plan.
                    vh.btn_reserve.setBackground(vh.reserveBackground);
                    // Resets a row recycled from a sold-out plan: original background, enabled,
                    // and the reserve label.
                    vh.btn_reserve.setEnabled(true);
                    vh.btn_reserve.setText(R.string.lbl_reserve);
                }

                //一天中的指定时间，外带全日预订
                //保证金：有无；
                boolean needWarrant = false;
                // Only the first guarantee rule counts, and only when it has a week set. A null
                // date type throws in the switch, and any type other than the two cases leaves
                // needWarrant false.
                if (ratePlansData.getGuaranteeRules() != null && !ratePlansData.getGuaranteeRules().isEmpty() && ratePlansData.getGuaranteeRules().get(0).getWeekSet() != null) {
                    switch (ratePlansData.getGuaranteeRules().get(0).getDateType()) {
                        case "CheckInDay":
                            // CheckInDay: the deposit applies when the check-in date's weekday is
                            // in the week set.
                            if (isWeekSet(ratePlansData.getGuaranteeRules().get(0).getWeekSet().toString(), fromTime)) {
                                vh.tv_warrant.setVisibility(View.VISIBLE);
                                needWarrant = true;
                            } else {
                                vh.tv_warrant.setVisibility(View.GONE);
                            }
                            break;
                        // StayDay: the stay overlaps the rule period unless it ends at or before
                        // StartDate or begins at or after EndDate. For example, with start 100,
                        // end 200, from 150 and to 160 in getTime units, it overlaps and the
                        // weekday check follows; with to 100 it does not.
                        case "StayDay":
                            //保证金是否有,若一边房型有，一边没有，判断的时候有麻烦
                            //入住时间时是否处于保证金规定时间段内，
                            if (PriceConversion.getTime(toTime) <= ratePlansData.getGuaranteeRules().get(0).getStartDate() || PriceConversion.getTime(fromTime) >= ratePlansData.getGuaranteeRules().get(0).getEndDate()) {
                                vh.tv_warrant.setVisibility(View.GONE);
                            } else {
                                // Even when the stay overlaps the period, only the weekday of the
                                // check-in date is tested, not every night of the stay.
                                if (isWeekSet(ratePlansData.getGuaranteeRules().get(0).getWeekSet().toString(), fromTime)) {
                                    vh.tv_warrant.setVisibility(View.VISIBLE);
                                    needWarrant = true;
                                } else {
                                    vh.tv_warrant.setVisibility(View.GONE);
                                }
                            }
                            break;
                    }
                } else {
                    vh.tv_warrant.setVisibility(View.GONE);
                }
                // A final copy is needed so the anonymous listeners below can capture the flag
                // computed for this row.
                final boolean warrant = needWarrant;

                // The row and its picture open the same dialog; each click rebuilds it for this
                // row's position and deposit flag.
                vh.ll_room_Data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRoomLevel(position, warrant);
                        dialog_room_RatePlans.show();
                    }
                });
                vh.img_roomPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRoomLevel(position, warrant);
                        dialog_room_RatePlans.show();
                    }
                });
                // The plan, price label and name are read again from data at click time, so the
                // click uses whatever plan is at this position then.
                vh.btn_reserve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setStartActivity(data.getRatePlans().get(position), data.getRatePlans().get(position).getAverageRate() == null ? "￥：" : "￥ " + data.getRatePlans().get(position).getAverageRate().toString(), data.getRatePlans().get(position).getRatePlanName().isEmpty() ? "无" : data.getRatePlans().get(position).getRatePlanName(), position, warrant);
                    }
                });
            }
        }
        // The same view comes back whether freshly inflated or recycled, now bound to this
        // position.
        return convertView;
    }

   /**
    * Returns the URL whose index matches the first room-number entry containing the id at either
    * slot. For example, entry "101 205" matches room id "205" through characters 4 to 6. A null
    * URL at the match, or no match, gives the first URL. An entry shorter than seven characters
    * throws unless its first three already match, and list must be at least as long as
    * listRoomNumber.
    */
   private String getRoomImage(String roomNumber){
        int i=0;
       for (;i<listRoomNumber.size();i++){
           if (roomNumber.equals(listRoomNumber.get(i).substring(0,3))){
               return list.get(i)!=null?list.get(i):list.get(0);
           }else if (roomNumber.equals(listRoomNumber.get(i).substring(4,7))){
               return list.get(i)!=null?list.get(i):list.get(0);
           }
       }
       // Reached only when no entry matched; the caller has checked that list isn't empty.
       return list.get(0);
    }

    /**
     * The change rule of the plan's first guarantee rule, "NeedSomeDay" when it has none.
     */
    private String getPlanChangeRule(HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData plan) {
        // Used both for the row's cancel text and for the change-rule extra, so both agree on the
        // NeedSomeDay default.
        return plan.getGuaranteeRules() == null || plan.getGuaranteeRules().isEmpty() ? "NeedSomeDay" : plan.getGuaranteeRules().get(0).getChangeRule();
    }

    /**
     * NoChange gives the not-cancellable label and the other three known rules give the
     * cancellable one; any other value returns null, which leaves the row text empty.
     */
    private String getChangeRules(String changeRules){
        String result = null;
        switch (changeRules){
                case "NoChange"://不可取消
                result = "不可取消";
                break;
            case "NeedSomeDay"://提前某天
                result = "允许取消";
                break;
            case "NeedCheckinTime"://在入住时间前几小时
                result = "允许取消";
                break;
            case "NeedCheckin24hour"://在入住时间前24小时
                result = "允许取消";
                break;
        }
        return result;
    }

    //这里可能需要改一改
    private void showRoomLevel(int positions, final boolean warrant) {
        // Must run first so that text_dialog and grid_image exist before the room grid's click
        // listener below can use them.
        initImageDialog();
        // A new dialog and a new view on every call, so nothing from the last plan opened carries
        // over.
        dialog_room_RatePlans = new AlertDialog.Builder(activity).create();
        View view_room = inflater.inflate(R.layout.hotel_room_subscribe_level, null);
        dialog_room_RatePlans.setView(view_room);
        dialog_room_RatePlans.setCanceledOnTouchOutside(true);// 触摸对话框之外自动关闭对话框

        TextView tv_hotelshop = view_room.findViewById(R.id.tv_hotelshop);
        imgBtn_close_type =  view_room.findViewById(R.id.imgBtn_close_type);

        TextView tv_comments = view_room.findViewById(R.id.tv_comments);
        TextView tv_roomDescription = view_room.findViewById(R.id.tv_roomDescription);
        TextView tv_Broadnet = view_room.findViewById(R.id.tv_Broadnet);

        TextView tv_PaymentType = view_room.findViewById(R.id.tv_PaymentType);
        TextView tv_RatePlanName = view_room.findViewById(R.id.tv_RatePlanName);
        TextView tv_Description = view_room.findViewById(R.id.tv_Description);
        TextView tv_TypeCode = view_room.findViewById(R.id.tv_TypeCode);
        TextView tv_Descriptions = view_room.findViewById(R.id.tv_Descriptions);
        TextView tv_GuaranteeType_Time = view_room.findViewById(R.id.tv_GuaranteeType_Time);
        TextView tv_ChangeRule = view_room.findViewById(R.id.tv_ChangeRule);
        TextView tv_GiftContent = view_room.findViewById(R.id.tv_GiftContent);
        TextView tv_gifts_Description = view_room.findViewById(R.id.tv_gifts_Description);
        TextView tv_GiftTypes_Time = view_room.findViewById(R.id.tv_GiftTypes_Time);
        TextView tv_AverageRate = view_room.findViewById(R.id.tv_AverageRate);//标价：
        TextView tv_warrant = view_room.findViewById(R.id.tv_warrant);
        Button but_reserve = view_room.findViewById(R.id.but_reserve);//预定
        ListView lv_valueAdds = view_room.findViewById(R.id.lv_valueAdds);
        GridView grid_room = view_room.findViewById(R.id.grid_room);
        //设置数据
        if (data != null) {
            // The dialog reads the plan at the clicked position again from data rather than
            // reusing the row's field.
            HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData ratePlansData = data.getRatePlans().get(positions);
            tv_roomDescription.setText(data.getDescription() != null ? data.getDescription() : "敬请期待...");
            // getBroadnet switches on the value, so a null broadnet throws here.
            tv_Broadnet.setText(getBroadnet(data.getBroadnet()));
            if (ratePlansData != null) {
                tv_comments.setText(data.getComments() != null ? data.getComments() : "敬请期待...");
                // The payment type must be non-null; "SelfPay" gives the pay-at-front-desk label
                // and any other non-empty value the prepaid label.
                tv_PaymentType.setText(ratePlansData.getPaymentType().isEmpty() ? "无" : "SelfPay".equals(ratePlansData.getPaymentType().toString()) ? "前台现付" : "预付");
                tv_RatePlanName.setText(ratePlansData.getRatePlanName().isEmpty() ? "无" : ratePlansData.getRatePlanName());
                if (ratePlansData.getBookingRules() != null) {
                    // With booking rules present, an empty list gives empty texts; otherwise the
                    // first rule's description and type code are shown.
                    tv_Description.setText(ratePlansData.getBookingRules().isEmpty() ? "" : ratePlansData.getBookingRules().get(0).getDescription() == null ? "" : ratePlansData.getBookingRules().get(0).getDescription().toString());
                    tv_TypeCode.setText(ratePlansData.getBookingRules().isEmpty() ? "" : getTypeCode(ratePlansData.getBookingRules().get(0).getTypeCode()));
                } else {
                    tv_Description.setText("无内容");
                    tv_TypeCode.setVisibility(View.VISIBLE);
                }

                if (ratePlansData.getGuaranteeRules() != null) {
                    // With a non-empty list, the first rule's description must be non-null, as
                    // toString is called on it.
                    tv_Descriptions.setText(ratePlansData.getGuaranteeRules().isEmpty() ? "" : ratePlansData.getGuaranteeRules().get(0).getDescription().toString());
                    // "FirstNightCost" gives the first-night guarantee label; any other type gives
                    // the full-amount label.
                    tv_GuaranteeType_Time.setText(ratePlansData.getGuaranteeRules().isEmpty() ? "" : "FirstNightCost".equals(ratePlansData.getGuaranteeRules().get(0).getGuaranteeType()) ? "首晚房费担保" : "全额房费担保");
                    // Uses the long getChangeRule wording, not the short row labels; an unknown
                    // rule shows the no-change text.
                    tv_ChangeRule.setText(ratePlansData.getGuaranteeRules().isEmpty() ? "" : getChangeRule(ratePlansData.getGuaranteeRules().get(0).getChangeRule()));
                } else {
                    tv_Descriptions.setText("无内容");
                    tv_GuaranteeType_Time.setVisibility(View.VISIBLE);
                    tv_ChangeRule.setVisibility(View.VISIBLE);
                }
                if (ratePlansData.getGifts() != null) {
                    tv_GiftContent.setText(ratePlansData.getGifts().isEmpty() || ratePlansData.getGifts().get(0).getGiftContent() == null ? "" : ratePlansData.getGifts().get(0).getGiftContent().toString());
                    tv_gifts_Description.setText(ratePlansData.getGifts().isEmpty() ? "" : ratePlansData.getGifts().get(0).getDescription() == null ? "" : ratePlansData.getGifts().get(0).getDescription().toString());
                    // Missing gifts or a null gift type both fall back to the "other" gift label;
                    // known codes go through getGiftTypes.
                    tv_GiftTypes_Time.setText(ratePlansData.getGifts().isEmpty() ? "送礼类型：其它" : ratePlansData.getGifts().get(0).getGiftTypes() == null ? "送礼类型：其它" : getGiftTypes(ratePlansData.getGifts().get(0).getGiftTypes().toString()));
                } else {
                    tv_GiftContent.setText("无服务");
                    tv_gifts_Description.setVisibility(View.VISIBLE);
                    tv_GiftTypes_Time.setVisibility(View.VISIBLE);
                }

                // Unlike the row, a non-null price gets a space after the currency sign.
                tv_AverageRate.setText(ratePlansData.getAverageRate() == null ? "￥：" : "￥ " + ratePlansData.getAverageRate().toString());
                //设定无法预定
                if (!ratePlansData.isStatus()) {
                    but_reserve.setBackgroundColor(activity.getResources().getColor(soldOutColor));
                    tv_AverageRate.setTextColor(activity.getResources().getColor(soldOutColor));
                    but_reserve.setEnabled(false);
                    but_reserve.setFocusable(false);
                    but_reserve.setText("订完");
                }
                // The flag that this plan's row was bound with.
                if (warrant) {
                    tv_warrant.setVisibility(View.VISIBLE);
                } else {
                    tv_warrant.setVisibility(View.GONE);
                }

                // Mode 1 builds a four-per-screen-width thumbnail grid from the shared image list,
                // tagged with application.getRoom().
                setGridView(grid_room, introduceAdapterRoom, null, application.getRoom(), list, 1);
                // Logs the image list and its size, writing 0 when it is null.
                Log.d("HotelRoomSubscribe", "数据有没有"+list+"这里面呢？"+list+"----"+(list == null ? 0 : list.size()));
                if (ratePlansData != null) {
                    // A new value-adds adapter is built for this plan on every dialog opening.
                    HotelRoomValueAddsAdapter hotelRoomValueAdds = new HotelRoomValueAddsAdapter(activity, ratePlansData);
                    lv_valueAdds.setAdapter(hotelRoomValueAdds);
                } else {
                    lv_valueAdds.setVisibility(View.GONE);
                }
            }
        }

        // Any thumbnail opens the glance dialog filled with the whole image list in mode 0; the
        // clicked position is not passed on.
        grid_room.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setGridView(grid_image, null, hotelImagePageAdapter, 0, list, 0);
                text_dialog.show();
            }
        });

        // Dismisses the detail dialog before launching, then starts with the same plan, price and
        // deposit flag the dialog showed.
        but_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_room_RatePlans.dismiss();
                setStartActivity(data.getRatePlans().get(positions), data.getRatePlans().get(positions).getAverageRate() == null ? "￥：" : "￥ " + data.getRatePlans().get(positions).getAverageRate().toString(), data.getRatePlans().get(positions).getRatePlanName().isEmpty() ? "无" : data.getRatePlans().get(positions).getRatePlanName(), positions, warrant);
            }
        });

        // The dialog title is a fixed label set after the data is bound.
        tv_hotelshop.setText("房间详情");

        // The close button only dismisses the dialog; the next click on a row builds a new one.
        imgBtn_close_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_room_RatePlans.dismiss();
            }
        });
    }

    /**
     * The plan goes in a bundle as a Serializable under "RoomSubscribe", and the stay details and
     * labels go in as plain extras. The change-rule extra uses getPlanChangeRule, so a plan
     * without guarantee rules sends "NeedSomeDay".
     */
    private void setStartActivity(HotelRoomDataList.RoomDataList.HotelsList.RoomsData.RatePlansData data, String averageRate, String ratePlanName, int position, boolean warrant) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RoomSubscribe", data);
        intent.putExtras(bundle);
        intent.setClass(activity, HotelReserveActivity.class);
        intent.putExtra(City, city);
        intent.putExtra(HotelName, hotelName);
        intent.putExtra(FromTime, fromTime);
        intent.putExtra(ToTime, toTime);
        intent.putExtra(SeveralDays, severalDays);
        intent.putExtra(RoomName, roomName);
        intent.putExtra(Warrant, warrant);
        intent.putExtra(Position, position);
        intent.putExtra(AverageRate, averageRate);
        intent.putExtra(RatePlanName, ratePlanName);
        intent.putExtra(ChangeRule, getPlanChangeRule(data));
        // Started from the adapter's activity, with the shared intent holding only this call's
        // values for every key it writes.
        activity.startActivity(intent);
    }

    //图片浏览对话框
    private void initImageDialog() {
        // Built fresh on each showRoomLevel call; btn_back and grid_image are the fields that the
        // room grid's listener fills and shows.
        text_dialog = new AlertDialog.Builder(activity).create();
        View text_dialog_view = activity.getLayoutInflater().inflate(R.layout.hotel_image_glance_over, null);
        text_dialog.setView(text_dialog_view);
        text_dialog.setCanceledOnTouchOutside(true);// 触摸对话框之外自动关闭对话框
        btn_back = text_dialog_view.findViewById(R.id.btn_back);
        grid_image = text_dialog_view.findViewById(R.id.grid_image);
        // Back only dismisses, so reopening from the room grid refills the grid through
        // setGridView.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_dialog.dismiss();
            }
        });
    }
    /**
     * Caches one row's views; reserveBackground holds the button's inflated background so it can
     * be restored after sold-out styling.
     */
    public class Holder {
        private LinearLayout ll_reserve;
        private LinearLayout ll_room_Data;
        private TextView tv_giftContent, tv_RatePlanName, tv_AddBed, tv_AverageRate, tv_warrant, tv_changeRule;
        private Button btn_reserve;
        private Drawable reserveBackground;
        private NetworkImageView img_roomPicture;
    }

    //    GiftsData 的判断
    private String getGiftTypes(String GiftTypes) {
        // Codes "1" to "7" map to labels, and any other code keeps this default; a null code
        // throws in the switch.
        String giftType = "送礼类型：其他";
        switch (GiftTypes) {
            case "1":
                giftType = "送礼类型：送餐相关";
                break;
            case "2":
                giftType = "送礼类型：延迟退房";
                break;
            case "3":
                giftType = "送礼品";
                break;
            case "4":
                giftType = "送礼类型：设施服务（如免费健身、送洗衣等）";
                break;
            case "5":
                giftType = "送礼类型：免费接站/接机";
                break;
            case "6":
                giftType = "送礼类型：送折扣/抵扣券";
                break;
            case "7":
                giftType = "送礼类型：送旅游/门票";
                break;
        }
        return giftType;
    }


    /**
     * WeekSet is a comma-separated list of 1 to 7, with 1 for Monday and 7 for Sunday, matched
     * against the weekday character from PriceConversion.getWeek. For example, "1,3,7" with a
     * Wednesday date returns true. Entries with spaces around them match no case.
     */
    private boolean isWeekSet(String WeekSet, String Date) {
        // Splits on bare commas, so "1, 3" gives " 3", which matches no case.
        String[] weekSets = WeekSet.split(",");
        boolean matched = false;
        // Computed once here and compared with each entry below.
        String week = PriceConversion.getWeek(Date);
        // Scanning continues after a match, and the result is true if any entry matches the date's
        // weekday.
        for (int i = 0; i < weekSets.length; i++) {
            switch (weekSets[i]) {
                case "1":
                    if ("一".equals(week)) {
                        matched = true;
                    }
                    break;
                case "2":
                    if ("二".equals(week)) {
                        matched = true;
                    }
                    break;
                case "3":
                    if ("三".equals(week)) {
                        matched = true;
                    }
                    break;
                case "4":
                    if ("四".equals(week)) {
                        matched = true;
                    }
                    break;
                case "5":
                    if ("五".equals(week)) {
                        matched = true;
                    }
                    break;
                case "6":
                    if ("六".equals(week)) {
                        matched = true;
                    }
                    break;
                case "7":
                    if ("日".equals(week)) {
                        matched = true;
                    }
                    break;
            }
        }
        return matched;
    }

    /**
     * Codes "0" to "4" map to labels, and any other value keeps the default none label; a null
     * value throws in the switch.
     */
    private String getBroadnet(String broadnet) {
        String result = "无";
        switch (broadnet) {
            case "0":
                result = "无";
                break;
            case "1":
                result = "免费宽带";
                break;
            case "2":
                result = "收费宽带";
                break;
            case "3":
                result = "免费WIFI";
                break;
            case "4":
                result = "收费WIFI";
                break;
        }
        return result;
    }

    public String getTypeCode(String TypeCode) {
        // The first of five known codes that matches gives its notice; unknown or null codes give
        // an empty string, since equals is called on the constants.
        return "NeedNationality".equals(TypeCode) ? "务必提供客人国籍 " : "PerRoomPerName".equals(TypeCode) ? "您预订了N间房，请您提供不少于N的入住客人姓名" : "ForeignerNeedEnName".equals(TypeCode) ? "此酒店要求外宾务必留英文拼写 " : "RejectCheckinTime".equals(TypeCode) ? "几点到几点酒店不接受预订 , 此处校验的是下单时的预订时间 " : "NeedPhoneNo".equals(TypeCode) ? "务必提供客人手机号" : "";
    }

    public String getChangeRule(String ChangeRule) {
        // Null-safe for the same reason; an unknown or null rule gets the same text as NoChange.
        return "NoChange".equals(ChangeRule) ? "不允许变更取消 " : "NeedSomeDay".equals(ChangeRule) ? "允许变更/取消,需在入住之前通知" : "NeedCheckinTime".equals(ChangeRule) ? "允许变更/取消,需在最早到店时间之前几小时通知" : "NeedCheckin24hour".equals(ChangeRule) ? "允许变更/取消,需在到店日期的24点之前几小时通知" : "不允许变更取消 ";
    }

    /**
     * 设置GridView样式
     */
    public void setGridView(GridView gridView, HotelRoomIntroduceAdapter introduceAdapter, HotelImagePageAdapter imaAdapter, int tag, List<String> lists, int mode) {
        // The screen width in pixels sets both the grid width and the column width below.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int NUM, count;
        LinearLayout.LayoutParams layoutParams;
        // Mode 1 sizes the room thumbnails at four per screen width; any other mode sizes each
        // image to the full screen width.
        if (mode == 1) {
            NUM = 4;
            HotelRoomIntroduceAdapter roomIntroduceAdapter = new HotelRoomIntroduceAdapter(activity, tag, lists);
            count = roomIntroduceAdapter.getCount();//该gridView子项数目的总个数
            gridView.setAdapter(roomIntroduceAdapter);//一条线有N个
            // Width is the screen width times count over 4; for example, 1080 px with 6 items
            // gives 1620 px and 270 px columns.
            layoutParams = new LinearLayout.LayoutParams((dm.widthPixels * count) / NUM, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            NUM = 1;
            HotelImagePageAdapter hotelImagePageAdapter = new HotelImagePageAdapter(activity, lists);
            count = hotelImagePageAdapter.getCount();//该gridView子项数目的总个数
            gridView.setAdapter(hotelImagePageAdapter);//一条线有N个
            // Full-width pages; for example, 3 images on a 1080 px screen give a 3240 px wide grid
            // with 1080 px columns.
            layoutParams = new LinearLayout.LayoutParams((dm.widthPixels * count) / NUM, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // These params require the GridView to sit in a LinearLayout in both dialog layouts.
        gridView.setLayoutParams(layoutParams);//设置GridView的布局
        gridView.setColumnWidth(dm.widthPixels / NUM);//每个NUM各项目的宽度
        // NO_STRETCH keeps each column at the set width, so count columns fill exactly the
        // computed grid width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        // The column count equals the item count, so every item sits in one row.
        if (count <= 3) {
            gridView.setNumColumns(count);
        } else {
            gridView.setNumColumns(count);
        }
    }
}
