package com.zalbefen.ecaue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Starts stubs/ApiServer.java on a free loopback port. As surefire's run listener it starts one
 * before any test and points the app's ConfigInfo at it through the ecaue.* system properties.
 */
public class StandIn extends RunListener {

	/** Starts a stand-in offering VERSION as the newest app version; returns its process, port set in {@link #port}. */
	public static Process start(int version, int[] port) throws Exception {
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port[0] = s.getLocalPort();
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "stubs/ApiServer.java", "" + port[0], "" + version).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("ApiServer listening")) {
		}
		if (line == null) throw new IllegalStateException("stand-in did not start");
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		return p;
	}

	public static String url(int port) {
		return "http://127.0.0.1:" + port + "/API/";
	}

	private Process server;

	@Override
	public void testRunStarted(Description description) throws Exception {
		if (System.getProperty("ecaue.baseApiUrl") != null) return;
		int[] port = new int[1];
		server = start(227, port);
		System.setProperty("ecaue.baseApiUrl", url(port[0]));
		System.setProperty("ecaue.baseBakUrl", url(port[0]));
	}

	@Override
	public void testRunFinished(Result result) {
		if (server != null) server.destroy();
	}
}
