package mitetra.rtiai.util.io;

/**
 * Progress callback of IOUtil.read while a stream is read into memory.
 */
public interface IOReadEventListener {
	/**
	 * @param downSize bytes read so far
	 * @param readSize bytes of this chunk
	 * @param length expected total length (may be -1 when unknown)
	 */
	void onDownData(int downSize, int readSize, int length);
}
