/*
 * Robolectric tests run the library's networking over real loopback sockets and the JDK's
 * HttpServer. Library threads report through listeners that push strings or messages into blocking
 * queues, which next() polls with a 10 s limit, while AsyncTask downloads are awaited by idling
 * the main looper inside await(). SoMsg frames are compared field by field after crossing a
 * TcpServer/TcpClient pair, or a raw socket wrapped in SoServer, including frames that arrive
 * after junk bytes, joined together or split. File transfer, UDP receiving and wifi locks, and
 * HTTP downloads with progress, redirects, timeouts and failures follow. Whichever web server a
 * test starts is kept in http and stopped after each test.
 */
package mitetra.rtiai.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import mitetra.rtiai.util.net.HttpHelper;
import mitetra.rtiai.util.net.HttpUtils;
import mitetra.rtiai.util.net.IHttpEventListener;
import mitetra.rtiai.util.net.WebClient;
import mitetra.rtiai.util.net.socket.IGetMsgHandler;
import mitetra.rtiai.util.net.socket.ITcpClientHandler;
import mitetra.rtiai.util.net.socket.ITcpServerHandler;
import mitetra.rtiai.util.net.socket.SoMsg;
import mitetra.rtiai.util.net.socket.SoServer;
import mitetra.rtiai.util.net.socket.SoServerThread;
import mitetra.rtiai.util.net.socket.SoSocket;
import mitetra.rtiai.util.net.socket.TcpClient;
import mitetra.rtiai.util.net.socket.TcpServer;
import mitetra.rtiai.util.net.socket.file.FileServer;
import mitetra.rtiai.util.net.socket.file.FileSocket;
import mitetra.rtiai.util.net.socket.file.IFileReceiveListenner;
import mitetra.rtiai.util.net.socket.file.IFileSendListenner;
import mitetra.rtiai.util.net.udp.MultiUdpReceiveThread;
import mitetra.rtiai.util.net.udp.UdpReceiveThread;
import mitetra.rtiai.util.net.udp.UdpSendHelper;
import mitetra.rtiai.util.thread.DownFileTask;
import mitetra.rtiai.util.thread.DownloadImageTask;
import mitetra.rtiai.util.thread.IDownFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helper library's network calls on loopback: framed TCP, file transfer, UDP and downloads. */
@RunWith(RobolectricTestRunner.class)
public class NetLibTest {

	/**
	 * Set by either serve overload and stopped in stopHttp, so a server's port and threads do not
	 * outlive its test.
	 */
	private HttpServer http;

	@After
	public void stopHttp() {
		// A delay of 0 stops the server at once instead of waiting for open exchanges.
		if (http != null) http.stop(0);
	}

	private static int freePort() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed on return, so the library
		// can bind the same number.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private static int freeUdpPort() throws Exception {
		try (DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Polls (idling the main looper, for AsyncTask results) until get gives non-null; at most 10 s. */
	private static <T> T await(String what, Supplier<T> get) throws Exception {
		// 500 tries with a 20 ms sleep each come to about 10 s; the looper is idled first on each
		// try so a finished AsyncTask can post its result before get runs.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = get.get();
			if (t != null) return t;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	private static <T> T next(BlockingQueue<T> q) throws Exception {
		// poll returns null on timeout, which the assertion turns into a failure instead of an
		// endless wait.
		T t = q.poll(10, TimeUnit.SECONDS);
		assertNotNull("timed out", t);
		return t;
	}

	/** Runs stop on another thread and checks that it returns within 5 s. */
	private static void stops(Runnable stop) throws Exception {
		// stop runs on its own thread, so a stop that hangs fails the test after 5 s instead of
		// blocking it.
		Thread t = new Thread(stop);
		t.start();
		t.join(5000);
		assertFalse("stop returned", t.isAlive());
	}

	private static SoMsg msg(int type, String ex, String text, byte[] data) {
		SoMsg m = new SoMsg();
		m.setType(type);
		m.setExInfo(ex);
		m.setSendInfo(text);
		m.setData(data);
		return m;
	}

	private static void same(SoMsg sent, SoMsg got) {
		// Index and time are compared as well, so both must travel inside the frame rather than be
		// set again on arrival.
		assertEquals(sent.getIndex(), got.getIndex());
		assertEquals(sent.getTime(), got.getTime());
		assertEquals(sent.getType(), got.getType());
		assertEquals(sent.getExInfo(), got.getExInfo());
		assertEquals(sent.getSendInfo(), got.getSendInfo());
		assertArrayEquals(sent.getData(), got.getData());
	}

	/** Wraps one end of a plain socket in the library's SoServer, read without a thread. */
	private static SoServer end(Socket s) throws Exception {
		// Neither SoSocket nor SoServer gets a handler, and no thread reads, so messages are taken
		// only by polling getMsg.
		return new SoServer(new SoSocket(s, s.getInputStream(), s.getOutputStream(), 9, null), null);
	}

	private static SoMsg read(SoServer end) throws Exception {
		// getMsg gives null until a whole frame is in, so await keeps polling until a message is
		// ready.
		return await("a message", end::getMsg);
	}

	/** Records what the socket classes report. */
	static class Events implements ITcpServerHandler, ITcpClientHandler, IGetMsgHandler {
		/**
		 * said records events as short strings in arrival order, and msgs holds the messages
		 * delivered to onGetMsg.
		 */
		final BlockingQueue<String> said = new LinkedBlockingQueue<>();
		final BlockingQueue<SoMsg> msgs = new LinkedBlockingQueue<>();

		public void onGetMsg(SoMsg msg) { msgs.add(msg); }
		public void onClose(SoSocket s) { said.add("socket closed"); }
		public void onSendErro(SoSocket s, String e) { said.add("send error"); }
		public void onReadErro(SoSocket s, String e) { said.add("read error"); }
		public void onServerClose(SoServer s) { said.add("closed"); }
		public void onServerThreadClose(SoServerThread t) {}
		public void onStartOk(TcpServer t) { said.add("started"); }
		public void onStartFalse(TcpServer t) { said.add("start failed"); }
		public void onClose(TcpServer t) {}
		/**
		 * The socket id goes into the string, so the first client is seen as "accepted 1".
		 */
		public void onAcceptClient(TcpServer t, SoServerThread th, SoServer s, SoSocket k) { said.add("accepted " + k.getId()); }
		public void onConnectOk(TcpClient c, String ip, int port) { said.add("connected"); }
		public void onConnectFalse(TcpClient c, String ip, int port) { said.add("connect failed"); }
	}

	@Test
	public void tcpMessagesGoBothWaysHeartbeatsAreAnsweredAndAClientIsClosed() throws Exception {
		int port = freePort();
		Events srv = new Events(), cli = new Events();
		TcpServer server = new TcpServer(port, srv, srv);
		// onStart returns 1 when the server is listening, and the "started" event is queued as
		// well.
		assertEquals(1, server.onStart());
		assertEquals("started", next(srv.said));
		TcpClient client = new TcpClient("127.0.0.1", port, cli, cli);
		assertEquals(1, client.connect());
		assertEquals("connected", next(cli.said));
		assertEquals("accepted 1", next(srv.said));

		// The payload holds two 0xFE bytes in a row and the text fields hold non-ASCII characters,
		// and all of it must arrive unchanged.
		SoMsg out = msg(7, "账本 ex", "hello", new byte[] { 0, 1, (byte) 0xFE, (byte) 0xFE, 1 });
		assertTrue(client.getSoServer().sendMsg(out));
		SoMsg in = next(srv.msgs);
		same(out, in);
		// The server stamps the sender's socket id, 1, as the from-user id, and addressing the
		// reply to that id lets server.sendMsg route it back to this client.
		assertEquals(1, in.getFromUserId());
		SoMsg back = msg(8, "", "回复", null);
		back.setToUserId(in.getFromUserId());
		assertTrue(server.sendMsg(back));
		same(back, next(cli.msgs));

		// A second, raw connection stands in for a client; the server answers its heartbeat with
		// the back type and the same index, and does not pass it to onGetMsg.
		try (Socket raw = new Socket("127.0.0.1", port)) {
			SoServer end = end(raw);
			SoMsg beat = msg(SoMsg.XinTiaoMsgType, "", "", null);
			assertTrue(end.sendMsg(beat));
			SoMsg answer = read(end);
			assertEquals(SoMsg.XinTiaoBackMsgType, answer.getType());
			assertEquals(beat.getIndex(), answer.getIndex());
			assertTrue("a heartbeat is not handed on as a message", srv.msgs.isEmpty());
			end.close();
		}

		// closeClient(1) returns 1, and the client hears its socket close, then its server end
		// close, and ends with status -1.
		assertEquals(1, server.closeClient(1));
		assertEquals("socket closed", next(cli.said));
		assertEquals("closed", next(cli.said));
		assertEquals(-1, client.getStatus());
		client.close();
		server.onStop();
	}

	@Test
	public void framesAfterNoiseJoinedOrSplitAcrossReadsArriveWhole() throws Exception {
		try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket a = new Socket("127.0.0.1", ss.getLocalPort());
				Socket b = ss.accept()) {
			SoServer end = end(b);
			// Socket a writes raw bytes while b is read through the library's framing.
			OutputStream o = a.getOutputStream();
			SoMsg one = msg(1, "a", "first", new byte[300]), two = msg(2, "", "second", null), three = msg(3, "c", "", new byte[] { 5 });
			// getSendInfos returns the whole encoded frame, so frame two can be cut at byte 12 by
			// hand.
			byte[] f2 = two.getSendInfos();
			// The junk prefix must be skipped, and the first 12 bytes of frame two arrive together
			// with frame one, so one read holds a whole frame plus part of another.
			o.write("noise".getBytes());
			o.write(one.getSendInfos());
			o.write(f2, 0, 12);
			o.flush();
			same(one, read(end));
			// The pause makes it likely that the rest of frame two arrives in a later read, joined
			// to frame three.
			Thread.sleep(100);
			o.write(f2, 12, f2.length - 12);
			o.write(three.getSendInfos());
			o.flush();
			same(two, read(end));
			same(three, read(end));
		}
	}

	@Test
	public void aServerStartedAgainAcceptsAndClosesAPeerThatLeavesWithoutAWord() throws Exception {
		int port = freePort();
		Events srv = new Events();
		TcpServer server = new TcpServer(port, srv, srv);
		// Start, stop and start again on the same port each return 1, and both starts report
		// "started".
		assertEquals(1, server.onStart());
		assertEquals(1, server.onStop());
		assertEquals(1, server.onStart());
		assertEquals("started", next(srv.said));
		assertEquals("started", next(srv.said));
		try (Socket raw = new Socket("127.0.0.1", port)) {
			// The raw socket sends nothing and is closed on leaving the block; the server sees the
			// end of stream and reports the socket, then its server end, as closed.
			assertEquals("accepted 1", next(srv.said));
		}
		assertEquals("socket closed", next(srv.said));
		assertEquals("closed", next(srv.said));
		assertEquals(1, server.onStop());
	}

	/** Starts a file server on port that reports to got. */
	private static FileServer fileServer(int port, BlockingQueue<String> got) throws Exception {
		FileServer server = new FileServer();
		// The listener methods keep their names as the interface spells them, and each reports by
		// adding a string to got.
		server.start(port, new IFileReceiveListenner() {
			public void onReceiveOk(String file, String ip) { got.add(file + " from " + ip); }
			public void onReceiveError(String file, String ip, String error) { got.add("error " + error); }
			public void ontartOk() { got.add("started"); }
			public void onStop() { got.add("stopped"); }
			public void ontartFalse() { got.add("start failed"); }
		});
		// Waiting for "started" makes sure the server is listening before any client connects.
		assertEquals("started", next(got));
		return server;
	}

	/** Sends 5000 random bytes as notes.txt and checks that they arrive whole. */
	private static void sendsFile(int port, BlockingQueue<String> got) throws Exception {
		BlockingQueue<String> sent = new LinkedBlockingQueue<>();
		byte[] data = new byte[5000];
		// A fixed seed gives the same 5000 bytes on every run.
		new Random(6).nextBytes(data);
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src.bin");
		Files.write(f.toPath(), data);
		// The arguments are host, port, local file path and the name the receiver is given.
		new FileSocket().start("127.0.0.1", port, f.getPath(), "notes.txt", new IFileSendListenner() {
			public void onSendOk(String file) { sent.add("sent " + file); }
			public void onSendError(String file, String error) { sent.add("error " + error); }
			public void onFinish() { sent.add("finished"); }
		});
		// The sender reports its local path as sent and then finishes.
		assertEquals("sent " + f.getPath(), next(sent));
		assertEquals("finished", next(sent));
		// The receiver reports "<saved path> from <sender ip>"; the saved name ends in
		// "_notes.txt" after a prefix, and the file's bytes must match what was sent.
		String[] heard = next(got).split(" from ");
		assertEquals("127.0.0.1", heard[1]);
		assertTrue(heard[0], heard[0].endsWith("_notes.txt"));
		assertArrayEquals(data, Files.readAllBytes(new File(heard[0]).toPath()));
	}

	@Test
	public void aFileSentArrivesWholeUnderItsNameAndBothListenersHearAndTheServerStops() throws Exception {
		int port = freePort();
		BlockingQueue<String> got = new LinkedBlockingQueue<>();
		FileServer server = fileServer(port, got);
		sendsFile(port, got);
		stops(server::stop);
		assertEquals("stopped", next(got));
	}

	@Test
	public void aHeaderCutShortIsReportedItsSocketClosedAndTheServerGoesOnReceiving() throws Exception {
		int port = freePort();
		BlockingQueue<String> got = new LinkedBlockingQueue<>();
		FileServer server = fileServer(port, got);
		try (Socket cut = new Socket("127.0.0.1", port)) {
			// Ten zero bytes and then end of output leave the receiver with a header cut short.
			cut.getOutputStream().write(new byte[10]);
			cut.shutdownOutput();
			String error = next(got);
			assertTrue(error, error.startsWith("error "));
			cut.setSoTimeout(5000);
			// With a 5 s read timeout, end of stream (-1) proves the server closed this socket
			// after reporting the error.
			assertEquals(-1, cut.getInputStream().read());
		}
		// A full transfer afterwards shows the server kept accepting after the bad one.
		sendsFile(port, got);
		stops(server::stop);
	}

	@Test
	public void aDatagramIsReceivedWithItsSenderAndTheReceiverStops() throws Exception {
		// The wifi manager comes from Robolectric; the receiver uses it for its wifi lock.
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		int port = freeUdpPort();
		BlockingQueue<UdpReceiveThread.UdpMsg> got = new LinkedBlockingQueue<>();
		UdpReceiveThread t = new UdpReceiveThread(wifi, port, new UdpReceiveThread.IReceiveUdpMsgEvent() {
			public void onReceiveMsg(UdpReceiveThread.UdpMsg info) { got.add(info); }
			public void onFnish() {}
			public void onStop() {}
		});
		t.start();
		byte[] hello = "hello udp".getBytes();
		// The datagram is sent again on every try, since the receiver thread may not yet be bound
		// when the first ones go out.
		UdpReceiveThread.UdpMsg m = await("a datagram", () -> {
			assertTrue(UdpSendHelper.send(hello, "127.0.0.1", port));
			return got.poll();
		});
		assertEquals("127.0.0.1", m.ip);
		// The receive buffer can be longer than the message, so only the first hello.length bytes
		// are compared.
		assertEquals("hello udp", new String(m.info, 0, hello.length));
		stops(t::onStop);
	}

	@Test
	public void twoReceiversStoppedEachReleaseTheirOwnWifiLock() throws Exception {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// Two multicast and two unicast receivers each take a wifi lock without being started, and
		// each onStop must release its own lock, leaving none active.
		MultiUdpReceiveThread a = new MultiUdpReceiveThread(wifi, "239.1.2.3", freeUdpPort(), null);
		a.lockWifi();
		MultiUdpReceiveThread b = new MultiUdpReceiveThread(wifi, "239.1.2.3", freeUdpPort(), null);
		b.lockWifi();
		a.onStop();
		b.onStop();
		UdpReceiveThread c = new UdpReceiveThread(wifi, freeUdpPort(), null);
		c.lockWifi();
		UdpReceiveThread d = new UdpReceiveThread(wifi, freeUdpPort(), null);
		d.lockWifi();
		c.onStop();
		d.onStop();
		assertEquals(0, shadowOf(wifi).getActiveLockCount());
	}

	/**
	 * Filled by serve() and served as /f.bin; Progress.wholeFileIn compares against its length.
	 */
	private static final byte[] FILE = new byte[300000];
	private static final String PAGE = "<html>账本 page</html>";

	/** Starts a loopback web server with a file, a 7x5 png, a page, a redirect to the file and 404 for the rest. */
	private String serve() throws Exception {
		// The fixed seed makes each call refill the same bytes.
		new Random(4).nextBytes(FILE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// ImageIO encodes a 7x5 image as png, so the decoded bitmap can be checked for width 7.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The server binds the loopback address on a port the system picks, and base uses that
		// port.
		String base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] body = path.equals("/f.bin") ? FILE : path.equals("/img.png") ? png.toByteArray()
					: path.equals("/page.html") ? PAGE.getBytes("utf-8") : null;
			// A length of -1 sends no body: /moved answers 302 with a Location pointing to /f.bin,
			// and other unknown paths get 404.
			if (path.equals("/moved")) {
				ex.getResponseHeaders().add("Location", base + "/f.bin");
				ex.sendResponseHeaders(302, -1);
			} else if (body == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
			}
			// Closing the exchange ends the response on every path.
			ex.close();
		});
		http.start();
		return base;
	}

	/** Records the download callbacks and the progress that IOUtil.read reports. */
	static class Progress implements IHttpEventListener {
		/**
		 * calls counts onDownData calls, readSum adds each readSize, downSize and length keep the
		 * latest values, and said joins the start, finish and fail events with their state.
		 */
		final StringBuilder said = new StringBuilder();
		int calls, readSum, downSize, length;

		public void onDownData(int downSize, int readSize, int length) {
			calls++;
			readSum += readSize;
			this.downSize = downSize;
			this.length = length;
		}
		public void onShowMsg(int state, String title, String msg) {}
		public void onHttpDownFinish(int state, String url, byte[] data) { said.append("finish " + state + " "); }
		public void onDownFail(int state, String url, String msg) { said.append("fail " + state + " "); }
		public void onHttpDownStart(int state, String url) { said.append("start " + state + " "); }

		/**
		 * The whole file came in when the pieces add up to FILE.length, the last totals equal it,
		 * and there were at least atLeastCalls progress calls.
		 */
		void wholeFileIn(int atLeastCalls) {
			assertTrue("progress calls " + calls, calls >= atLeastCalls);
			assertEquals(FILE.length, readSum);
			assertEquals(FILE.length, downSize);
			assertEquals(FILE.length, length);
		}
	}

	/** Runs a DownFileTask and returns "id path" from onDownOk or "fail id". */
	private static String downFile(int id, String url) throws Exception {
		// The one-element array lets the anonymous listener hand its result out, and await idles
		// the looper so the task's callback can run.
		String[] done = new String[1];
		new DownFileTask(RuntimeEnvironment.getApplication(), id, url, new IDownFile() {
			public void onDownOk(int id, String url, String file) { done[0] = id + " " + file; }
			public void onDownFail(int id, String url) { done[0] = "fail " + id; }
		}).execute();
		return await("the download", () -> done[0]);
	}

	@Test
	public void aFileAnImageAndAPageAreFetchedWithProgress() throws Exception {
		String base = serve();
		Application app = RuntimeEnvironment.getApplication();
		String done = downFile(5, base + "/f.bin");
		// Id 5 is one digit, so the saved path starts at index 2.
		assertTrue(done, done.startsWith("5 "));
		assertArrayEquals(FILE, Files.readAllBytes(new File(done.substring(2)).toPath()));

		Object[] img = new Object[1];
		ImageView view = new ImageView(app);
		// The callback receives the decoded drawable or null, and null is stored as a string so
		// await still ends.
		new DownloadImageTask(app, d -> img[0] = d == null ? "no image" : d, view).execute(base + "/img.png");
		Drawable d = (Drawable) await("the image", () -> img[0]);
		// The task also sets the same drawable as the view's background.
		assertSame(d, view.getBackground());
		assertEquals(7, ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getWidth());

		// The page is decoded as utf-8, so its non-ASCII text comes back intact.
		assertEquals(PAGE, HttpHelper.getInfo(base + "/page.html", "utf-8"));

		Progress web = new Progress();
		assertArrayEquals(FILE, new WebClient().downBytes(3, base + "/f.bin", web));
		// Id 3 is echoed in the events, one start and one finish, with at least three progress
		// calls for the 300000 bytes.
		assertEquals("start 3 finish 3 ", web.said.toString());
		web.wholeFileIn(3);
		Progress apache = new Progress();
		assertArrayEquals(FILE, HttpUtils.downBytes(base + "/f.bin", app, null, 5000, apache));
		apache.wholeFileIn(1);
	}

	/** Starts a loopback web server whose every answer comes from answer, and returns its port. */
	private int serve(com.sun.net.httpserver.HttpHandler answer) throws Exception {
		// A fresh server takes every path with the given handler on a loopback port picked by the
		// system.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", answer);
		http.start();
		return http.getAddress().getPort();
	}

	@Test
	public void aRedirectToAnotherHostGetsNeitherTheCookieNorThePostBody() throws Exception {
		int port = serve(ex -> {
			String path = ex.getRequestURI().getPath();
			if (path.equals("/echo")) {
				// getFirst gives null when no Cookie was sent, so the echo reads "null " when both
				// the cookie and the body are missing.
				byte[] body = (ex.getRequestHeaders().getFirst("Cookie") + " " + new String(ex.getRequestBody().readAllBytes())).getBytes();
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
			} else {
				String host = path.equals("/here") ? "127.0.0.1" : "localhost";
				ex.getResponseHeaders().add("Location", "http://" + host + ":" + ex.getLocalAddress().getPort() + "/echo");
				ex.sendResponseHeaders(302, -1);
			}
			ex.close();
		});
		String base = "http://127.0.0.1:" + port;
		WebClient web = new WebClient();
		web.cookieString = "sid=7";
		// A same-host redirect keeps the cookie and the POST body, while the other-host one drops
		// both; the third call shows cookieString is still set afterwards.
		assertEquals("sid=7 a=1", new String(web.downBytes(base + "/here", "a=1".getBytes())));
		assertEquals("null ", new String(web.downBytes(base + "/away", "a=1".getBytes())));
		assertEquals("sid=7 a=1", new String(web.downBytes(base + "/here", "a=1".getBytes())));
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "echo.txt");
		// downFile follows the other-host redirect in the same way and saves the bare echo.
		assertTrue(web.downFile(base + "/away", f.getPath()));
		assertEquals("null ", new String(Files.readAllBytes(f.toPath())));
	}

	@Test
	public void aRedirectLoopEndsInAFailureCallback() throws Exception {
		int port = serve(ex -> {
			// Every request is redirected back to /loop, so the redirects never end.
			ex.getResponseHeaders().add("Location", "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/loop");
			ex.sendResponseHeaders(302, -1);
			ex.close();
		});
		String loop = "http://127.0.0.1:" + port + "/loop";
		String file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "loop.bin").getPath();
		Progress events = new Progress();
		Object[] got = new Object[2];
		// A small stack keeps the overflow quick where redirects are followed without end.
		Thread t = new Thread(null, () -> {
			try {
				got[0] = new WebClient().downBytes(1, loop, events);
				got[1] = new WebClient().downFile(loop, file);
			} catch (Throwable e) {
				// Any Throwable, such as a stack overflow, lands in got[0], where the assertNull
				// below fails the test.
				got[0] = e;
			}
		}, "loop", 256 * 1024);
		t.start();
		// The 60 s join bounds the wait, and a thread still alive fails the test.
		t.join(60000);
		assertFalse("still redirected", t.isAlive());
		assertNull(got[0]);
		assertEquals(false, got[1]);
		// Earlier events may repeat, so only the final start and fail pair is checked.
		assertTrue(events.said.toString(), events.said.toString().endsWith("start 1 fail 1 "));
	}

	@Test
	public void aSilentServerTimesOutAndDownFileWaitsForASlowOne() throws Exception {
		// got[0] starts non-null, so the null check below passes only if downBytes actually
		// returned.
		Object[] got = { "waiting" };
		// The socket accepts connections into its backlog but never answers, so only the 500 ms
		// timeout can end the call.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread t = new Thread(() -> got[0] = new WebClient().downBytes("http://127.0.0.1:" + silent.getLocalPort() + "/", 500));
			t.start();
			t.join(5000);
			assertFalse("no timeout", t.isAlive());
		}
		assertNull(got[0]);
		int port = serve(ex -> {
			try {
				// The handler waits 1 s before answering; downFile must wait it out and save all
				// of FILE.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			ex.sendResponseHeaders(200, FILE.length);
			ex.getResponseBody().write(FILE);
			ex.close();
		});
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow.bin");
		assertTrue(new WebClient().downFile("http://127.0.0.1:" + port + "/slow.bin", f.getPath()));
		assertArrayEquals(FILE, Files.readAllBytes(f.toPath()));
	}

	@Test
	public void redirectsAreFollowedAndMissingFilesReportFailure() throws Exception {
		String base = serve();
		Progress moved = new Progress();
		assertArrayEquals(FILE, new WebClient().downBytes(1, base + "/moved", moved));
		// The redirect fires start once for each request, then finish once the file arrives.
		assertEquals("start 1 start 1 finish 1 ", moved.said.toString());
		String done = downFile(2, base + "/moved");
		assertArrayEquals(FILE, Files.readAllBytes(new File(done.substring(2)).toPath()));

		Progress missing = new Progress();
		// A 404 gives null, with start followed by fail for id 3.
		assertNull(new WebClient().downBytes(3, base + "/none", missing));
		assertEquals("start 3 fail 3 ", missing.said.toString());
		assertEquals("fail 4", downFile(4, base + "/none.bin"));
		assertNull(HttpUtils.downBytes(base + "/none", null, null, 5000, null));
		// getErrorInfo keeps the last failure's text, which includes the 404 status.
		assertTrue(HttpUtils.getErrorInfo(), HttpUtils.getErrorInfo().contains("404"));
	}
}
