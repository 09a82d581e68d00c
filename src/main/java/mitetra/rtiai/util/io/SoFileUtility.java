/*
 * Static helpers that place app folders under the external storage root and do plain file and
 * stream reads and writes. The root, data, log and download folder names are shared static fields,
 * so a setter changes every path built afterwards; each folder getter creates its folder when
 * missing and returns null unless it then exists and is writable. The file write hands a buffered
 * stream to the byte-array write, the ranged read skips and then delegates to the stream read, and
 * saveToFile feeds a file stream to the stream copy.
 */
package mitetra.rtiai.util.io;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoFileUtility {
	public static final String tag = "SoFileUtility";
	/**
	 * The setters ignore null or empty names, so these names keep their last non-empty value.
	 */
	private static String mrootName = "cddw";
	private static String mdataName = "data";
	private static String mlogName = "log";
	private static String mdownName = "down";
	
	public static String getRootName()
	{
		return mrootName;
	}
	public static void setRootName(String name)
	{
		if(name != null && !name.equals(""))
		{
			mrootName = name;
		}
	}
	
	public static String getDownName()
	{
		return mdownName;
	}
	public static void setDownName(String name)
	{
		if(name != null && !name.equals(""))
		{
			mdownName = name;
		}
	}
	public static String getDataName()
	{
		return mdataName;
	}
	public static void setDataName(String name)
	{
		if(name != null && !name.equals(""))
		{
			mdataName = name;
		}
	}
	
	public static String getLogName()
	{
		return mlogName;
	}
	public static void setLogName(String name)
	{
		if(name != null && !name.equals(""))
		{
			mlogName = name;
		}
	}
	
	/**
	 * True when the platform returns an external storage directory that has a path; any exception
	 * reads as false.
	 */
	public static boolean isSdExists()
	{
		boolean result = false;
		try
		{
			if(Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().getPath() != null)
				result = true;
		}catch (Exception e)
		{
			
		}
		return result;
	}

	/**
	 * Appends the root name to the external storage path, creates missing folders with mkdirs, and
	 * returns the folder only if it then exists and is writable; a failure or any exception yields
	 * null. With the default name this is the storage root plus /cddw.
	 */
	public static File getRootDir() {
		if (isSdExists())
		{
			try
			{
				String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath();
				dbDir += File.separator + mrootName;
				File file = new File(dbDir);
				if (!file.exists())
					file.mkdirs();
				if (file.exists() && file.canWrite())
					return file;
			}catch (Exception e)
			{
				
			}
		}
		return null;
	}
	
	/**
	 * Same create-then-check steps one level below getRootDir, returning null when that returns
	 * null; the download and log getters repeat this with their own names.
	 */
	public static File getDataRootDir() {
		File rootDir = getRootDir();
		if (rootDir != null)
		{
			try
			{
				File file = new File(rootDir.getAbsolutePath() + File.separator + mdataName);
				if (!file.exists())
					file.mkdirs();
				if (file.exists() && file.canWrite())
					return file;
			}catch (Exception e)
			{
				
			}
		}
		return null;
	}
	
	public static File getDownRootDir() {
		File rootDir = getRootDir();
		if (rootDir != null)
		{
			try
			{
				File file = new File(rootDir.getAbsolutePath() + File.separator + mdownName);
				if (!file.exists())
					file.mkdirs();
				if (file.exists() && file.canWrite())
					return file;
			}catch (Exception e)
			{
				
			}
		}
		return null;
	}
	
	public static File getLogRootDir() {
		File rootDir = getRootDir();
		if (rootDir != null)
		{
			try
			{
				File file = new File(rootDir.getAbsolutePath() + File.separator + mlogName);
				if (!file.exists())
					file.mkdirs();
				if (file.exists() && file.canWrite())
					return file;
			}catch (Exception e)
			{
				
			}
		}
		return null;
	}

	/**
	 * A null parent, a null name or an empty name returns null without touching the disk.
	 */
	public static File getDirByName(File dir, String dirName) {
		if (dir == null || dirName == null || dirName.equals(""))
			return null;
		try
		{
			File file = new File(dir.getAbsolutePath() + File.separator + dirName);
			if (!file.exists())
				file.mkdirs();
			if (file.exists() && file.canWrite())
				return file;
		}catch (Exception e)
		{
			
		}
		return null;
	}
	
	
	/** Free space on external storage, in MiB. */
	@SuppressLint("NewApi")
	@TargetApi(18)
	public static long getFreeSize() {
		
			try {
	           File path = Environment.getExternalStorageDirectory();
	           if (path != null && path.getPath() != null)
	           {
	               StatFs sf = new StatFs(path.getPath());
	               long blockSize = sf.getBlockSizeLong();
	               long availableBlocks = sf.getFreeBlocksLong();
	               // Free blocks times block size, divided by 1024 twice: 262144 blocks of 4096
	               // bytes are 1073741824 bytes, reported as 1024. The division drops any
	               // remainder below one MiB.
	               return (availableBlocks * blockSize)/1024 /1024;  
	           }
	           return 0;
			} catch (Exception e) 
		   {
			   return 0;
		   }
		
	}
	
	/**
	 * A directory also passes, because only existence and read permission are checked.
	 */
	public static boolean isExists(String fileName) {
		boolean result = false;
		if (fileName != null && !fileName.equals("")) {
			try {
				File file = new File(fileName);
				if (file.exists() && file.canRead())
					result = true;
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	public static boolean deleteFile(String filePath) {
		boolean result = false;
		if (filePath != null && !filePath.equals("")) {
			try {
				File file = new File(filePath);
				if (file.exists())
					result = file.delete();
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * An existing path counts as success and is left unchanged; otherwise createNewFile decides,
	 * and it needs the parent folder to exist already.
	 */
	public static boolean create(String filePath) {
		boolean result = false;
		if (filePath != null && !filePath.equals("")) {
			try {
				File file = new File(filePath);
				if (file.exists())
					result = true;
				else
					result = file.createNewFile();
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Returns null for an empty name, for a path that is not a readable regular file, or when
	 * opening fails; the caller must close the stream.
	 */
	public static InputStream getInStream(String fileName) {
		InputStream in = null;
		if (fileName != null && !fileName.equals("")) {
			try {
				File obj_file = new File(fileName);
				if (obj_file.isFile() && obj_file.exists() && obj_file.canRead())
					in = new FileInputStream(obj_file);
			} catch (Exception e) {
				in = null;
			}
		}
		return in;
	}
	
	/**
	 * Opens only an existing writable file and never creates one. append true appends; false
	 * truncates.
	 */
	public static OutputStream getOutStream(String fileName, boolean append) {
		OutputStream out = null;
		if (fileName != null && !fileName.equals("")) {
			try {
				File obj_file = new File(fileName);
				if (obj_file.isFile() && obj_file.exists() && obj_file.canWrite())
					out =  new FileOutputStream(obj_file, append);
			} catch (Exception e) {
				out = null;
			}
		}
		return out;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 and closes neither stream; an IOException
	 * midway returns false after part of the data has been written.
	 */
	public static boolean write(InputStream in, OutputStream out) {
		boolean result = false;
		if (in != null && out != null) {
			try {
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				result = true;
			} catch (IOException e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * With len above zero, each pass requests only the bytes still missing and stops at end of
	 * stream: len 100 with a first read of 60 leaves 40, and a read of 40 then ends the loop with
	 * 100 bytes. With len zero or below, the whole stream is read in 10240-byte chunks. The stream
	 * is left open.
	 */
	public static byte[] read(InputStream in, int len) {
		byte[] result = null;
		if (in != null ) {
			try {
				if(len > 0)
				{
					int rend = 0;
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					while (len > 0) 
					{
						byte[] readbuffer = new byte[len];
						rend = in.read(readbuffer);
						if (rend == -1)
							break;
						bos.write(readbuffer, 0, rend);
						if (rend == len)
							break;
						len = len - rend;
					}
					result = bos.toByteArray();
				}else
				{
					int rend = 0;
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] readbuffer = new byte[10240];
					rend = in.read(readbuffer);
					while (rend != -1) 
					{
						bos.write(readbuffer, 0, rend);
						readbuffer = new byte[10240];
						rend = in.read(readbuffer);
					}
					result = bos.toByteArray();
				}
			} catch (IOException e) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * Always flushes. Closes only when close is true, and the stream stays open on failure.
	 */
	public static boolean write(OutputStream out, byte[] data, boolean close) {
		boolean result = false;
		if (out != null && data != null) {
			try {
				out.write(data, 0, data.length);
				out.flush();
				if (close)
					out.close();
				result = true;
			} catch (IOException e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Recreates an existing file unless isAppend is true, and creates a missing one; the
	 * byte-array write then flushes and closes the buffered stream. If the file cannot be created,
	 * nothing is written and false is returned.
	 */
	public static boolean write(String flieName, byte[] data, Boolean isAppend) {
		boolean result = false;
		if (flieName != null && data != null && !flieName.equals("")) {
			try {
				File obj_file = new File(flieName);
				BufferedOutputStream out = null;
				if (obj_file.exists()) {
			
					if (!isAppend)
					{
						obj_file.delete();
						if (obj_file.createNewFile())
							out = new BufferedOutputStream(new FileOutputStream(obj_file));
					} else
						out = new BufferedOutputStream(new FileOutputStream(obj_file, true));
				} else {
					if (obj_file.createNewFile()) {
						out = new BufferedOutputStream(new FileOutputStream(obj_file));
					}
				}
				if (out != null)
				{
					result =  write(out, data, true);
				}
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Skips in a loop because skip may move fewer bytes than asked, then passes len on to the
	 * stream read; the finally block closes the file whenever it was opened.
	 */
	public static byte[] read(String filename, int start, int len) {
		byte[] result = null;
		InputStream in = null;
		in = getInStream(filename);
		try
		{
			if (in != null)
			{
				long at = start;
				while (at > 0)
				{
					long amt = in.skip(at);
					if (len == -1)
						return result;
					at = at - amt;
				}
				result = read(in, len);
			}
		} catch (IOException e) {
			result = null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
		return result;
	}
	
	/**
	 * Any existing file is deleted and recreated empty before the copy; the output stream is
	 * closed here, and the input stream is left to the caller.
	 */
	public static boolean saveToFile(String fileName, InputStream is){
		boolean result = false;
		if (is != null && fileName != null && !fileName.equals("")) 
			try {
				File obj_file = new File(fileName);
				if (obj_file.exists()) {
					obj_file.delete();
				}
				boolean isbl =  obj_file.createNewFile();
				if (isbl) {
					OutputStream out = new FileOutputStream(obj_file);
					result = write(is, out);
					out.close();
				}
			} catch (Exception e) {
				result = false;
			}
		
		return result;
	}
	
}
