package com.dalmenex.utils;

public class SwitchUtils {
    /** 比赛状态: 0 未开赛, 1 进行中, 2 已结束. */
    public static String getCompetitionStates(int status) {
        switch (status) {
            case 0:
                return "未开赛";
            case 1:
                return "进行中";
            case 2:
                return "已结束";
            default:
                return "";
        }
    }
}
