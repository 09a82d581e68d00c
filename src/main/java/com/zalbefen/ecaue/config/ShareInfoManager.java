/*
 * Saves and reads back user, account, window, counter and date values so they last across runs;
 * callers use the static methods with any Context. Most setter/getter pairs go through
 * SharedConfig.getInstance(context) with a fixed key and wrap each call in a catch-all that prints
 * the stack trace, so failures never reach the caller and a getter falls back to a hard-coded
 * value. isHuaiYuan and the YueJing and PaiLuan date pairs instead open the private
 * SharedPreferences file named config directly, commit each write synchronously and catch nothing.
 * A setter and its getter are tied only by the key string they share. The class keeps no state of
 * its own.
 */
package com.zalbefen.ecaue.config;

import android.content.Context;
import android.content.SharedPreferences;

import mitetra.rtiai.util.common.SharedConfig;

/**
 * Holds only static methods and no fields, so it is never instantiated. Each call fetches its
 * store again from the given Context.
 */
public class ShareInfoManager {
	/**
	 * Returns the int stored under UsingSkType. Both a missing key and an exception give 0, so a
	 * stored 0 cannot be told apart from a failure.
	 */
	public static int getSkType(Context context){
		int info = 0;
		try{
			info = SharedConfig.getInstance(context).getIntValue("UsingSkType", 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}

    /**
     * Writes the UsingSkType key that getSkType reads. An exception is printed and swallowed, so
     * the caller gets no sign that the value was not stored.
     */
    public static void setSkType(Context context,int sktype) {
        try{
            SharedConfig.getInstance(context).setIntValue("UsingSkType", sktype);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pairs with getIsOnlineModify through the User_IsOnlineModify key.
     */
    public static void setIsOnlineModify(Context context,boolean isonline) {
        try{
            SharedConfig.getInstance(context).setBooleanValue("User_IsOnlineModify", isonline);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when User_IsOnlineModify was never written and when SharedConfig throws.
     */
    public static boolean getIsOnlineModify(Context context) {
        boolean info = false;
        try{
            info = SharedConfig.getInstance(context).getBooleanValue("User_IsOnlineModify", false);
        }catch(Exception e){
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Writes the User_IsInputPwd flag that getIsInputPwd reads back.
     */
    public static void setIsInputPwd(Context context,boolean isinput) {
        try{
            SharedConfig.getInstance(context).setBooleanValue("User_IsInputPwd", isinput);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns false both for a missing User_IsInputPwd key and on any exception.
     */
    public static boolean getIsInputPwd(Context context){
        boolean info = false;
        try{
            info = SharedConfig.getInstance(context).getBooleanValue("User_IsInputPwd", false);
        }catch(Exception e){
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Passes pwd to SharedConfig under User_LockPwd, the key getLockPwd reads.
     */
    public static void setLockPwd(Context context,String pwd) {
        try{
            SharedConfig.getInstance(context).setStringValue("User_LockPwd", pwd);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Falls back to an empty string on a missing key or an exception, so an empty result also
     * means nothing was stored.
     */
    public static String getLockPwd(Context context){
        String info = "";
        try{
            info = SharedConfig.getInstance(context).getStringValue("User_LockPwd", "");
        }catch(Exception e){
            e.printStackTrace();
        }
        return info;
    }

	/**
	 * Stores the height under WindowHeight, which getWindowHeight reads with a fallback of 480.
	 */
	public static void setWindowHeight(Context context,int wndheight) {
		try{
			SharedConfig.getInstance(context).setIntValue("WindowHeight", wndheight);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static int getWindowHeight(Context context){
		// The 480 here and the default argument below must match: the first is returned on an
		// exception, the second when the key is absent. Changing only one makes the two fallbacks
		// differ.
		int info = 480;
		try{
			info = SharedConfig.getInstance(context).getIntValue("WindowHeight", 480);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Stores the width under WindowWidth for getWindowWidth.
	 */
	public static void setWindowWidth(Context context,int wndWidth) {
		try{
			SharedConfig.getInstance(context).setIntValue("WindowWidth", wndWidth);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static int getWindowWidth(Context context){
		// As with the height, 320 is used both as the exception fallback and as the missing-key
		// default, so both paths return 320.
		int info = 320;
		try{
			info = SharedConfig.getInstance(context).getIntValue("WindowWidth", 320);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Writes User_Money. This is a different key from lastMoney, which setlastMoney writes, so
	 * updating one leaves the other unchanged.
	 */
	public static void setUserMoney(Context context,int money) {
		try{
			SharedConfig.getInstance(context).setIntValue("User_Money", money);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns the int under User_Money, or 0 when it is absent or SharedConfig throws.
	 */
	public static int getUserMoney(Context context){
		int money = 0;
		try{
			money = SharedConfig.getInstance(context).getIntValue("User_Money", 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		return money;
	}

	/**
	 * Reads "User_JiFen", which is separate from "User_Money".
	 */
	public static int getUserJiFen(Context context){
		int jiFen = 0;
		try{
			jiFen = SharedConfig.getInstance(context).getIntValue("User_JiFen", 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jiFen;
	}

	/**
	 * Writes the User_JiFen key that getUserJiFen reads, with the same swallow-and-print handling
	 * as the other setters.
	 */
	public static void setUserJiFen(Context context,int jiFen) {
		try{
			SharedConfig.getInstance(context).setIntValue("User_JiFen", jiFen);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The method is named setUseAddr, but it writes User_UserAddr, the key getUserAddr reads, so
	 * the pair still round-trips. A rename must keep the key string.
	 */
	public static void setUseAddr(Context context,String addr) {
		try{
			SharedConfig.getInstance(context).setStringValue("User_UserAddr", addr);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when User_UserAddr is missing or the read throws.
	 */
	public static String getUserAddr(Context context){
		String info = "";
		try{
			info = SharedConfig.getInstance(context).getStringValue("User_UserAddr", "");
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Stores the email under User_Email for getUserEmail.
	 */
	public static void setUserEmail(Context context,String email) {
		try{
			SharedConfig.getInstance(context).setStringValue("User_Email", email);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Empty string on a missing key or an exception.
	 */
	public static String getUserEmail(Context context){
		String info = "";
		try{
			info = SharedConfig.getInstance(context).getStringValue("User_Email", "");
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Writes the User_IsLock flag that getIsLock reads.
	 */
	public static void setIsLock(Context context,boolean isLock) {
		try{
			SharedConfig.getInstance(context).setBooleanValue("User_IsLock", isLock);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when User_IsLock is absent or the read fails.
	 */
	public static boolean getIsLock(Context context){
		boolean info = false;
		try{
			info = SharedConfig.getInstance(context).getBooleanValue("User_IsLock", false);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}

    /**
     * The key ends in _e. getIsBack repeats the suffix exactly, and both must change together or
     * the stored flag stops being found.
     */
    public static void setIsBack(Context context,boolean isBack) {
        try{
            SharedConfig.getInstance(context).setBooleanValue("User_IsBack_e", isBack);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a missing User_IsBack_e key and on an exception.
     */
    public static boolean getIsBack(Context context){
        boolean info = false;
        try{
            info = SharedConfig.getInstance(context).getBooleanValue("User_IsBack_e", false);
        }catch(Exception e){
            e.printStackTrace();
        }
        return info;
    }

	/**
	 * Writes the User_IsLogin flag for getIsLogin.
	 */
	public static void setIsLogin(Context context,boolean islogin) {
		try{
			SharedConfig.getInstance(context).setBooleanValue("User_IsLogin", islogin);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when User_IsLogin was never written or the read throws.
	 */
	public static boolean getIsLogin(Context context){
		boolean info = false;
		try{
			info = SharedConfig.getInstance(context).getBooleanValue("User_IsLogin", false);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}

    /**
     * Writes User_IsNoRegist_new. The _new suffix is part of the key getIsNoRegist reads.
     */
    public static void setIsNoRegist(Context context,boolean isreg) {
        try{
            SharedConfig.getInstance(context).setBooleanValue("User_IsNoRegist_new", isreg);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The two fallbacks differ here. A missing key returns true through the default argument,
     * while an exception returns false, the local starting value. So a fresh install with a
     * working store reports true.
     */
    public static boolean getIsNoRegist(Context context){
        boolean info = false;
        try{
            info = SharedConfig.getInstance(context).getBooleanValue("User_IsNoRegist_new", true);
        }catch(Exception e){
            e.printStackTrace();
        }
        return info;
    }


    /**
     * Writes User_IsNoRegistE, a key separate from User_IsNoRegist_new, so the two flags change
     * independently.
     */
    public static void setIsNoRegistE(Context context,boolean isreg) {
        try{
            SharedConfig.getInstance(context).setBooleanValue("User_IsNoRegistE", isreg);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Like getIsNoRegist: true when User_IsNoRegistE is absent, false if SharedConfig throws.
     */
    public static boolean getIsNoRegistE(Context context){
        boolean info = false;
        try{
            info = SharedConfig.getInstance(context).getBooleanValue("User_IsNoRegistE", true);
        }catch(Exception e){
            e.printStackTrace();
        }
        return info;
    }

	/**
	 * Stores the string under User_SN for getUserSN.
	 */
	public static void setUserSN(Context context, String sn)
	{
		try{
			SharedConfig.getInstance(context).setStringValue("User_SN", sn);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Returns an empty string when User_SN is missing or the read fails.
	 */
	public static String getUserSN(Context context)
	{
		String str = "";
		try{
			str = SharedConfig.getInstance(context).getStringValue("User_SN", "");
		}catch(Exception e){
			e.printStackTrace();
		}
		return str;
	}

    /**
     * Writes User_UserPwdex. The ex suffix belongs to the key that getUserPwd reads.
     */
    public static void setUserPwd(Context context, String pwd)
    {
        try{
            SharedConfig.getInstance(context).setStringValue("User_UserPwdex", pwd);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Empty string on a missing key or an exception.
     */
    public static String getUserPwd(Context context)
    {
        String str = "";
        try{
            str = SharedConfig.getInstance(context).getStringValue("User_UserPwdex", "");
        }catch(Exception e){
            e.printStackTrace();
        }
        return str;
    }

	/**
	 * Writes User_UserNoex, the key getUserNo reads.
	 */
	public static void setUserNo(Context context, String no)
	{
		try{
			SharedConfig.getInstance(context).setStringValue("User_UserNoex", no);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Returns an empty string when User_UserNoex is absent or the read throws.
	 */
	public static String getUserNo(Context context)
	{
		String str = "";
		try{
			str = SharedConfig.getInstance(context).getStringValue("User_UserNoex", "");
		}catch(Exception e){
			e.printStackTrace();
		}
		return str;
	}

    /**
     * This key starts with a lowercase user_, unlike the User_ keys above. getUserID uses the same
     * spelling, and both must be kept in step.
     */
    public static void setUserID(Context context, String id) {
        try{
            SharedConfig.getInstance(context).setStringValue("user_UserIDex", id);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
     /**
      * Returns an empty string when user_UserIDex is missing or SharedConfig throws.
      */
     public static String getUserID(Context context) {
         String str = "";
         try {
             str = SharedConfig.getInstance(context).getStringValue("user_UserIDex", "");
         } catch (Exception e) {
             e.printStackTrace();
         }
         return str;
     }
       /**
        * Writes user_Apktokenex, the key getApktoken reads.
        */
       public static void setApktoken(Context context, String token) {
           try{
               SharedConfig.getInstance(context).setStringValue("user_Apktokenex", token);
           }catch(Exception e){
               e.printStackTrace();
           }
       }
        /**
         * Empty string on a missing key or an exception.
         */
        public static String getApktoken(Context context) {
            String str = "";
            try {
                str = SharedConfig.getInstance(context).getStringValue("user_Apktokenex", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }



	/**
	 * Reads StartlastBakDay, the key setlastBakDay writes further down. Returns 0 when it is
	 * absent or on failure.
	 */
	public static int getlastBakDay(Context context){
		int info = 0;
		try{
			info = SharedConfig.getInstance(context).getIntValue("StartlastBakDay", 0);
		}catch(Exception e){
			e.printStackTrace();
		}

		return info;
	}
    /**
     * Writes lastMoney, which is kept apart from User_Money.
     */
    public static void setlastMoney(Context context,int lastMoney){
        try{
            SharedConfig.getInstance(context).setIntValue("lastMoney", lastMoney);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when lastMoney is missing or the read throws.
     */
    public static int getlastMoney(Context context){
        int info = 0;
        try{
            info = SharedConfig.getInstance(context).getIntValue("lastMoney", 0);
        }catch(Exception e){
            e.printStackTrace();
        }

        return info;
    }




	/**
	 * Writes the StartlastBakDay key read by getlastBakDay.
	 */
	public static void setlastBakDay(Context context, int lastBakDay){
		try{
			SharedConfig.getInstance(context).setIntValue("StartlastBakDay", lastBakDay);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads StartlastStatDay, returning 0 for a missing key or an exception.
	 */
	public static int getlastStatDay(Context context){
		int info = 0;
		try{
			info = SharedConfig.getInstance(context).getIntValue("StartlastStatDay", 0);
		}catch(Exception e){
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Writes StartlastStatDay for getlastStatDay.
	 */
	public static void setlastStatDay(Context context, int lastStatDay){
		try{
			SharedConfig.getInstance(context).setIntValue("StartlastStatDay", lastStatDay);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads the key StartDay, whose name does not contain Stat. setStatDay writes that same key.
	 */
	public static int getStatDay(Context context){
		int info = 0;
		try{
			info = SharedConfig.getInstance(context).getIntValue("StartDay", 0);
		}catch(Exception e){
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Writes StartDay, the key getStatDay reads.
	 */
	public static void setStatDay(Context context, int statDay){
		try{
			SharedConfig.getInstance(context).setIntValue("StartDay", statDay);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


    /**
     * Reads StartlastDay, with 0 returned when it is absent or the read fails.
     */
    public static int getlastDay(Context context){
        int info = 0;
        try{
            info = SharedConfig.getInstance(context).getIntValue("StartlastDay", 0);
        }catch(Exception e){
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Writes StartlastDay for getlastDay.
     */
    public static void setlastDay(Context context, int lastDay){
        try{
            SharedConfig.getInstance(context).setIntValue("StartlastDay", lastDay);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * Stores the string under UpdateInfo for getUpdateInfo.
	 */
	public static void setUpdateInfo(Context context,String UpdateInfo) {
		try{
			SharedConfig.getInstance(context).setStringValue("UpdateInfo", UpdateInfo);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Returns an empty string when UpdateInfo is missing or SharedConfig throws.
	 */
	public static String getUpdateInfo(Context context){
		String str = "";
		try{
			str = SharedConfig.getInstance(context).getStringValue("UpdateInfo", "");
		}catch(Exception e){
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * Returns the int under UsingCount, or 0 when it is absent or on failure.
	 */
	public static int getUsingCount(Context context){
		int info = 0;
		try{
			info = SharedConfig.getInstance(context).getIntValue("UsingCount", 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
	/**
	 * Overwrites UsingCount with the given value. Any increment has to be done by the caller with
	 * getUsingCount first.
	 */
	public static void setUsingCount(Context context, int usingcount){
		try{
			SharedConfig.getInstance(context).setIntValue("UsingCount", usingcount);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	  /**
	   * Stores the string under remark for getRemark.
	   */
	  public static void setRemark(Context context, String remark) {
	    	try {
	            SharedConfig.getInstance(context).setStringValue("remark", remark);
	    	} catch(Exception e) {
	    		e.printStackTrace();
	    	}
	    }

	    /**
	     * Empty string when remark is missing or the read throws.
	     */
	    public static String getRemark(Context context) {
	    	String str = "";
	        try {
	        	str = SharedConfig.getInstance(context).getStringValue("remark", "");
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return str;
	    }
       //省
    public static void setUseProv(Context context,String proname){
        // The setter is named setUseProv, but it writes User_UserProv, the key getUserProv reads.
        try{
            SharedConfig.getInstance(context).setStringValue("User_UserProv", proname);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Returns an empty string when User_UserProv is absent or the read fails.
     */
    public static String getUserProv(Context context){
        String str = "";
        try{
            str = SharedConfig.getInstance(context).getStringValue("User_UserProv", "");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return str;
    }
    //市
    public static void setUserCity(Context context,String cityname){
        // Writes the User_UserCity key read by getUserCity.
        try{
            SharedConfig.getInstance(context).setStringValue("User_UserCity", cityname);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Empty string on a missing key or an exception.
     */
    public static String getUserCity(Context context){
        String str = "";
        try{
            str = SharedConfig.getInstance(context).getStringValue("User_UserCity", "");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return str;
    }

    //地区
    public static void setUserArea(Context context,String areaname){
        // Writes the User_UserArea key read by getUserArea.
        try{
            SharedConfig.getInstance(context).setStringValue("User_UserArea", areaname);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Returns an empty string when User_UserArea is absent or SharedConfig throws.
     */
    public static String getUserArea(Context context){
        String str = "";
        try{
            str = SharedConfig.getInstance(context).getStringValue("User_UserArea", "");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return str;
    }

    //街道
    public static void setUserJieDao(Context context,String jieDao){
        // Writes the User_UserJieDao key read by getUserJieDao.
        try{
            SharedConfig.getInstance(context).setStringValue("User_UserJieDao", jieDao);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Empty string on a missing key or an exception.
     */
    public static String getUserJieDao(Context context){
        String str = "";
        try{
            str = SharedConfig.getInstance(context).getStringValue("User_UserJieDao", "");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return str;
    }
//手机
    public static void setUserPhone(Context context,String phone){
        // Writes the User_UserPhone key read by getUserPhone.
        try{
            SharedConfig.getInstance(context).setStringValue("User_UserPhone", phone);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Returns an empty string when User_UserPhone is missing or the read fails.
     */
    public static String getUserPhone(Context context){
        String str = "";
        try{
            str = SharedConfig.getInstance(context).getStringValue("User_UserPhone", "");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return str;
    }


//用户名字

    public static void setUserName(Context context,String username){
        // Writes the User_UserName key read by getUserName.
        try{
            SharedConfig.getInstance(context).setStringValue("User_UserName", username);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Empty string on a missing key or an exception.
     */
    public static String getUserName(Context context){
        String str = "";
        try{
            str = SharedConfig.getInstance(context).getStringValue("User_UserName", "");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * Reads the private config SharedPreferences file directly instead of going through
     * SharedConfig, and has no try/catch, so exceptions reach the caller. Returns false when share
     * is null or the key is absent.
     */
    public static boolean isHuaiYuan(Context context) {

        boolean isHuaiYuan = false;
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        if (share != null) {
            // SharedPreferences.getBoolean throws ClassCastException if isHuaiYuan holds a value
            // that is not a boolean.
            isHuaiYuan = share.getBoolean("isHuaiYuan", isHuaiYuan);
        }

        return isHuaiYuan;
    }

    /**
     * Writes isHuaiYuan into the same config file that isHuaiYuan reads.
     */
    public static void setHuaiYuan(Context context, boolean isHuaiYuan) {

        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        if (share != null) {
            SharedPreferences.Editor edit = share.edit();
            edit.putBoolean("isHuaiYuan", isHuaiYuan);
            // commit writes to storage synchronously and returns whether it succeeded. That result
            // is ignored here, so a failed write goes unnoticed.
            edit.commit();
        }
    }



    /**
     * Stores the int as given under sEndYueJingDate in the config file. How the date is encoded is
     * up to the callers.
     */
    public static void setEndYueJingDate(Context context,int datetime)
    {
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        if(share != null)
        {
            SharedPreferences.Editor edit = share.edit();
            edit.putInt("sEndYueJingDate", datetime);
            edit.commit();
        }
    }

    /**
     * Returns 0 when sEndYueJingDate is absent or share is null. A stored value of another type
     * makes getInt throw.
     */
    public static int getEndYueJingDate(Context context)
    {
        int mEndYueJingDate = 0;
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if(share != null)
        {
            mEndYueJingDate = share.getInt("sEndYueJingDate",mEndYueJingDate);
        }
        return mEndYueJingDate;

    }


    /**
     * Writes sStartYueJingDate, read back by getStartYueJingDate.
     */
    public static void setStartYueJingDate(Context context,int datetime)
    {
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        if(share != null)
        {
            SharedPreferences.Editor edit = share.edit();
            edit.putInt("sStartYueJingDate", datetime);
            edit.commit();
        }
    }

    /**
     * Returns 0 for a missing sStartYueJingDate key or a null share.
     */
    public static int getStartYueJingDate(Context context)
    {
        int startDate = 0;
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if(share != null)
        {
            startDate = share.getInt("sStartYueJingDate",startDate);
        }
        return startDate;

    }

    /**
     * Writes sYueJingZhouQi, read back by getYueJingZhouQi.
     */
    public static void setYueJingZhouQi(Context context,int zhouQi)
    {
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        if(share != null)
        {
            SharedPreferences.Editor edit = share.edit();
            edit.putInt("sYueJingZhouQi", zhouQi);
            edit.commit();
        }
    }

    /**
     * Returns 0 when sYueJingZhouQi is absent or share is null.
     */
    public static int getYueJingZhouQi(Context context)
    {
        int zhouQi = 0;
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if(share != null)
        {
            zhouQi = share.getInt("sYueJingZhouQi",zhouQi);
        }
        return zhouQi;

    }

    /**
     * Writes sYueJingDayNum, read back by getYueJingDayNum.
     */
    public static void setYueJingDayNum(Context context,int dayNum)
    {
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        if(share != null)
        {
            SharedPreferences.Editor edit = share.edit();
            edit.putInt("sYueJingDayNum", dayNum);
            edit.commit();
        }
    }

    /**
     * Returns 0 when sYueJingDayNum is absent or share is null.
     */
    public static int getYueJingDayNum(Context context)
    {
        int dayNum = 0;
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if(share != null)
        {
            dayNum = share.getInt("sYueJingDayNum",dayNum);
        }
        return dayNum;

    }



    /**
     * Writes sEndPaiLuanDate in the config file, committed synchronously.
     */
    public static void setEndPaiLuanDate(Context context,int datetime)
    {
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        if(share != null)
        {
            SharedPreferences.Editor edit = share.edit();
            edit.putInt("sEndPaiLuanDate", datetime);
            edit.commit();
        }
    }

    /**
     * Returns 0 when sEndPaiLuanDate is absent or share is null.
     */
    public static int getEndPaiLuanDate(Context context)
    {
        int endDate = 0;
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if(share != null)
        {
            endDate = share.getInt("sEndPaiLuanDate",endDate);
        }
        return endDate;

    }


    /**
     * Writes sStartPaiLuanDate, read back by getStartPaiLuanDate.
     */
    public static void setStartPaiLuanDate(Context context,int datetime)
    {
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        if(share != null)
        {
            SharedPreferences.Editor edit = share.edit();
            edit.putInt("sStartPaiLuanDate", datetime);
            edit.commit();
        }
    }

    /**
     * Returns 0 for a missing sStartPaiLuanDate key or a null share.
     */
    public static int getStartPaiLuanDate(Context context)
    {
        int startDate = 0;
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if(share != null)
        {
            startDate = share.getInt("sStartPaiLuanDate",startDate);
        }
        return startDate;

    }

    /**
     * Writes sPaiLuanDate, a key separate from the start and end PaiLuan dates.
     */
    public static void setPaiLuanDate(Context context,int datetime)
    {
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        if(share != null)
        {
            SharedPreferences.Editor edit = share.edit();
            edit.putInt("sPaiLuanDate", datetime);
            edit.commit();
        }
    }

    /**
     * Returns 0 when sPaiLuanDate is absent or share is null.
     */
    public static int getPaiLuanDate(Context context)
    {
        int paiLuanDate = 0;
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if(share != null)
        {
            paiLuanDate = share.getInt("sPaiLuanDate",paiLuanDate);
        }
        return paiLuanDate;

    }



    /**
     * Goes back to SharedConfig rather than the config file, so an exception here is printed and
     * swallowed.
     */
    public static void setIsTiWen(Context context,boolean isTiWen) {
        try{
            SharedConfig.getInstance(context).setBooleanValue("User_IsTiWen", isTiWen);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false when User_IsTiWen is missing or SharedConfig throws.
     */
    public static boolean getIsTiWen(Context context){
        boolean info = false;
        try{
            info = SharedConfig.getInstance(context).getBooleanValue("User_IsTiWen", false);
        }catch(Exception e){
            e.printStackTrace();
        }
        return info;
    }



}
