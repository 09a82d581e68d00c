package mitetra.rtiai.util.io;

/**
 * Receives a stream chunk by chunk from IOUtil.read.
 */
public interface IOReadListener {
	void onReadData(byte[] data);
}
