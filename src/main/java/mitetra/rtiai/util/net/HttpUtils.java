/*
 * Sends a GET or POST with Apache's DefaultHttpClient and returns the body of a 200 response as
 * bytes, or null. Each downBytes call clears the static error text, builds a fresh client with
 * timeouts and, when not on Wi-Fi, the system proxy. It then executes the request and hands the
 * response to getData, which reads the entity through IOUtil.read. Failures are never thrown: they
 * leave null as the result and a description that getErrorInfo returns until the next call clears
 * it.
 */
package mitetra.rtiai.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import mitetra.rtiai.util.io.IOUtil;

public class HttpUtils {
	static final String tag = HttpUtils.class.getName();
	final static String HDR_KEY_ACCEPT = "Accept";
	final static String HDR_VALUE_ACCEPT = "*/*";
	final static String HDR_KEY_AGENT = "user-agent";
	final static String HDR_VALUE_AGENT = "Mozilla/5.0(Linux;U;Android 2.1-update1;zh-cn;ZTE-C_N600/ZTE-C_N600V1.0.0B02;240*320;CTC/2.0)AppleWebkit/530.17(KHTML,like Gecko) Version/4.0 Mobile Safari/530.17";
	/**
	 * Static, so every call from any thread writes to this same text; getErrorInfo reflects
	 * whichever call wrote last.
	 */
	private static String m_errorInfo = "";// 异常信息
	/**
	 * Used for both the connect and the socket timeout when the caller passes 0 or a negative
	 * timeout.
	 */
	private static final int m_outTimes = 60000; // 一分钟超时

	/**
	 * 获取网络通信异常信息
	 */
	public static String getErrorInfo() {
		return m_errorInfo;
	}

	/**
	 * @name DownBytes
	 * @param url
	 * @param mContext
	 * @param postData
	 * @param timeout
	 * @return byte[]
	 */
	public static byte[] downBytes(final String url, final Context mContext, final byte[] postData, final int timeout) {
		// Same request with a null listener passed on to IOUtil.read.
		return downBytes(url, mContext, postData, timeout, null);
	}

	/**
	 * @name DownBytes
	 * @param url
	 * @param mContext
	 * @param postData
	 * @param timeout
	 * @param event
	 * @return byte[]
	 */
	public static byte[] downBytes(final String url, final Context mContext, final byte[] postData, final int timeout, final IHttpEventListener event) {
		byte[]data = null;
		Log.i(tag, url);
		// Cleared first so the += in the execute handlers starts from empty and getErrorInfo
		// reports only this call.
		m_errorInfo = "";
		try {
			if (url != null && !url.equals("")) {
				final DefaultHttpClient httpClient = getDefaultHttpClient(mContext, timeout);
				HttpResponse httpResponse = null;
				// A null postData means GET with fixed Accept and user-agent headers. Any array,
				// even an empty one, is sent as a POST body labelled UTF-8 XML, without those two
				// headers.
				if (postData == null) {
					final HttpGet hget = new HttpGet(url);
					try {
						hget.addHeader(HDR_KEY_ACCEPT, HDR_VALUE_ACCEPT);
						hget.addHeader(HDR_KEY_AGENT, HDR_VALUE_AGENT);
						httpResponse = httpClient.execute(hget);
					} catch (final Exception ex1) {
						m_errorInfo += "  DownBytes:Exception1 " + ex1.toString() + "  msg: " + ex1.getMessage();
						Log.i(tag, m_errorInfo);
						return data;
					}
				} else {
					final ByteArrayEntity entity = new ByteArrayEntity(postData);
					final HttpPost post = new HttpPost(url);
					post.setHeader("Content-Type", "application/xml;charset=UTF-8");
					post.setEntity(entity);
					try {
						httpResponse = httpClient.execute(post);
					} catch (final Exception ex1) {
						m_errorInfo += "  DownBytes:Exception1 " + ex1.toString() + "  msg: " + ex1.getMessage();
						Log.i(tag, m_errorInfo);
						return data;
					}
				}
				if (httpResponse != null) {
					data = getData(httpResponse, event);
				}
			}
		} catch (final Exception ex0) {
			// Reached for failures outside execute, such as building the client or looking up the
			// network type; this assignment replaces any earlier text.
			m_errorInfo = " DownBytes:Exception0 " + ex0.toString() + "  msg: " + ex0.getMessage();
			Log.i(tag, m_errorInfo);
		}
		return data;
	}

	// DefaultHttpClient 设置
	private static DefaultHttpClient getDefaultHttpClient(final Context mContext, final int timeout) {
		final HttpParams httpParameters = new BasicHttpParams();
		if (timeout > 0) {
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
			HttpConnectionParams.setSoTimeout(httpParameters, timeout);
		} else {
			HttpConnectionParams.setConnectionTimeout(httpParameters, m_outTimes);
			HttpConnectionParams.setSoTimeout(httpParameters, m_outTimes);
		}
		final DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		setProxy(mContext, httpClient);
		return httpClient;
	}

	// 设置Proxy
	private static void setProxy(final Context mContext, final DefaultHttpClient httpClient) {
		// When NetUtil reports Wi-Fi, no proxy is set; otherwise the system default proxy host and
		// port are applied if a host is configured.
		final int type = NetUtil.getNetworkConnectivity(mContext, -1);
		if (type == ConnectivityManager.TYPE_WIFI) {
			return;
		}
		final String proxyHost = Proxy.getDefaultHost();
		int proxPort = Proxy.getDefaultPort();
		// A null default host leaves the client on a direct route. Otherwise the host and port are
		// stored under the parameter key that Apache HttpClient reads as the default proxy route.
		if (proxyHost != null) {
			final HttpHost proxy = new HttpHost(proxyHost, proxPort, "http");
			httpClient.getParams().setParameter("http.route.default-proxy", proxy);
		}
	}

	// 获取数据流 返回 byte[]
	private static byte[] getData(final HttpResponse httpResponse, final IHttpEventListener event) {
		try {
			final int httpCode = httpResponse.getStatusLine().getStatusCode();
			// Only status 200 yields bytes. For example, a 404 sets the error to "httpCode is 404"
			// and returns null without reading the entity.
			if (httpCode == HttpStatus.SC_OK) {
				final HttpEntity entity = httpResponse.getEntity();
				byte[] bs = null;
				if (entity != null) {
					final InputStream input = entity.getContent();
					// getContentLength is -1 when the server sends no length, and that value is
					// passed on unchanged together with the listener.
					bs = IOUtil.read(input, (int) entity.getContentLength(), event);
					try {
						// A failed close is only logged, so the bytes already read are still
						// returned.
						input.close();
					} catch (final IOException e) {
						Log.i(tag, "obj:" + e.toString() + " msg:" + e.getLocalizedMessage());
					}
				} else {
					m_errorInfo = " DownBytes:Exception msg: getEntity is null";
					return null;
				}
				return bs;
			} else {
				m_errorInfo = "  DownBytes:Exception msg: httpCode is " + httpCode;
				return null;
			}
		} catch (final Exception ex2) {
			m_errorInfo = "  GetData:Exception " + ex2.toString() + " msg: " + ex2.getMessage();
		}
		return null;
	}
}
