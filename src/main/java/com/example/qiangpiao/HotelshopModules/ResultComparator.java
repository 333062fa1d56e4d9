package com.example.qiangpiao.HotelshopModules;

import com.example.qiangpiao.DataEncapsulation.HotelHotelsDataList;

import java.util.Comparator;

/**
 * Sorts hotels by star rate when position is 1 and by lowest rate when it is 3. Descending order
 * unless setASC(true) is called.
 */
public class ResultComparator implements Comparator<HotelHotelsDataList> {

    private boolean isASC; //默认降序
    private int position;
    private String nowTime;
    /**
     * Positions other than 1 and 3 leave this unchanged, so compare returns the previous call's
     * value, 0 on first use.
     */
    private int result ;

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setASC(boolean ASC) {
        this.isASC = ASC;
    }

    @Override
    public int compare(HotelHotelsDataList in1, HotelHotelsDataList in2) {

        if (isASC) {//升序
            switch (position) {
                case 1:
                    result = in1.getDetail().getStarRate() - in2.getDetail().getStarRate() ;
                    break;
                case 3:
                    result = in1.getLowRate() - in2.getLowRate() ;
                    break;
            }
        } else {//降序
            switch (position) {
                case 1:
                    result = in2.getDetail().getStarRate() - in1.getDetail().getStarRate() ;
                    break;
                case 3:
                    result = in2.getLowRate() - in1.getLowRate() ;
                    break;
            }
        }
        return result;
    }
}
