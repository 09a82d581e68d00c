/*
 * Static helpers that keep files under a folder named by app in the external storage root, and
 * that move bytes between streams, byte arrays and files. getRootDir(String) and the three-name
 * write fall back to a folder under /data/data named by appex when no external storage directory
 * is reported. Path builders create each level with mkdir, then check it with exists and canWrite,
 * and return null on any failure, so callers test for null rather than catch. The category writers
 * build a two-level folder and call write(String,String,String,byte[]), which, like
 * write(String,byte[]), ends in writeEx. Stream readers collect chunks in an Apache
 * ByteArrayBuffer and either return one array or hand each chunk to a listener.
 */
package mitetra.rtiai.util.io;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.util.ByteArrayBuffer;

import mitetra.rtiai.util.common.DayInfo;

public class IOUtil {
	public static String tag=IOUtil.class.getName();
	/**
	 * Folder name appended to the external storage root by every external-storage path built in
	 * this class.
	 */
	public static String app="cddw";
	/**
	 * Used only to build the internal fallback folder /data/data/<appex>.
	 */
	public static String appex="mitetra.rtiai.util.android";
	/**
	 * True whenever the external storage directory and its path are both non-null; the storage
	 * state is not queried, and any exception is logged and yields false.
	 */
	public static boolean isSdExists()  {
		boolean isExists=false;
		try {
			if (Environment.getExternalStorageDirectory()!=null && Environment.getExternalStorageDirectory().getPath()!=null){
				isExists=true;
			}			
		} catch (Exception e) {
			
			Log.i(tag, " isSdExists "+e.getMessage()+" "+e.toString());
		}
		return isExists;		
	}	
	
	/**
	 * Returns a File for <external root>/<app>/<filename>, creating an empty file if none exists,
	 * or null when there is no external storage, the folder is unusable or file creation fails.
	 */
	public static File getDatabasePath(String filename)
	{
		if (isSdExists() == true) 
		{
			String Path = Environment.getExternalStorageDirectory()
					.getAbsolutePath(); 
			Path += "/"+app;
			File f1;
			f1 = new File(Path);
			// mkdirs also creates missing parents, unlike the single-level mkdir calls in the
			// other path builders.
			if (f1.exists() == false){
				f1.mkdirs();
			}

			// Checked again after mkdirs, because mkdirs can fail without throwing.
			if (f1.exists() == false || f1.canWrite() == false){return null;}

			String Path1 = Path + "/" + filename;
			File f = new File(Path1);
			boolean bret = false;
			if (f.exists() == false) 
			{
				try 
				{
					bret = f.createNewFile();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}

			}
			else 
			{
				// An existing file is returned as it is and is neither truncated nor recreated.
				bret = true;
			}
			if (bret == true) 
			{
				return f;
			}
		}
		return null;
	}
	
	/**
	 * Returns <external root>/<app> after trying mkdir, without checking whether the folder now
	 * exists or is writable; the result is null only without external storage or on an exception.
	 */
	public static String getRootDir(){
		try {
		if (isSdExists() == true) {
			String Path = Environment.getExternalStorageDirectory().getPath();
			Path = Path + "/"+app;
			File F = new File(Path);
			if (F.exists() == false){
				F.mkdir();
			}
			return Path;
		}
	} catch (Exception e) {
		Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
	}
	return null;

	}
	
	/**
	 * Returns the writable folder <root>/<app>/<key> on external storage, or
	 * /data/data/<appex>/<key> otherwise; a null or empty key returns null.
	 */
	public static String getRootDir(String key){
		try {
			if (key == null || key.equals("")){
				Log.i(tag, "dirName is null");
				return null;
			}
			if (isSdExists() == true) 
			{
				Log.i(tag, "isSdExists");
				String Path = Environment.getExternalStorageDirectory().getPath();
				Path = Path + "/"+app;
				File F = new File(Path);
				if (F.exists() == false){
					F.mkdir();
				}		
				if (F.exists() == false || F.canWrite() == false){
					return null;
				}
				Path = Path + "/" + key;
				File F2 = new File(Path);

				if (F2.exists() == false){
					F2.mkdir();
				}		
				if (F2.exists() == false || F2.canWrite() == false){
					return null;
				}
				return Path;
			} 
			else 
			{
				Log.i(tag, "Sd is not Exists");
				// Fallback branch: the same two-level layout is built under the internal
				// /data/data folder named by appex.
				String Path = "/data/data/" + appex;
				File F = new File(Path);
				if (F.exists() == false){
					F.mkdir();
				}					
				Path = "/data/data/" + appex + "/" + key;
				File F2 = new File(Path);				
				if (F2.exists() == false){
					F2.mkdir();
				}
				
				if (F2.exists() == false || F2.canWrite() == false){
					return null;
				}
				return "/data/data/" + appex + "/" + key;
			}
		} catch (Exception e) {
			Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
		}
		return null;
	}

	/**
	 * Free external space in whole megabytes, truncated; for example 262144 free blocks of 4096
	 * bytes give 1073741824 bytes, which is 1024 MB. Unlike the other helpers it is an instance
	 * method.
	 */
	public long getSDFreeSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());

		long blockSize = sf.getBlockSize();
		long freeBlocks = sf.getAvailableBlocks();

		return (freeBlocks * blockSize) / 1024 / 1024;

	}

	/**
	 * True only for a non-empty path naming something that exists and can be read.
	 */
	public static boolean isExists(String filename) {
		boolean ret=false;
		if (filename == null || filename.equals("")){
			return ret;
		}

	try {
	File f = new File(filename);
		if (f.exists() == true && f.canRead() == true){
			ret = true;	
		}
		}
	catch (Exception e) {
		Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
	}

	return ret;
	}

	
	
	
	/**
	 * Copies in 1 KB chunks until end of stream and closes both streams only on success; after an
	 * IOException it returns false and leaves both streams open.
	 */
	public static boolean copyFile(InputStream inputStream, OutputStream out) {
		byte buf[] = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			inputStream.close();

			return true;
		} catch (IOException e) {
			Log.d("FileServerAsyncTask", e.toString());
		}
		return false;
	}
	
	public static void deleteFile(String filename) {
		if (filename == null || filename.equals("")){
			return;
		}
		
	try {
		File f = new File(filename);
			if (f.exists() == true){
			f.delete();	
		}		
		}
	catch (Exception e) {
		Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
	}

	}

	
	/**
	 * Reads the stream to its end into one array, or returns null for a null stream or an
	 * IOException.
	 */
	public static byte[] read(InputStream inStream, int length,  IOReadEventListener downProgressHandle){
		byte[]ret=null;
		if (inStream==null){
			return ret;
		}
		int readSize=length;
		// Chunk size is length clamped to 1..102400; for example length 500 gives a 500-byte
		// buffer, while 0 or 300000 gives 102400.
		if(readSize<1 || readSize>1024*100){
			readSize=1024*100;
		}
		
		try {
			
			int bufferSize = readSize;
			byte[] buffer = new byte[bufferSize];
			ByteArrayBuffer baos = new ByteArrayBuffer(32);			
			int read = 0;
			int downSize=0;
			try {
				// The loop also stops when read returns 0, not only at end of stream (-1).
				while ((read = inStream.read(buffer)) > 0) {
					baos.append(buffer, 0, read);
					downSize+=read;
					if(downProgressHandle!=null){
						// The listener gets the running total, this chunk's size and the caller's
						// length before clamping, so length can serve as the expected total.
						downProgressHandle.onDownData(downSize,read,length);	
					}							
				}
				ret=baos.toByteArray();
				return ret;
			} catch (IOException e) {
				Log.i("IOUtil", e.toString()+" msg:"+e.getMessage());
				return null;
			}	
			
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Hands the stream to the listener in chunks of at most 10 KB; nothing is read unless the
	 * listener is non-null and available() is above 0 at the start.
	 */
	public static void read(InputStream inStream,  IOReadListener readListener){
		try {
		if (inStream!=null&&readListener!=null&&inStream.available()>0){				
			int bufferSize = 1024 * 10;
			byte[] buffer = new byte[bufferSize];
			ByteArrayBuffer baos = new ByteArrayBuffer(32);			
			int read = 0;
			while ((read = inStream.read(buffer)) > 0) {
				baos.append(buffer, 0, read);
				// toByteArray yields an array of exactly the bytes read, and a fresh buffer
				// follows, so each array the listener receives is its own and keeps its contents.
				buffer=baos.toByteArray();
				readListener.onReadData(buffer);
				baos=new ByteArrayBuffer(32);
				buffer = new byte[bufferSize];
			}
		}
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Opens a readable regular file, streams it to the listener through read(InputStream,
	 * IOReadListener), and always closes it in finally.
	 */
	public static void read(String filePath,  IOReadListener readListener) {	
		if (filePath!=null&&!filePath.equals("")&&readListener!=null){
			File f = new File(filePath);
			if (f.isFile() && f.exists() && f.canRead()) {
				InputStream inStream = null;
			    try{
			    	inStream =new BufferedInputStream(new FileInputStream(f));
					if (inStream!=null&&inStream.available()>0){						
						read(inStream,readListener);						
			        }	
				}	
			    catch (Exception  e) {
			    	Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
				}		    
				finally{
					if(inStream!=null){
		        	try {
						inStream.close();
					} catch (IOException e) {
						Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
					}
					}
				}		   
			}			
			
		}		
	}

/**
 * Returns a whole file's bytes, or null for a bad path, an empty file, a file of 10 MB or more, or
 * a read failure.
 */
public static byte[] read(String filePath) {	
	byte[]ret=null;
	if (filePath!=null&&!filePath.equals("")){
		File f = new File(filePath);
		if (f.isFile() && f.exists() && f.canRead()) {
			
			// files of 10 MB or more are not read
			int maxSize=1024*1024*10;	
			
			InputStream inStream = null;
		    try{
		    	inStream =new BufferedInputStream(new FileInputStream(f));
				if (inStream!=null&&inStream.available()>0&&inStream.available()<maxSize){
					
					// The file size becomes the length argument, so the chunk size follows the
					// file: a 30720-byte file is read with a 30720-byte buffer, a 2 MB file with
					// 102400 bytes.
					int realSize=(int)f.length();
					ret=IOUtil.read(inStream, realSize,  null);
		        }	
			}	
		    catch (Exception  e) {
				Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
			}		    
			finally{
				if(inStream!=null){
	        	try {
					inStream.close();
				} catch (IOException e) {
					Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
				}
				}
			}		   
		}
		
		
	}
	return ret;
	}
	
	/**
	 * Replaces flieName with the stream's contents in chunks of at most 10 KB and returns
	 * flieName, or null when any step fails.
	 */
	public static String saveToFile(String flieName,  InputStream inStream){
		String ret=null;
		
		if (inStream==null||flieName==null||flieName.equals("")){
			return ret;
		}
		
		try {
			File f = new File(flieName);
			if (f.exists() == true){
				f.delete();	
			}
			try {
				f.createNewFile();
			} catch (IOException e) {
				Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
				return ret;
			}

		Log.i(tag, "flieName:"+flieName);
		
		BufferedOutputStream bos =null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(f));
		} catch (FileNotFoundException e) {
			Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
			return ret;
		}
		
		ByteArrayBuffer baos=null;
		try{
			int bufferSize = 1024*10;
			byte[] buffer = new byte[bufferSize];
			 baos = new ByteArrayBuffer(32);			
			int read = 0;
			while ((read = inStream.read(buffer)) > 0) {
				baos.append(buffer, 0, read);
				
			// Copying the chunk into an exact-length array makes write store only the bytes just
			// read, not the rest of the 10 KB buffer.
			buffer=baos.toByteArray();
			bos.write(buffer);
			baos= new ByteArrayBuffer(32);			
			buffer = new byte[bufferSize];			
			}	
			bos.flush();
			bos.close();	
			
			ret=flieName;		
		}
		catch (IOException e) {
			Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
		}
	}
	catch (Exception e) {
		Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
	}

		return ret;
	}
		



	/**
	 * Writes data to <external root>/<app>/<flieName> through writeEx; there is no internal
	 * fallback, so without external storage it returns null.
	 */
	public static String write(String flieName,byte[]data){
		String ret=null;
		if (data==null||flieName==null||flieName.equals("")){
			return ret;
		}
		try {
			if (isSdExists() == true) {
				String Path = Environment.getExternalStorageDirectory().getPath();
				Path = Path + "/"+app;
				File F = new File(Path);
				if (F.exists() == false){
					F.mkdir();
				}
				
				if (F.exists() == false || F.canWrite() == false){
					return ret;
				}

				Path = Path + "/" + flieName;
				ret=writeEx(Path, data);
			} 
		} catch (Exception e) {
			Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
		}
		return ret;
	}
	
	/**
	 * Returns <external root>/<app>/records/<DayInfo.getInfo().getDayEx()>, creating each level,
	 * or null when the app or day folder cannot be written.
	 */
	public static String getMediaRecorderFileDir(){
		try {
			if (isSdExists() == true) {
				String Path = Environment.getExternalStorageDirectory().getPath();
				Path = Path + "/"+app;
				File F = new File(Path);
				if (F.exists() == false){
					F.mkdir();
				}				

				if (F.exists() == false || F.canWrite() == false){
					return null;
				}

				Path = Path + "/records";
				File F2 = new File(Path);

				if (F2.exists() == false){
					F2.mkdir();
				}		
				
				String str = ""+DayInfo.getInfo().getDayEx();
				
				 Path = Path + "/" + str;
				
				File F3 = new File(Path);

				if (F3.exists() == false){
					F3.mkdir();
				}		
				
				if (F3.exists() == false || F3.canWrite() == false){
					return null;
				}

				return Path;
				
			} 
		} catch (Exception e) {
			Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
		}
		return null;
	}
	
 /**
  * Stores data as apps/<getDayEx() value>/<flieName>; unlike the music, image and blog writers it
  * does not check isSdExists, so the internal fallback in write can be used.
  */
 public static String writeApp(String flieName,byte[]data){
 	String ret=null;
 	 if (data==null||flieName==null||flieName.equals("")){
 		 return ret;
 	 } 	
 	 
 	 try {
	    String str = ""+DayInfo.getInfo().getDayEx();
		ret=write("apps",str,flieName,data);
	} catch (Exception e) {
		Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
	} 	 
 	 
 	return ret;
 }   	
	
	
	/**
	 * Writes data to <app>/<flieName1>/<flieName2>/<flieName3> on external storage, or under
	 * /data/data/<appex> otherwise, returning writeEx's result; only data and flieName3 are
	 * checked for null or empty.
	 */
	public static String write(String flieName1,String flieName2,String flieName3,byte[]data){
		String ret=null;
		if (data==null||flieName3==null||flieName3.equals("")){
			return ret;
		}	
		
		try {
			if (isSdExists() == true) {
				String Path = Environment.getExternalStorageDirectory().getPath(); 
				Path = Path + "/"+app;
				File F = new File(Path);
				if (F.exists() == false){
					F.mkdir();
				}		
				if (F.exists() == false || F.canWrite() == false){
					return ret;
				}

				Path = Path + "/" + flieName1;
				
				File F2 = new File(Path);

				if (F2.exists() == false){
					F2.mkdir();
				}				
				
				Path = Path + "/" + flieName2;
				
				File F3 = new File(Path);

				if (F3.exists() == false){
					F3.mkdir();
				}	

				// The flieName1 level is not checked on its own; if it could not be made,
				// flieName2 cannot be made under it either, and this check fails.
				if (F3.exists() == false || F3.canWrite() == false){
					return ret;
				}
				
					Path = Path + "/" + flieName3;
				ret=writeEx(Path, data);
			} 
			else 	
			{
				String Path = "/data/data/" + appex;
				File F = new File(Path);
				if (F.exists() == false){
					F.mkdir();
				}					
				Path = "/data/data/" + appex + "/" + flieName1;
				File F2 = new File(Path);				
				if (F2.exists() == false){
					F2.mkdir();
				}
				Path = "/data/data/" + appex + "/" + flieName1+ "/" + flieName2;
				File F3 = new File(Path);				
				if (F3.exists() == false){
					F3.mkdir();
				}
				
				if (F3.exists() == false || F3.canWrite() == false){
					return ret;
				}
				 Path = "/data/data/" + appex + "/" + flieName1+ "/" + flieName2; 				
				ret=writeEx(Path + "/" + flieName3, data);
			}
		} catch (Exception e) {
			Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
		}

		return ret;
	}
	
	/**
	 * Writes config/<flieName2>/<flieName3> only when external storage is reported, so it never
	 * reaches the internal fallback.
	 */
	public static String writeConfig(String flieName2,String flieName3,byte[]data){
		String ret=null;
		if (data==null||flieName3==null||flieName3.equals("")){
			return ret;
		}
		try {
			if (isSdExists() == true) {
				ret=write("config",flieName2,flieName3,data);	
			}
		} catch (Exception e) {
			Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
		}			
		return ret;
	}	

	/**
	 * Writes music/<getDayEx() value>/<flieName1>, only when external storage is reported;
	 * writeImg and writeBlog do the same with imgs and blog.
	 */
	public static String writeMusic(String flieName1,byte[]data){
 	String ret=null;
 	 if (data==null||flieName1==null||flieName1.equals("")){
 		 return ret;
 	 } 	
 	 
 	 try {
 		if (isSdExists() == true) {
	    String str = ""+DayInfo.getInfo().getDayEx();
		ret=write("music",str,flieName1,data);
 		}
	} catch (Exception e) {
		Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
	} 	 
 	 
 	return ret;
}   	
	
	public static String writeImg(String flieName1,byte[]data){
	 	String ret=null;
	 	 if (data==null||flieName1==null||flieName1.equals("")){
	 		 return ret;
	 	 } 	
	 	 
	 	 try {
	 		if (isSdExists() == true) {
		    String str = ""+DayInfo.getInfo().getDayEx();
			ret=write("imgs",str,flieName1,data);
	 		}
		} catch (Exception e) {
			Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
		} 	 
	 	 
	 	return ret;
	}   
	
	public static String writeBlog(String flieName1,byte[]data){
	 	String ret=null;
	 	 if (data==null||flieName1==null||flieName1.equals("")){
	 		 return ret;
	 	 } 	
	 	 
	 	 try {
	 		if (isSdExists() == true) {
		    String str = ""+DayInfo.getInfo().getDayEx();
			ret=write("blog",str,flieName1,data);
	 		}
		} catch (Exception e) {
			Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
		} 	 
	 	 
	 	return ret;
	}   	
	

	/**
	 * Deletes any existing file, creates it again and writes all of data; an empty array leaves an
	 * empty file. Returns filename on success and null on any failure.
	 */
	public static String writeEx(String filename,byte[]data){
		String ret=null;
		
		if (data==null||filename==null||filename.equals("")){
			return ret;
		}
		
		try {								
			File f = new File(filename);
			if (f.exists() == true){
				f.delete();	
			}
			try {
				f.createNewFile();
			} catch (IOException e) {
				Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
				return ret;
			}

		Log.i(tag, "flieName:"+filename);
		
		BufferedOutputStream bos =null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(f));
		} catch (FileNotFoundException e) {
			Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
			return ret;
		}
		
		try{
			bos.write(data);
			bos.flush();
			bos.close();	
			
			ret=filename;		
		}
		catch (IOException e) {
			Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
		}
	}
	catch (Exception e) {
		Log.i(tag, "obj:"+e.toString()+" msg:"+e.getLocalizedMessage() );
	}

		return ret;
	}

}
