package mitetra.rtiai.util.data;

import java.io.UnsupportedEncodingException;

/**
 * Writes and reads values at ObjInfo.pt, moving pt past them. Ints are 4 bytes, big-endian.
 * A string is an int byte length followed by its utf-8 bytes.
 */
public class ConvertHelper {

	public static void appBytes(byte[] bs, ObjInfo info) {
		System.arraycopy(bs, 0, info.data, info.pt, bs.length);
		info.pt += bs.length;
	}

	public static void appInt(int value, ObjInfo info) {
		info.data[info.pt] = (byte) (value >>> 24);
		info.data[info.pt + 1] = (byte) (value >>> 16);
		info.data[info.pt + 2] = (byte) (value >>> 8);
		info.data[info.pt + 3] = (byte) value;
		info.pt += 4;
	}

	public static int getInt(ObjInfo info) {
		byte[] d = info.data;
		int p = info.pt;
		int value = ((d[p] & 0xff) << 24) | ((d[p + 1] & 0xff) << 16) | ((d[p + 2] & 0xff) << 8) | (d[p + 3] & 0xff);
		info.pt += 4;
		return value;
	}

	public static byte[] getBytes(ObjInfo info, int len) {
		byte[] bs = new byte[len];
		System.arraycopy(info.data, info.pt, bs, 0, len);
		info.pt += len;
		return bs;
	}

	/**
	 * Returns "" for a zero or negative length.
	 */
	public static String getString(ObjInfo info) {
		int len = getInt(info);
		if (len <= 0) {
			return "";
		}
		byte[] bs = getBytes(info, len);
		try {
			return new String(bs, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return new String(bs);
		}
	}
}
