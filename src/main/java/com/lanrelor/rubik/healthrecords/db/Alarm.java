package com.lanrelor.rubik.healthrecords.db;

/**
 * alarm.db 中 alarm 表的一行：一条服药提醒。timeString 为逗号分隔的 "HH:mm"，rate 为间隔天数，
 * isOpen 为 "1" 开 / "0" 关，userFlag 为每个时间点的提醒标记（"1," 或 "0,"）。
 */
public class Alarm {
    public int id;
    public String userId;
    public String drugName;
    public String startDay;
    public String nextDay;
    public String timeString;
    public String rate;
    public String isOpen;
    public String userFlag;
}
