/*
 * Static helpers for text conversion, grouped into several sets. Hex encoding and decoding between
 * bytes and digit strings uses getString(int) and getValue for single digits. Parsing with a
 * fallback is done by StringToInt. Character stripping is done by DealChar. Simple format checks
 * cover numbers and email shape. Amounts in hundredths are formatted with two decimals.
 */
package mitetra.rtiai.util.common;

public class StringHelper {
	public static String getTime(int value) {
		if (value < 10) {
			return "0" + value;
		} else {
			return "" + value;
		}
	}
	/**
	 * Emits two uppercase hex digits per byte, high nibble first; the & 0xff makes byte -1 read as
	 * 255, giving "FF".
	 */
	public static String getString(byte[] iputs)
	{
		String s="";
		for(int i=0;i<iputs.length;i++)
		{
			char ch=(char)(iputs[i] & 0xff);
			int c=ch/16;
			if(c<=9)
			{
				s+=c;
			}
			else
			{
				s+=getString(c);
			}
			c=ch%16;
			if(c<=9)
			{
				s+=c;
			}
			else
			{
				s+=getString(c);
			}
		}
		return s;
	}
	
	public static String getString(char[] iputs)
	{
		String s="";
		for(int i=0;i<iputs.length;i++)
		{
			char ch=(iputs[i]);
			// A char can exceed 255, and then the quotient is above 15; getString(int) turns such
			// a quotient into an empty string.
			int c=ch/16;
			if(c<=9)
			{
				s+=c;
			}
			else
			{
				s+=getString(c);
			}
			c=ch%16;
			if(c<=9)
			{
				s+=c;
			}
			else
			{
				s+=getString(c);
			}
		}
		return s;
	}
	/**
	 * Maps 10 to 15 to "A" to "F"; any other value yields the empty string.
	 */
	public static String getString(int ch)
	{
		String s="";
		switch(ch)
		{
		case 10:s="A";break;
		case 11:s="B";break;
		case 12:s="C";break;
		case 13:s="D";break;
		case 14:s="E";break;
		case 15:s="F";break;
		}
		return s;
	}
	public static byte[] getBytes(String data)
	{
		// Null, empty or odd-length input returns null, because the digits are consumed in pairs.
		if(data == null || data.length() <= 0 || data.length() % 2 != 0){return null;}
		byte[] datas=new byte[data.length() / 2];
		for(int i=0;i<data.length();i++,i++)
		{
			// For example, "1aFF" yields 0x1A then 0xFF (stored as -1); any non-hex character
			// counts as 0.
			datas[i/2]=getByte(data.substring(i,i+1),data.substring(i+1,i+2));
		}
		return datas;
	}

	private static byte getByte(String ch0, String ch1)
	{
		int i = getValue(ch0);
		int j = getValue(ch1);
		return (byte)(i * 16 + j);
	}
	public static int getValue(String ch)
	{
		int i = 0;
		// Null, empty or multi-character input is treated as digit 0, like any unrecognised
		// character.
		if (ch == null || ch.length() > 1 || ch.equals("") || ch.equals("0"))
		{
			return i;
		}
		else if (ch.equals("1"))
		{
			i = 1;
		}
		else if (ch.equals("2"))
		{
			i = 2;
		}
		else if (ch.equals("3"))
		{
			i = 3;
		}
		else if (ch.equals("4"))
		{
			i = 4;
		}
		else if (ch.equals("5"))
		{
			i = 5;
		}
		else if (ch.equals("6"))
		{
			i = 6;
		}
		else if (ch.equals("7"))
		{
			i = 7;
		}
		else if (ch.equals("8"))
		{
			i = 8;
		}
		else if (ch.equals("9"))
		{
			i = 9;
		}
		else if (ch.equals("a") || ch.equals("A"))
		{
			i = 10;
		}
		else if (ch.equals("b")||ch.equals("B"))
		{
			i = 11;
		}
		else if (ch.equals("c") || ch.equals("C"))
		{
			i = 12;
		}
		else if (ch.equals("d") || ch.equals("D"))
		{
			i = 13;
		}
		else if (ch.equals("e") || ch.equals("E"))
		{
			i = 14;
		}
		else if (ch.equals("f") || ch.equals("F"))
		{
			i = 15;
		}
		return i;
	}
	public static int StringToInt(String data)
	{
		return StringToInt(data, 0);
	}
	/**
	 * Null or empty input returns defaultValue without parsing; a parse failure prints the stack
	 * trace and also returns defaultValue.
	 */
	public static int StringToInt(String data, int defaultValue)
	{
		int i = defaultValue;
		try
		{
			if (data != null && !data.equals(""))
			{
				i = Integer.parseInt(data);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return i;
	}

	public static String DealChar(String info){
		// Removes every occurrence of each listed character; a null argument throws
		// NullPointerException.
		return info.replace("'", "").replace("$", "").replace("#", "").replace("@", "").replace("*", "").replace("(", "").replace(")", "").replace(";", "").replace("^", "");
		}

	/**
	 * True only for non-null, non-empty text made entirely of digits and dots, so "1.2.3" also
	 * passes.
	 */
	public static boolean isCheckNum(String msg)
	{
		boolean re=false;
		if(msg!=null&&msg.length()>0)
		{
			for(int i=0;i<msg.length();i++)
			{
				if(!isNumber(msg.substring(i,i+1)))
				{
					return re;
				}
			}
			re=true;
		}
		return re;
	}
	
	public static boolean isCheckEmai(String msg)
	{
		boolean re=false;
		if(msg!=null&&msg.length()>0)
		{
			int index=msg.indexOf("@");
			// The '@' must exist and must not be the first character.
			if(index<1||index==msg.length())
			{
				return re;
			}
			
			int index1=msg.indexOf(".", index);
			if(index1<(index+2))
			{
				return re;
			}
			
			re=true;
		}
		return re;
	}
	
	public static boolean isNumber(String ch)
	{
		if(ch.equals(".")||ch.equals("0")||ch.equals("1")||ch.equals("2")||ch.equals("3")||ch.equals("4")||ch.equals("5")||ch.equals("6")||ch.equals("7")||ch.equals("8")||ch.equals("9"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Treats money as hundredths: -1205 splits into 12 and 5 and is printed as "-12.05".
	 */
	public static String ConvertToMoney(int money)
	{
		String info="";
		int n=Math.abs(money)/100;
		int s=Math.abs(money)%100;
		
		info=(money<0?"-":"")+n;
		if(s>=10)
		{
			info+="."+s;
		}
		else
		{
			info+="."+"0"+s;
		}
		return info;
	}
}
