package mitetra.rtiai.util.data;

/**
 * A byte buffer with a read/write position, advanced by ConvertHelper.
 */
public class ObjInfo {
	public byte[] data = null;
	public int pt = 0;
}
