/*
 * Performs one HTTP request at a time over HttpURLConnection, either collecting the body as bytes
 * (downBytes) or writing it to a file (downFile). The instance keeps the current connection and
 * its streams in fields. Each request calls close() first, opens a connection, lets setInfo set
 * headers, method and any POST body, connects, and reads the body only for status 200. Redirects
 * (301/302) are followed by recursive calls, counted in m_redirects; finally blocks restore the
 * counter and cookieString. Errors are caught and stored in m_errorInfo, and downBytes also
 * reports them to the optional IHttpEventListener.
 */
package mitetra.rtiai.util.net;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mitetra.rtiai.util.io.IOUtil;

public class WebClient {
    final String tag = WebClient.class.getName();
    /**
     * Sent as the Cookie header while non-null; a redirect to another host clears it only for the
     * nested call.
     */
    public String cookieString;//Cookie信息
    final String HDR_KEY_ACCEPT = "Accept";
    final String HDR_VALUE_ACCEPT = "application/xml; charset=utf-8, application/octet-stream, image/jpeg";
    final String HDR_KEY_AGENT = "user-agent";
    final String HDR_VALUE_AGENT = "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)";
    public String type="application/xml";
	private String m_errorInfo = "";// 异常信息
	/**
	 * Used only by the single-argument downBytes; downFile uses 60000 and the other overloads pass
	 * 0 or their own value.
	 */
	private final int m_outTimes = 30000; // 30秒超时
	private int m_redirects = 0; // redirects followed so far for the current request
	/**
	 * These three hold the live resources of the current request, which close() releases and
	 * nulls.
	 */
	private HttpURLConnection ccon = null;
	private InputStream inStream = null;
	private OutputStream out = null;

	/**
	 * 获取网络通信异常信息
	 */
	public String getErrorInfo() {
		return m_errorInfo;
	}

	/**
	 * Releases the output stream, then the input stream, then the connection. A field is nulled
	 * only when its close succeeds, so a resource whose close threw keeps its reference.
	 */
	public void close() {
		if (out != null) {
			try {
				out.close();
				out = null;
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		if (inStream != null) {
			try {
				inStream.close();
				inStream = null;
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		if (ccon != null) {
			try {
				ccon.disconnect();
				ccon = null;
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setInfo(final HttpURLConnection ccon, final int timeOut, final byte[] postData) {
		try {
			Log.i(tag, "setInfo");
			ccon.setDoInput(true);
			ccon.setUseCaches(false);
			// Automatic redirects are off, so 301 and 302 reach the callers' own redirect
			// handling.
			ccon.setInstanceFollowRedirects(false);
			// These are process-wide properties in milliseconds, so they also affect other
			// connections, and they may be read only once; the timeout is therefore also set on
			// this connection. A timeout of 0 sets nothing here.
			if (timeOut > 0) {
				System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(timeOut));
				System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(timeOut));
				ccon.setConnectTimeout(timeOut);
				ccon.setReadTimeout(timeOut);
			}
            if (cookieString != null) {
                ccon.setRequestProperty("Cookie", cookieString);
            }
			ccon.setRequestProperty("Charset", "UTF-8");
			ccon.setRequestProperty("Content-Type", type);
			// An empty array counts as no body, so the request becomes a GET.
			if (postData != null && postData.length > 0) {
				ccon.setDoOutput(true);
				ccon.setRequestMethod("POST");
				try {
					// The body is written during setup, and a write failure is only recorded, so
					// the caller still connects and reads the response code.
					ccon.setRequestProperty("Content-Length", "" + postData.length);
					out = ccon.getOutputStream();
					out.write(postData, 0, postData.length);
					out.flush();
				} catch (final IOException ex) {
					m_errorInfo = " SetInfo:IOException msg:" + ex.getMessage();
					Log.i(tag, m_errorInfo);
				}
			} else {
				ccon.setRequestMethod("GET");
				ccon.setDoOutput(false);
			}
		} catch (final Exception ex) {
			m_errorInfo = " SetInfo: Exception msg:" + ex.getMessage();
		}
	}

	public boolean downFile(final String strUrl, final String name) {
		boolean saved = false;
		Log.i(tag, strUrl);
		m_errorInfo = "";
		if (strUrl != null && !strUrl.equals("")) {
			try {
				// Releases anything left over from an earlier request on this instance before the
				// fields are reused.
				close();
				final URL url = new URL(strUrl);
				ccon = (HttpURLConnection) url.openConnection();
				// http.keepAlive is a process-wide property, so turning off connection reuse here
				// affects every later HttpURLConnection in the process.
				System.setProperty("http.keepAlive", "false");
				// Always a GET with a fixed 60-second connect and read timeout.
				setInfo(ccon, 60000, null);
				ccon.setInstanceFollowRedirects(false);
				ccon.connect();
				Log.i(tag, "connect");
				final int responseCode = ccon.getResponseCode();// 获取访问状态
				Log.i(tag, "getResponseCode:" + responseCode);
				final int responseLength = ccon.getContentLength();// 获取服务器发回文件的大小
				if (responseCode == HttpURLConnection.HTTP_OK) {
					Log.i(tag, "httpOK dataLen:" + responseLength);
					inStream = ccon.getInputStream();
					// saved becomes true whenever path is non-null; path starts as name and is
					// replaced by what IOUtil.saveToFile returns.
					String path = name;
					if (inStream != null) {
						path = IOUtil.saveToFile(name, inStream);
					}
					close();
					if (path != null)
						saved = true;
				} else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {// 转址
					final String redirurl = ccon.getHeaderField("Location");
					// At most 20 redirects are followed, as HttpURLConnection does, and the cookie
					// goes only to the same host.
					if (redirurl != null && redirurl.indexOf("http://") == 0 && m_redirects < 20) {
						Log.i(tag, "redirurl:" + redirurl);
						final String cookie = cookieString;
						if (!new URL(redirurl).getHost().equalsIgnoreCase(url.getHost())) {
							cookieString = null;
						}
						// Example: three chained redirects nest three calls with the counter at 1,
						// 2 and 3. Each finally steps the counter back, so the outer call ends at
						// 0 with the original cookie.
						m_redirects++;
						try {
							return downFile(redirurl, name);
						} finally {
							m_redirects--;
							cookieString = cookie;
						}
					} else {
						m_errorInfo = " get error info responseCode:" + responseCode;
						Log.i(tag, m_errorInfo);
						close();
					}
				} else {// 发生错误
					m_errorInfo = " get error info responseCode:" + responseCode;
					Log.i(tag, m_errorInfo);
					close();
				}
			} catch (final Exception ex) {
				m_errorInfo = " DoGet:Exception msg:" + ex.toString() + ex.getMessage();
				Log.i(tag, m_errorInfo);
				close();
			}
		} else {
			m_errorInfo = " DoGet:Exception msg: httpurl is null ";
			Log.i(tag, m_errorInfo);
		}
		return saved;
	}

	public byte[] downBytes(final int requeststate, final String strUrl, final int timeOut, final byte[] postData, final IHttpEventListener event) {
		byte[] bs = null;
		Log.i(tag, strUrl);
		m_errorInfo = "";
		if (strUrl != null && !strUrl.equals("")) {
			try {
				// The start callback fires on every hop, since each redirect re-enters this method
				// with the new URL. The finish or fail callback fires once, from the last hop or
				// from the failure.
				if (event != null) {
					event.onHttpDownStart(requeststate, strUrl);
				}
				close();
				final URL url = new URL(strUrl);
				ccon = (HttpURLConnection) url.openConnection();
				System.setProperty("http.keepAlive", "false");
				setInfo(ccon, timeOut, postData);
				ccon.setInstanceFollowRedirects(false);
				ccon.connect();
				Log.i(tag, "connect");
				final int responseCode = ccon.getResponseCode();// 获取访问状态
				Log.i(tag, "getResponseCode:" + responseCode);
				final int responseLength = ccon.getContentLength();// 获取服务器发回文件的大小
				if (responseCode == HttpURLConnection.HTTP_OK) {
					Log.i(tag, "httpOK dataLen:" + responseLength);
					inStream = ccon.getInputStream();
					bs = null;
					if (inStream != null) {
						// responseLength is -1 when the server sends no length; it goes to
						// IOUtil.read together with the listener.
						bs = IOUtil.read(inStream, responseLength, event);
					}
					// The connection is released before onHttpDownFinish, which receives null if
					// no stream was obtained.
					close();
					if (event != null) {
						event.onHttpDownFinish(requeststate, strUrl, bs);
					}
				} else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {// 转址
					// Any non-empty location is followed here, unlike downFile, up to 20 redirects as
					// HttpURLConnection does. The cookie and postData are sent again to the new URL
					// only when it is on the same host.
					String redirurl = ccon.getHeaderField("Location");
					if (redirurl == null || redirurl.equals("")) {
						redirurl = ccon.getHeaderField("location");
					}
					if (redirurl != null && !redirurl.equals("") && m_redirects < 20) {
						Log.i(tag, "redirurl:" + redirurl);
						// The host check resolves a relative location against the current URL,
						// while the nested call receives the location exactly as given.
						final boolean sameHost = new URL(url, redirurl).getHost().equalsIgnoreCase(url.getHost());
						final String cookie = cookieString;
						if (!sameHost) {
							cookieString = null;
						}
						m_redirects++;
						try {
							// Example: a POST redirected to another host is repeated as a GET
							// without the cookie, because postData becomes null and cookieString
							// is cleared.
							return downBytes(requeststate, redirurl, timeOut, sameHost ? postData : null, event);
						} finally {
							m_redirects--;
							cookieString = cookie;
						}
					} else {
						m_errorInfo = " get error info responseCode:" + responseCode + " redirurl:" + redirurl;
						Log.i(tag, m_errorInfo);
						close();
						if (event != null) {
							// The listener gets a fixed user message ending with the response
							// code. The details, including the location that was missing or not
							// followed, go to m_errorInfo.
							event.onDownFail(requeststate, strUrl, "访问异常,服务器可能在维护中,请稍后再试。错误码：" + responseCode);
						}
					}
				} else {// 发生错误
					m_errorInfo = " get error info responseCode:" + responseCode;
					Log.i(tag, m_errorInfo);
					close();
					if (event != null) {
						event.onDownFail(requeststate, strUrl, "访问异常,服务器可能在维护中,请稍后再试。错误码：" + responseCode);
					}
				}
			} catch (final Exception ex) {
				m_errorInfo = " DoGet:Exception msg:" + ex.toString() + ex.getMessage();
				Log.i(tag, m_errorInfo);
				close();
				if (event != null) {
					// On any exception the listener gets the exception text, and null is returned.
					event.onDownFail(requeststate, strUrl, "Exception obj:" + ex.toString() + " msg:" + ex.getMessage());
				}
				bs = null;
			}
		} else {
			m_errorInfo = " DoGet:Exception msg: httpurl is null ";
			Log.i(tag, m_errorInfo);
			if (event != null) {
				event.onDownFail(requeststate, "", "url is null or empty ");
			}
		}
		return bs;
	}

    /**
     * 多线程同步异步回调用，一般使用onHttpDownFinish返回
     * @param requestId
     * @param strUrl
     * @param postData get 请求时参数为null
     * @param event
     */
    public byte[] downBytes(final int requestId, final String strUrl, final byte[] postData,
            final IHttpEventListener event) {
        return downBytes(requestId, strUrl, 0, postData, event);
    }

    /**
     * get 请求
     * @param requestId
     * @param strUrl
     * @param event
     */
	public byte[] downBytes(final int requestId, final String strUrl, final IHttpEventListener event) {
		return downBytes(requestId, strUrl, 0, null, event);
	}

    /**
     * get或post 请求，当前多用于post请求 timeOut为0时，不设置超时参数
     * @param strUrl
     * @param timeOut
     * @param postData
     */
	public byte[] downBytes(final String strUrl, final int timeOut, final byte[] postData) {
		// Synchronous form: request state 0 and no listener, so results come only from the return
		// value and getErrorInfo.
		return downBytes(0, strUrl, timeOut, postData, null);
	}

    /**
     * 同步请求
     * get或post 请求，当前多用于post请求
     * @param strUrl
     * @param postData
     */
	public byte[] downBytes(final String strUrl, final byte[] postData) {
		// Timeout 0 leaves the timeouts unset, unlike the URL-only GET overload, which uses the
		// 30-second default.
		return downBytes(strUrl, 0, postData);
	}

    /**
     * 无postData，也就是同步get请求
     * @param strUrl
     * @param timeOut
     */
	public byte[] downBytes(final String strUrl, final int timeOut) {
		return downBytes(strUrl, timeOut, null);
	}

    /**
     * 无postData和不指定timeOut，使用默认timeOut，也就是同步get请求
     * @param strUrl
     */
	public byte[] downBytes(final String strUrl) {
		return downBytes(strUrl, m_outTimes);
	}
}
