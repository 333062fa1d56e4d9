/*
 * RecyclerView row holder that makes its whole item view clickable and reports each click, with
 * the position from getPosition, through the HotelAdapterInter callback. With a null callback a
 * click does nothing.
 */
package com.example.qiangpiao.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.qiangpiao.InterfaceTool.HotelAdapterInter;

public class HotelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private HotelAdapterInter callBack;

    public HotelViewHolder(View itemView, HotelAdapterInter callBack){
        super(itemView);
        this.callBack = callBack;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(this.callBack != null){
            this.callBack.returnData(view, getPosition());
        }
    }
}
