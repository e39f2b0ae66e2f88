// Stand-in for the cloud server: account server (TCP 8888), firmware server (TCP 12345), web server (HTTP 80) and a camera in access-point mode (TCP 5000), with a console for alarms and for what would go by SMS.
package cloud;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Function;

public class CloudServer {
	/** The address the server binds and puts in picture URLs (system property cloud.host). */
	static final String HOST = System.getProperty("cloud.host", "127.0.0.1");
	/** Where version.xml and ZView.apk are (system property cloud.files). */
	static final String FILES = System.getProperty("cloud.files", "stubs/cloud");
	static final String HELP = "commands: alarm <camera id> <sensor type A-E> <sensor name> <sensor id> | code <phone or e-mail> | reset | quit";
	static final int[] PORTS = { 8888, 12345, 80, 5000 };
	static volatile CloudState state;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("cloud stand-in on " + HOST + " ports 8888 12345 80 5000; " + HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().equals("quit"))
				System.exit(0);
			if (!line.trim().isEmpty())
				System.out.println(command(line.trim().split("\\s+")));
		}
		Thread.currentThread().join(); // no console: serve on
	}

	/** Binds the ports once per JVM. Robolectric loads this class once per sandbox, so the running one is found by its thread. */
	public static synchronized void start() {
		if (running() != null)
			return;
		state = new CloudState(HOST);
		try {
			for (int port : PORTS)
				new Acceptor(new ServerSocket(port, 50, InetAddress.getByName(HOST)), port).start();
		} catch (IOException e) {
			throw new IllegalStateException("cloud stand-in: cannot bind its ports on " + HOST, e);
		}
	}

	/** Back to the start: the cameras of stubs/cameras.txt and the account demo/123456 owning the first. */
	public static void reset() {
		call("reset");
	}

	/** Raises an alarm as the camera would; gives the picture's URL (or what was wrong). */
	public static String raiseAlarm(String cameraId, String type, String sensorName, String sensorId) {
		return call("alarm", cameraId, type, sensorName, sensorId);
	}

	/** The last verification code sent to this phone or e-mail address, or null. */
	public static String lastCode(String phoneOrMail) {
		String s = call("code", phoneOrMail);
		return s.startsWith("no code") ? null : s;
	}

	@SuppressWarnings("unchecked")
	static Function<String[], String> running() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("cloud stand-in 8888") && t instanceof Function)
				return (Function<String[], String>) t;
		return null;
	}

	static String call(String... words) {
		start();
		return running().apply(words);
	}

	static String command(String[] w) {
		switch (w[0]) {
		case "alarm":
			return w.length == 5 ? state.raise(w[1], w[2], w[3], w[4]) : HELP;
		case "code":
			synchronized (state) {
				String c = w.length == 2 ? state.lastCodes.get(w[1]) : null;
				return c != null ? c : "no code for " + (w.length == 2 ? w[1] : "?");
			}
		case "reset":
			state = new CloudState(HOST);
			return "reset";
		default:
			return HELP;
		}
	}

	static class Acceptor extends Thread implements Function<String[], String> {
		final ServerSocket server;
		final int port;

		Acceptor(ServerSocket server, int port) {
			super("cloud stand-in " + port);
			this.server = server;
			this.port = port;
			setDaemon(true);
		}

		@Override
		public String apply(String[] words) {
			return command(words);
		}

		@Override
		public void run() {
			while (true) {
				try {
					Socket s = server.accept();
					Thread t = new Thread(() -> serve(s, port), "cloud stand-in connection");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** One request, one reply line, then close. */
	static void serve(Socket s, int port) {
		try (Socket socket = s) {
			socket.setSoTimeout(10000);
			OutputStream out = socket.getOutputStream();
			if (port == 80) {
				http(socket.getInputStream(), out);
				return;
			}
			String request = read(socket, port);
			String reply = port == 8888 ? state.handle(request)
					: port == 12345 ? state.firmware(request.trim()) : apCamera(request);
			out.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// the app went away
		}
	}

	/**
	 * The app writes its request with no terminator and keeps the socket open: XML ends with
	 * </NET>, GetDownHistoryToken with its fourth '#', $NN requests with their length; the rest
	 * (CheckPhone, GetBackPwd, AlterPwd) when nothing more comes for 300 ms. Port 5000 reads to the
	 * end (the app shuts its output).
	 */
	static String read(Socket socket, int port) throws IOException {
		InputStream in = socket.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		while (true) {
			int n;
			try {
				n = in.read(b);
			} catch (SocketTimeoutException e) {
				if (buf.size() == 0)
					throw e;
				break;
			}
			if (n < 0)
				break;
			buf.write(b, 0, n);
			String t = buf.toString(StandardCharsets.UTF_8).trim();
			if (port == 8888 && (t.startsWith("<") ? t.contains("</NET>")
					: t.startsWith("GetDownHistoryToken#") && t.chars().filter(c -> c == '#').count() >= 4))
				break;
			if (port == 12345 && t.matches("\\$\\d\\d.*") && t.length() >= 3 + Integer.parseInt(t.substring(1, 3)))
				break;
			if (port != 5000)
				socket.setSoTimeout(300);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	/** The camera in access-point mode: $LLLL0022ssid#WPA2PSK#password# gives 00220001, anything else 00220002. */
	static String apCamera(String t) {
		boolean ok = t.matches("(?s)\\$\\d{4}.*") && Integer.parseInt(t.substring(1, 5)) == t.length() - 5;
		String body = ok ? t.substring(5) : "";
		int w = body.indexOf("#WPA2PSK#");
		ok = body.startsWith("0022") && w > 4 && body.endsWith("#") && body.length() > w + 10;
		if (ok)
			System.out.println("camera in access-point mode: joins Wi-Fi " + body.substring(4, w));
		return ok ? "00220001" : "00220002";
	}

	/** GET /apk/version.xml, /apk/ZView.apk (files in stubs/cloud) and /alarm/<picture>. */
	static void http(InputStream in, OutputStream out) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
		String line = r.readLine();
		for (String h = line; h != null && !h.isEmpty();)
			h = r.readLine();
		String[] f = line == null ? new String[0] : line.split(" ");
		String path = f.length > 1 ? f[1].replaceAll("\\?.*", "") : "";
		byte[] body = null;
		String type = "application/octet-stream";
		if (path.equals("/apk/version.xml") || path.equals("/apk/ZView.apk")) {
			body = Files.readAllBytes(Paths.get(FILES, path.substring(5)));
			type = path.endsWith(".xml") ? "text/xml; charset=utf-8" : "application/vnd.android.package-archive";
		} else if (path.startsWith("/alarm/")) {
			body = state.picture(path.substring(7));
			type = "image/jpeg";
		}
		String head = body == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n"
				: "HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n";
		out.write((head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		if (body != null && f[0].equals("GET"))
			out.write(body);
		out.flush();
	}
}
