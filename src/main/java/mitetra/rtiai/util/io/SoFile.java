/*
 * Wraps one named file with a lazily opened append stream and read stream that are kept in fields
 * between calls. getOutputStream, getInputStream, write and seek each open their stream on first
 * use through open. open only works if the file already exists, so create() must come first for a
 * new file.
 */
package mitetra.rtiai.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoFile {
	public static final String tag="SoFile";	
	private String mname;
	/**
	 * Filled only by getLen or the first open, so it stays 0 until one of them runs.
	 */
	private int mlen;
	private int mstart;
	private File mfile;
	private InputStream minStream;
	private OutputStream moutStream;
	public SoFile(){

	}
	
	public SoFile(String name){	
		mname=name;
	}
	
	public SoFile(String name,int start){
		mname=name;
		mstart=start;
	}
	
	public int getLen(){
		if(mfile==null){
			// mfile is created once, so after getLen or open has run, setName no longer changes
			// which file is used.
			mfile=new File(mname);
		}		
		mlen=(int)mfile.length();
		return mlen;
	}
	
	public int getStart(){
		return mstart;
	}
	
	public String getName(){
		return mname;
	}
	
	public void setStart(int value){
		mstart=value;
	}
	
	public void setName(String value){
		mname=value;
	}
	
	public OutputStream getOutputStream(){
		if(moutStream==null){
			open(0);	
		}
		return moutStream;
	}
	
	public InputStream getInputStream(){
		if(minStream==null){
			open(1);
		}		
		return minStream;
	}
	
	/**
	 * Skips in_Start bytes from the read stream's current position, so a second seek on the same
	 * open stream moves further rather than back to the start.
	 */
	public boolean seek(int in_Start ){
		boolean ret =false;
		if(minStream==null)
		{
			open(1);
		}
		InputStream is =minStream;
		try {
			// mlen is the length recorded when mfile was first made, so growth from later appends
			// is not counted in this range check.
			if((is!=null)&&(mlen>=in_Start))
			{
				long skip=in_Start;
				while(skip>0)
				{
					long skipd=minStream.skip(skip);
					if(skipd==-1)
					{
						return ret;
					}
					skip-=skipd;
				}
				ret=true;
			}
		} catch (IOException e) {		
		}
		return ret;
	}
	

	
	public boolean write(byte[]btBuf){
		boolean ret =false;
		if(moutStream==null){
			open(0);
		}
				
		if(moutStream!=null)
		{
			// Returns false without writing when the file does not exist, because open then leaves
			// moutStream null.
			ret=SoFileUtility.write(moutStream, btBuf, false);
		}
		
		return ret;
	}
	
	public boolean create(){
		return SoFileUtility.create(mname);
	}
	
	public void closeInStream(){
		if(minStream!=null){
			try {
				minStream.close();
			} catch (IOException e) {
			}
			finally{
				minStream=null;
			}
		}
	}

	public void closeOutStream(){
		if(moutStream!=null){
			try {
				moutStream.flush();
				moutStream.close();
			} catch (IOException e) {
			}
			finally{
				// The field is cleared even if flush or close throws, so the next write opens a
				// fresh append stream.
				moutStream=null;
			}
		}
	}	

	// mode 0 opens for appending, mode 1 for reading
	private boolean open(int mode){
		if(SoFileUtility.isExists(mname)==true){
			if(mfile==null){
				mfile=new File(mname);
				mlen=(int)mfile.length();
			}
			if (mfile.isFile()){
				boolean isExists = mfile.exists();
				try {

					if (isExists == true) {
						if (mode == 0) {
							if (mfile.canWrite() == true) {
								moutStream=new FileOutputStream(mfile, true);
							}
						} else if (mode == 1) {
							if (mfile.canRead() == true) {
								minStream = new FileInputStream(mfile);
							}
						} 
					}
				} catch (FileNotFoundException e) {	
				} 
			}
		}		
		return false;
	}
	
	public void close(){
		closeInStream();
		closeOutStream();
	}
	
	public boolean delete() {
		// Streams are closed first so the file is not held open while it is deleted.
		close();
		return SoFileUtility.deleteFile(mname);
	}

	public boolean isExists(){
		return SoFileUtility.isExists(mname);
	}
}
