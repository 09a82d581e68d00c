/*
 * Holds a snapshot of local calendar fields, taken from the system clock, in public fields and
 * formats them as zero-padded strings or packed integers. getInfo reads the current instant, and
 * getInfoEx reads that instant shifted by a millisecond offset. Both fill the same fields that
 * every formatter reads, so an instance built with plain new formats the default zero values.
 */
package mitetra.rtiai.util.common;

import java.util.Calendar;

public class DayInfo {
	public int year;
	public int month;
	public int day;
	public int hour;
	/**
	 * Calendar.MONTH value, zero-based, so every formatter adds 1 before printing it.
	 */
	public int minite;
	public int second;
	public long now;
	/**
	 * Day of week with Monday as 1 through Sunday as 7, not Calendar's Sunday-first numbering.
	 */
	public int wk;
	/**
	 * Minutes since midnight; for example 13:05 gives 13*60+5 = 785.
	 */
	public int timeCount;
	public int dayOfYear=0;


	public String getLongDate()
	{
		return year+"-"+getTime(month+1)+"-"+getTime(day)+" "+getTime(hour)+":"+getTime(minite)+":"+getTime(second);
	}
	
	public String getDate()
	{
		return year+"-"+getTime(month+1)+"-"+getTime(day);
	}
	
	public String getDay()
	{
		return ""+getDayEx();
	}
	
	public int getDayEx()
	{
		// Packs the date into one decimal number; month index 2 and day 5 give a value ending in
		// 0305, with the year in the higher digits.
		return year*10000+(month+1)*100+day;
	}

	public int getIntDate()
	{
		return year*10000+(month+1)*100+day;
	}
	public int getIntTime()
	{
		return hour*10000+minite*100+second;
	}
	public String getTime()
		{
			return getTime(hour)+":"+getTime(minite)+":"+getTime(second);
		}
	
	/**
	 * Same fields as getLongDate with no separators, so a four-digit year yields 14 digits.
	 */
	public String getLongDateEx()
	{
		return year+""+getTime(month+1)+""+getTime(day)+getTime(hour)+getTime(minite)+getTime(second);
	}
	
	public static DayInfo getInfo()
	{
		DayInfo model=new DayInfo();
		long now=System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(now);
	

		model.year=calendar.get(Calendar.YEAR);
		model.month=calendar.get(Calendar.MONTH);
		model.day=calendar.get(Calendar.DAY_OF_MONTH);
		model.hour=calendar.get(Calendar.HOUR_OF_DAY);
		model.minite=calendar.get(Calendar.MINUTE);
		model.second=calendar.get(Calendar.SECOND);
		model.wk=calendar.get(Calendar.DAY_OF_WEEK);
		model.dayOfYear=calendar.get(Calendar.DAY_OF_YEAR);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so after the decrement Sunday is 0 and
		// Monday is 1.
		model.wk--;
		model.now=now;
		model.timeCount=model.hour*60+model.minite;
		// Sunday counts as day 7
		if(model.wk==0)model.wk=7;

		return model;

	}
	
	
	/**
	 * time is a millisecond offset added to the current clock; as an int it spans only about ±24.8
	 * days (2^31 ms).
	 */
	public static DayInfo getInfoEx(int time)
	{
		DayInfo model=new DayInfo();
		long now=System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time+now);
	

		model.year=calendar.get(Calendar.YEAR);
		model.month=calendar.get(Calendar.MONTH);
		model.day=calendar.get(Calendar.DAY_OF_MONTH);
		model.hour=calendar.get(Calendar.HOUR_OF_DAY);
		model.minite=calendar.get(Calendar.MINUTE);
		model.second=calendar.get(Calendar.SECOND);
		model.wk=calendar.get(Calendar.DAY_OF_WEEK);
		model.wk--;
		model.now=time+now;
		model.timeCount=model.hour*60+model.minite;
		model.dayOfYear=calendar.get(Calendar.DAY_OF_YEAR);
		if(model.wk==0)model.wk=7;

		return model;

	}
	/**
	 * Pads values below 10 with a leading "0", so 7 becomes "07" and 12 stays "12".
	 */
	public static String getTime(int time)
	{
		if(time<10)
		{
			return "0"+time;
		}
		else
		{
			return ""+time;
		}
	}
	
}
