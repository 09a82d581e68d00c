/*
 * Receives a DownFileTask's outcome on the UI thread, with that task's id and URL.
 */
package mitetra.rtiai.util.thread;

public interface IDownFile
{
 public abstract void onDownOk(int id,String url,String file);
 public abstract void onDownFail(int id,String url);
}
