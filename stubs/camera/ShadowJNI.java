// Stand-in for the camera library: a Robolectric shadow of com.tellazo.JNI playing the cameras of stubs/cameras.txt.
package camera;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Sessions, streams, frames (RGB565 test pattern: eight colour bars turned by the camera, a grey bar moving 8 px a
 * frame, the frame number in 32 black/white blocks across the top 16 rows, most significant bit first; upside down
 * while the camera is flipped), PCM audio (440 Hz, 8 kHz mono), local recordings ("TZV1", width, height, colour turn,
 * then 5 bytes a frame: number, flip) and TF playback. The commands go to {@link SimCamera}.
 */
@Implements(className = "com.tellazo.JNI", isInAndroidSdk = false)
public class ShadowJNI {
	static class Session {
		final int handle;
		final SimCamera cam;
		boolean alive = true, video, audio, talk;
		int channel, frameNo, videoGen;
		long pauseAt; // a pause that came while nothing was receiving, for a receive call about to start
		SimCamera.Rec tfRec;
		int tfIndex;
		boolean tfVideo, tfAudio;

		Session(int handle, SimCamera cam) {
			this.handle = handle;
			this.cam = cam;
		}
	}

	static final Object LOCK = new Object();
	static final long FRAME_MS = 66, AUDIO_MS = 20, EARLY_STOP_MS = 1000;
	static int nextHandle = 1; // never reset: threads of an earlier test may still hold old handles
	static Map<String, SimCamera> cameras = new LinkedHashMap<>();
	static Map<Integer, Session> sessions = new LinkedHashMap<>();
	static List<String> commands = new ArrayList<>();
	static String failNext;
	static Session live;
	static long lastFrame, lastAudio, audioSample, audioStopAt, talkStopAt, talkQueued;
	static DataOutputStream recorder;
	static byte[] localFile;
	static int localIndex;

	// ---- test hooks ----

	/** Forgets every session and reloads the cameras from the data file (called before each test). */
	public static void reset() {
		synchronized (LOCK) {
			for (Session s : sessions.values())
				s.alive = false;
			LOCK.notifyAll();
			cameras = new LinkedHashMap<>();
			for (CameraList.Camera c : CameraList.load())
				cameras.put(c.uid, new SimCamera(c));
			sessions = new LinkedHashMap<>();
			commands = new ArrayList<>();
			failNext = null;
			live = null;
			closeRecorder();
			localFile = null;
			localIndex = 0;
			talkQueued = 0;
		}
	}

	/** Takes a camera on or off line; off line ends its sessions. */
	public static void setOnline(String uid, boolean online) {
		synchronized (LOCK) {
			cameras.get(uid).cam.online = online;
			if (!online)
				for (Session s : new ArrayList<>(sessions.values()))
					if (s.cam.cam.uid.equals(uid))
						end(s);
		}
	}

	/** The next command with this code answers CODE+"0002" and changes nothing. */
	public static void failNext(String code) {
		synchronized (LOCK) {
			failNext = code;
		}
	}

	/** Every command string sent so far, in order. */
	public static List<String> commands() {
		synchronized (LOCK) {
			return new ArrayList<>(commands);
		}
	}

	/** Puts a TF card in the camera or takes it out. */
	public static void setTfCard(String uid, boolean present) {
		synchronized (LOCK) {
			cameras.get(uid).tfPresent = present;
		}
	}

	/** Encoded talk bytes the camera has received. */
	public static long talkBytes(String uid) {
		synchronized (LOCK) {
			return cameras.get(uid).talkBytes;
		}
	}

	// ---- sessions ----

	@Implementation
	protected static void __staticInitializer__() {
	}

	static Session session(int h) {
		Session s = sessions.get(h);
		return s != null && s.alive ? s : null;
	}

	/** Waits on the lock (held); false if the thread was interrupted. */
	static boolean pause(long ms) {
		try {
			LOCK.wait(ms);
			return true;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	static boolean sleep(long ms) {
		try {
			Thread.sleep(ms);
			return true;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	static void end(Session s) {
		s.alive = false;
		sessions.remove(s.handle);
		if (live == s)
			live = null;
		LOCK.notifyAll();
	}

	@Implementation
	protected static int DecodeInit() {
		return 0;
	}

	@Implementation
	protected static int DecodeRelease() {
		return 0;
	}

	@Implementation
	protected static int P2Pinit(String key) {
		return 0;
	}

	@Implementation
	protected static int P2PDeinit() {
		synchronized (LOCK) {
			for (Session s : new ArrayList<>(sessions.values()))
				end(s);
			return 0;
		}
	}

	@Implementation
	protected static int P2Pconnect(String uid) {
		synchronized (LOCK) {
			SimCamera c = uid == null ? null : cameras.get(uid);
			if (c == null || !c.cam.online)
				return -1;
			for (Session s : sessions.values())
				if (s.cam == c)
					return s.handle;
			Session s = new Session(nextHandle++, c);
			sessions.put(s.handle, s);
			return s.handle;
		}
	}

	@Implementation
	protected static int P2PCheck(int h) {
		synchronized (LOCK) {
			return session(h) != null ? 0 : -1;
		}
	}

	@Implementation
	protected static int P2PDisconnect(int h) {
		synchronized (LOCK) {
			Session s = session(h);
			if (s == null)
				return -1;
			end(s);
			return 0;
		}
	}

	@Implementation
	protected static String IPCSearch(int len) {
		synchronized (LOCK) {
			StringBuilder sb = new StringBuilder();
			for (SimCamera c : cameras.values())
				if (c.cam.online)
					sb.append(sb.length() == 0 ? "" : "#").append(c.cam.lanAddress).append(':').append(c.cam.id);
			return sb.length() == 0 ? null : sb.toString();
		}
	}

	// ---- commands: "$" + LLLL + CODE + ARGS ----

	@Implementation
	protected static String cmdFromP2P(int h, int channel, String cmd, int len) {
		synchronized (LOCK) {
			Session s = session(h);
			if (s == null)
				return null;
			commands.add(cmd);
			if (cmd == null || cmd.length() < 9 || cmd.charAt(0) != '$')
				return "00000002";
			String code = cmd.substring(5, 9), args = cmd.substring(9);
			if (code.equals(failNext) || code.equals("0001")) {
				failNext = null;
				return code.equals("0001") ? "00000002" : code + "0002";
			}
			switch (code) {
			case "0923":
				s.video = false;
				LOCK.notifyAll();
				return code + "0001";
			case "0056":
			case "0061": {
				int i = args.lastIndexOf('#');
				SimCamera.Rec r = i < 0 ? null : s.cam.find(code.equals("0056") ? s.cam.records : s.cam.alarms,
						args.substring(0, i));
				if (r == null || !args.substring(i + 1).matches("[0-9]+"))
					return code + "0002";
				s.tfRec = r;
				s.tfIndex = Math.min(Integer.parseInt(args.substring(i + 1)), r.frames);
				s.tfVideo = s.tfAudio = true;
				return code + "0001";
			}
			case "0058":
				s.tfVideo = s.tfAudio = false;
				s.tfRec = null;
				return code + "0001";
			}
			return s.cam.answer(code, args);
		}
	}

	@Implementation
	protected static String cmdFromP2PCode(int h, int channel, String cmd, int len) {
		return cmdFromP2P(h, channel, cmd, len);
	}

	// ---- live video ----

	@Implementation
	protected static int recvVencFromP2P(int h, int channel) {
		synchronized (LOCK) {
			Session s = session(h);
			if (s == null)
				return -1;
			if (System.currentTimeMillis() - s.pauseAt < EARLY_STOP_MS) {
				s.pauseAt = 0;
				return 0;
			}
			int gen = ++s.videoGen;
			s.video = true;
			s.channel = channel;
			live = s;
			lastFrame = 0;
			while (s.alive && s.video && s.videoGen == gen && pause(500))
				;
			if (s.videoGen == gen) {
				s.video = false;
				if (live == s)
					live = null;
			}
			return 0;
		}
	}

	@Implementation
	protected static int pauseRecvVencFromP2P(int h) {
		synchronized (LOCK) {
			Session s = session(h);
			if (s == null)
				return -1;
			if (s.video)
				s.video = false;
			else
				s.pauseAt = System.currentTimeMillis();
			LOCK.notifyAll();
			return 0;
		}
	}

	@Implementation
	protected static int stopRecvStreamFromP2P() {
		synchronized (LOCK) {
			for (Session s : sessions.values())
				s.video = s.tfVideo = false;
			LOCK.notifyAll();
			return 0;
		}
	}

	@Implementation
	protected static int initVar() {
		synchronized (LOCK) {
			lastFrame = 0;
			return 0;
		}
	}

	@Implementation
	protected static int clearBuf() {
		synchronized (LOCK) {
			lastFrame = System.currentTimeMillis();
			return 0;
		}
	}

	@Implementation
	protected static int getFrame(Object buf) {
		int w, h, tint, no;
		boolean flip;
		synchronized (LOCK) {
			Session s = live;
			long now = System.currentTimeMillis();
			if (s == null || !s.alive || !s.video || now - lastFrame < FRAME_MS)
				return 0;
			lastFrame = now;
			w = s.channel == 4 ? 1280 : 640;
			h = s.channel == 4 ? 720 : 480;
			tint = s.cam.tint;
			no = s.frameNo++;
			flip = s.cam.flip;
			if (recorder != null)
				try {
					recorder.writeInt(no);
					recorder.writeByte(flip ? 1 : 0);
				} catch (IOException e) {
					closeRecorder();
				}
		}
		put(buf, frame(w, h, tint, no, flip));
		return w * h / 16; // the size in bytes of the coded frame this stands for (the app counts it as traffic)
	}

	static byte[] frame(int w, int h, int tint, int no, boolean flip) {
		final int[] bars = { 0xFFFF, 0xFFE0, 0x07FF, 0x07E0, 0xF81F, 0xF800, 0x001F, 0x0000 };
		byte[] row = new byte[w * 2], bits = new byte[w * 2], out = new byte[w * h * 2];
		int bar = (no * 8) % w;
		for (int x = 0; x < w; x++) {
			int c = x >= bar && x < bar + 16 ? 0x8410 : bars[(x * 8 / w + tint) % 8];
			int b = ((no >>> (31 - x * 32 / w)) & 1) == 1 ? 0xFFFF : 0x0000;
			row[2 * x] = (byte) c;
			row[2 * x + 1] = (byte) (c >> 8);
			bits[2 * x] = (byte) b;
			bits[2 * x + 1] = (byte) (b >> 8);
		}
		for (int y = 0; y < h; y++)
			System.arraycopy(y < 16 ? bits : row, 0, out, (flip ? h - 1 - y : y) * w * 2, w * 2);
		return out;
	}

	/** Writes at offset 0 of the app's buffer (a ByteBuffer or byte[]), never past its end or moving its position. */
	static void put(Object buf, byte[] data) {
		if (buf instanceof byte[]) {
			byte[] b = (byte[]) buf;
			System.arraycopy(data, 0, b, 0, Math.min(b.length, data.length));
		} else if (buf instanceof ByteBuffer) {
			ByteBuffer b = ((ByteBuffer) buf).duplicate();
			b.clear();
			b.put(data, 0, Math.min(b.capacity(), data.length));
		}
	}

	// ---- live audio and talk ----

	@Implementation
	protected static int recvAudioFromP2P(int h, int channel) {
		synchronized (LOCK) {
			Session s = session(h);
			if (s == null)
				return -1;
			if (System.currentTimeMillis() - audioStopAt < EARLY_STOP_MS) {
				audioStopAt = 0;
				return 0;
			}
			s.audio = true;
			while (s.alive && s.audio && pause(500))
				;
			s.audio = false;
			return 0;
		}
	}

	@Implementation
	protected static int stopRecvAudioFromP2P() {
		synchronized (LOCK) {
			boolean any = false;
			for (Session s : sessions.values()) {
				any |= s.audio;
				s.audio = s.tfAudio = false;
			}
			if (!any)
				audioStopAt = System.currentTimeMillis();
			LOCK.notifyAll();
			return 0;
		}
	}

	@Implementation
	protected static int getAudioBuf(Object buf) {
		long wait = 10;
		byte[] pcm = null;
		synchronized (LOCK) {
			boolean listening = false;
			for (Session s : sessions.values())
				listening |= s.audio && s.cam.audioOn;
			if (listening) {
				long now = System.currentTimeMillis();
				wait = Math.max(0, lastAudio + AUDIO_MS - now);
				lastAudio = Math.max(now, lastAudio + AUDIO_MS);
				pcm = pcm(audioSample);
				audioSample += 160;
			}
		}
		if (!sleep(wait) || pcm == null)
			return 0;
		put(buf, pcm);
		return 1;
	}

	/** 160 samples (320 bytes) of PCM16LE, a 440 Hz tone at 8 kHz, from sample number n on. */
	static byte[] pcm(long n) {
		byte[] out = new byte[320];
		for (int i = 0; i < 160; i++) {
			int v = (int) (8000 * Math.sin(2 * Math.PI * 440 * (n + i) / 8000));
			out[2 * i] = (byte) v;
			out[2 * i + 1] = (byte) (v >> 8);
		}
		return out;
	}

	@Implementation
	protected static int clearBufAudio() {
		synchronized (LOCK) {
			lastAudio = 0;
			return 0;
		}
	}

	@Implementation
	protected static int encodeAudioG711(byte[] data, int n) {
		synchronized (LOCK) {
			talkQueued += n / 2;
			return n / 2;
		}
	}

	@Implementation
	protected static int encodeAudioG726(byte[] data, int n) {
		synchronized (LOCK) {
			talkQueued += n / 8;
			return n / 8;
		}
	}

	@Implementation
	protected static int sendAudioToP2P(int h, int channel) {
		synchronized (LOCK) {
			Session s = session(h);
			if (s == null)
				return -1;
			if (System.currentTimeMillis() - talkStopAt < EARLY_STOP_MS) {
				talkStopAt = 0;
				return 0;
			}
			s.talk = true;
			talkQueued = 0;
			while (s.alive && s.talk) {
				s.cam.talkBytes += talkQueued;
				talkQueued = 0;
				if (!pause(100))
					break;
			}
			s.cam.talkBytes += talkQueued;
			talkQueued = 0;
			s.talk = false;
			return 0;
		}
	}

	@Implementation
	protected static int StopSendAudioToP2P() {
		synchronized (LOCK) {
			boolean any = false;
			for (Session s : sessions.values()) {
				any |= s.talk;
				s.talk = false;
			}
			if (!any)
				talkStopAt = System.currentTimeMillis();
			LOCK.notifyAll();
			return 0;
		}
	}

	// ---- local recordings ----

	@Implementation
	protected static int openVideoFile(String path) {
		synchronized (LOCK) {
			closeRecorder();
			boolean hd = path.contains("720P");
			try {
				recorder = new DataOutputStream(new FileOutputStream(path));
				recorder.writeBytes("TZV1");
				recorder.writeShort(hd ? 1280 : 640);
				recorder.writeShort(hd ? 720 : 480);
				recorder.writeInt(live != null ? live.cam.tint : 0);
				return 1;
			} catch (IOException e) {
				closeRecorder();
				return 0;
			}
		}
	}

	static void closeRecorder() {
		try {
			if (recorder != null)
				recorder.close();
		} catch (IOException e) {
		}
		recorder = null;
	}

	@Implementation
	protected static int stopVideoRecord() {
		synchronized (LOCK) {
			closeRecorder();
			return 0;
		}
	}

	static byte[] read(String path) {
		try {
			byte[] b = Files.readAllBytes(new File(path).toPath());
			return b.length >= 12 && new String(b, 0, 4, "ISO-8859-1").equals("TZV1") ? b : null;
		} catch (IOException e) {
			return null;
		}
	}

	@Implementation
	protected static int getFileLen(String path) {
		byte[] b = read(path);
		return b == null ? 0 : (b.length - 12) / 5;
	}

	@Implementation
	protected static int openLuXiang(String path) {
		synchronized (LOCK) {
			localFile = read(path);
			return localFile == null ? 0 : 1;
		}
	}

	@Implementation
	protected static int seekFile(int pos) {
		synchronized (LOCK) {
			localIndex = Math.max(0, pos);
			return 0;
		}
	}

	@Implementation
	protected static int getFrameL(byte[] bytes) {
		byte[] frame = null;
		synchronized (LOCK) {
			if (localFile != null && 12 + localIndex * 5 + 5 <= localFile.length) {
				ByteBuffer f = ByteBuffer.wrap(localFile);
				int at = 12 + localIndex++ * 5;
				frame = frame(f.getShort(4), f.getShort(6), f.getInt(8), f.getInt(at), f.get(at + 4) == 1);
			}
		}
		if (frame == null) {
			sleep(40);
			return 0;
		}
		put(bytes, frame);
		return 1;
	}

	@Implementation
	protected static int stopLuXiang() {
		synchronized (LOCK) {
			localFile = null;
			localIndex = 0;
			return 0;
		}
	}

	// ---- TF playback (started and sought by 0056/0061) ----

	@Implementation
	protected static int getFlag(int h, int channel) {
		synchronized (LOCK) {
			Session s = session(h);
			return s != null && (channel == 6 ? s.tfAudio : s.tfVideo) ? 1 : 0;
		}
	}

	@Implementation
	protected static int getFrameTF(Object buf, int h, int channel) {
		byte[] frame;
		synchronized (LOCK) {
			Session s = session(h);
			if (s == null || !s.tfVideo || s.tfRec == null || s.tfIndex >= s.tfRec.frames)
				return 0;
			frame = frame(s.tfRec.hd ? 1280 : 640, s.tfRec.hd ? 720 : 480, s.cam.tint, s.tfIndex++, false);
		}
		put(buf, frame);
		return 1;
	}

	@Implementation
	protected static int getAudioBufTF(Object buf, int h, int channel) {
		synchronized (LOCK) {
			Session s = session(h);
			if (s == null || !s.tfAudio || s.tfRec == null || s.tfIndex >= s.tfRec.frames)
				return 0;
			put(buf, pcm(s.tfIndex * 8000L / 15));
			return 1;
		}
	}

	@Implementation
	protected static int pauseTF(int h) {
		synchronized (LOCK) {
			Session s = session(h);
			if (s == null)
				return -1;
			s.tfVideo = s.tfAudio = false;
			return 0;
		}
	}
}
