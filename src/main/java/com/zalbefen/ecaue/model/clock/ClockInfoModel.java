package com.zalbefen.ecaue.model.clock;

/**
 * Plain row holder whose public fields are named after the clock table columns and are copied one
 * to one by ClockInfoManager.
 */
public class ClockInfoModel {

	/**
	 * Only MId and MFlag are set explicitly. The other ints default to 0 and the strings to null,
	 * and null strings are stored as SQL NULL.
	 */
	public ClockInfoModel()
	{
		MId=0;
		MFlag=0;
	}
	public  int MId;//id
    public int MFlag;
    public int MClass;//在班里的上课程位置
    public int MType;//学期类型（小学，初中高中等
    public int MYear;//开课时间
    public int MMonth;//取得月分
    public int MDay;//当前天
    public int MHour;//XXX时
    public int MMinite;//取得XXX 分
    public int MSecond;//秒
    public int MYearEx;//课程的开始时间
    public int MMonthEx;//课程的开始XX
    public int MDayEx;//课程开始XX
    public int MHourEx;//课程开始XX
    public int MMiniteEx;//课程开始XX
    public int MSecondEx;//课程开始XX
    public int MWKDay;//一周XXX
    public String MTitle;//标题
    public String MDes;//主要内容
    /**
     * ClockInfoManager writes 1 for open and -1 for closed.
     */
    public int MStatus;
    /**
     * Minutes since midnight, filled in by ClockInfoManager on save.
     */
    public int MTimeCount;
    public int MInterver;
    public int MCurren;		//1正在执行的事件 0 没有
    public int MShock;		//是否震动
    public int MMusicIndex;	
    public String MMusicName;
    public String MInfo;
    /**
     * 闹钟允许响应的次数
     */
    public int MClockCount;
    /**
     *  闹钟当前响应的次数
     */
    public int MCurrenClockCount;
    
    /**
     * 响应的时长,0永远响应，单位分钟
     */
    public int MClockTimeLong;
    /**
     * 闹钟播放方式0顺序播放1单曲播放2随机播放
     */
    public int MMusicPlayType;
    /**
     * 音乐id
     */
    public int MMusicID;
    
    /**
     * 从属于某一个行为
     */
    public int MActionID;
    
    /**
     * 是否提前播报
     */
    public int MIsTiQian;
    
    /**
     * 提前多长时间
     */
    public int MTiQianTime;
    
}
