// Stand-in for a camera behind the camera library: the state of one simulated camera and its answers to the commands.
package camera;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One simulated camera: its state and the replies "CODE+STATUS[+payload]" (status 0001 = ok). */
class SimCamera {
	/** A recording on the TF card, in the folder of its date: "<res>_<folder>_<start>_<end>.va", the fields the app reads. */
	static class Rec {
		final String date, name;
		final int frames;
		final boolean hd;

		Rec(String date, String res, String start, String end) {
			this.date = date;
			this.name = res + "_" + date + "_" + start + "_" + end + ".va";
			this.frames = (seconds(end) - seconds(start)) * 15;
			this.hd = res.equals("720P");
		}
	}

	static final List<String> PRESETS = Arrays.asList("Init_xy", "preSetting1", "preSetting2", "preSetting3",
			"preSetting4", "preSetting5");
	static final String SENSOR_TYPES = "ABCDE";
	static final String[] SENSOR_NAMES = { "遥控", "烟感", "气感", "门磁", "幕帘" };
	static final long CRUISE_MS = 3000, UPGRADE_MS = 60000;

	final CameraList.Camera cam;
	final int tint;
	boolean armed, flip, audioOn, tfPresent = true;
	String codec = "G711", quality = "smooth", fwVersion = "AppFS_V1.2.0", lastPtz;
	int tfTotalMB = 7580;
	final List<Rec> records = new ArrayList<>(), alarms = new ArrayList<>();
	final List<String[]> wifiScan = new ArrayList<>(); // {ssid, enc, dBm}
	String currentSsid, wifiPassword = "";
	String[] plan; // {motion, resolution, audio}
	final List<String[]> planEntries = new ArrayList<>(); // {day, begin, end}
	final List<String[]> sensors = new ArrayList<>(); // {id, type, name}
	int nextSensorId = 1;
	final Map<String, String[]> switches = new LinkedHashMap<>(); // id -> {name, type, open, close}
	final Set<String> presets = new LinkedHashSet<>();
	String cruise;
	long cruiseUntil, upgradeUntil;
	long talkBytes;

	SimCamera(CameraList.Camera cam) {
		this.cam = cam;
		this.tint = Math.floorMod(cam.uid.hashCode(), 8);
		String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
		records.add(new Rec(today, "VGA", "09:30:00", "09:31:00"));
		records.add(new Rec(today, "720P", "14:05:10", "14:06:10"));
		records.add(new Rec(yesterday, "VGA", "20:00:00", "20:01:00"));
		alarms.add(new Rec(today, "VGA", "08:15:00", "08:15:30"));
		wifiScan.add(new String[] { "HomeNet", "WPA2PSK", "-45" });
		wifiScan.add(new String[] { "Office-5G", "WPA2PSK", "-68" });
		wifiScan.add(new String[] { "Guest", "NONE", "-91" });
		currentSsid = wifiScan.get(0)[0];
	}

	static int seconds(String hms) {
		String[] f = hms.split(":");
		return Integer.parseInt(f[0]) * 3600 + Integer.parseInt(f[1]) * 60 + Integer.parseInt(f[2]);
	}

	/** The recording at the path the app sends: "<folder>/<name>" for a TF-card recording, the name for an alarm recording. */
	Rec find(List<Rec> list, String path) {
		if (tfPresent)
			for (Rec r : list)
				if ((list == alarms ? r.name : r.date + "/" + r.name).equals(path))
					return r;
		return null;
	}

	int freeMB() {
		int used = 0;
		for (Rec r : records)
			used += r.frames / 15;
		for (Rec r : alarms)
			used += r.frames / 15;
		return tfTotalMB - used;
	}

	static String list(String code, List<Rec> recs) {
		StringBuilder sb = new StringBuilder(code).append(String.format("%04d", recs.size()));
		for (Rec r : recs)
			sb.append("#/mnt/sd/").append(r.date).append('/').append(r.name);
		return sb.toString();
	}

	/** Answers one command; TF playback commands are handled by the shadow (it keeps the session). */
	String answer(String code, String args) {
		String ok = code + "0001", fail = code + "0002";
		long now = System.currentTimeMillis();
		switch (code) {
		case "0070":
			return ok + "#" + codec;
		case "0921":
			quality = "smooth";
			return ok;
		case "0922":
			quality = "sd";
			return ok;
		case "0920":
			quality = "hd";
			return ok;
		case "0040":
			audioOn = true;
			return ok;
		case "1040":
			audioOn = false;
			return ok;
		case "0910":
		case "0909":
			cruise = code.equals("0910") ? "UD" : "LR";
			cruiseUntil = now + CRUISE_MS;
			return ok;
		case "0908":
			cruise = null;
			return ok;
		case "0915":
			return ok + (cruise != null && now < cruiseUntil ? "Y" : "N");
		case "0014":
			if (!PRESETS.contains(args))
				return fail;
			presets.add(args);
			return ok;
		case "0015":
			return presets.remove(args) ? ok : fail;
		case "0016": // go to a saved position
			if (!presets.contains(args))
				return fail;
			lastPtz = code + args;
			return ok;
		case "0039": {
			StringBuilder sb = new StringBuilder(ok);
			for (String p : presets)
				sb.append('#').append(p);
			return sb.toString();
		}
		case "0029":
		case "1029":
			armed = code.equals("0029");
			return ok;
		case "0004":
			return tfPresent ? "0004" + tfTotalMB + "#" + freeMB() : "00040010";
		case "0044":
			if (!tfPresent)
				return "00440010";
			records.clear();
			alarms.clear();
			return ok;
		case "0006":
			cruise = null;
			return ok;
		case "0031":
			flip = !flip;
			return ok;
		case "0032": {
			int i = args.indexOf('#');
			String old = i < 0 ? args : args.substring(0, i), nw = i < 0 ? "" : args.substring(i + 1);
			if (!old.equals(cam.password))
				return "00320015";
			if (nw.isEmpty() || nw.contains("#") || nw.length() > 32)
				return "00320014";
			cam.password = nw;
			return ok;
		}
		case "0027": {
			StringBuilder sb = new StringBuilder("0027").append(wifiScan.size());
			for (String[] w : wifiScan)
				sb.append('#').append(w[0]).append('/').append(w[1]).append('/').append(w[2]).append("dB");
			return sb.toString();
		}
		case "0022": {
			String[] f = args.split("#", 3);
			if (f.length < 3)
				return fail;
			String pwd = f[2].endsWith("#") ? f[2].substring(0, f[2].length() - 1) : f[2];
			for (String[] w : wifiScan)
				if (w[0].equals(f[0]) && (w[1].equals("NONE") || pwd.length() >= 8)) {
					currentSsid = f[0];
					wifiPassword = pwd;
					return ok;
				}
			return fail;
		}
		case "0021": {
			String[] f = args.split("#");
			List<String[]> entries = new ArrayList<>();
			for (int i = 7; i + 2 < f.length; i += 3) {
				if (f[i + 1].compareTo(f[i + 2]) >= 0)
					return fail;
				entries.add(new String[] { f[i].trim(), f[i + 1], f[i + 2] });
			}
			if (f.length < 7 || entries.isEmpty())
				return fail;
			plan = new String[] { f[2], f[4], f[5] };
			planEntries.clear();
			planEntries.addAll(entries);
			return ok;
		}
		case "1030": {
			StringBuilder sb = new StringBuilder(ok).append(sensors.size()).append('#');
			for (String[] s : sensors)
				sb.append(s[0]).append('/').append(s[1]).append('/').append(s[2]).append('#');
			return sb.toString();
		}
		case "1028": {
			int t = SENSOR_TYPES.indexOf(args);
			if (args.length() != 1 || t < 0 || sensors.size() >= 16)
				return fail;
			String id = String.format("%02d", nextSensorId++);
			sensors.add(new String[] { id, args, SENSOR_NAMES[t] + id });
			return ok;
		}
		case "1032":
		case "1033": {
			String[] f = args.split("#", 3);
			for (String[] s : sensors)
				if (f.length > 1 && s[0].equals(f[0]) && s[1].equals(f[1])) {
					if (code.equals("1032")) {
						sensors.remove(s);
						return ok;
					}
					if (f.length < 3 || f[2].isEmpty() || f[2].contains("#") || f[2].contains("/"))
						return fail;
					s[2] = f[2];
					return ok;
				}
			return fail;
		}
		case "0036":
		case "0037": {
			String[] f = args.split("#", 3);
			if (f.length < 3 || !f[0].matches("[0-9]{5}") || f[1].isEmpty())
				return fail;
			String[] s = switches.computeIfAbsent(f[0], k -> new String[] { "", "", "no", "no" });
			s[0] = f[1];
			s[1] = f[2];
			s[code.equals("0037") ? 2 : 3] = "yes";
			return ok;
		}
		case "1010":
		case "1014":
			return code + fwVersion;
		case "1011":
			if (now < upgradeUntil)
				return "10110016";
			upgradeUntil = now + UPGRADE_MS;
			return ok;
		case "0055":
			if (!tfPresent)
				return "00550000";
			List<Rec> day = new ArrayList<>();
			for (Rec r : records)
				if (r.date.equals(args))
					day.add(r);
			return list(code, day);
		case "0059":
			return tfPresent ? list(code, alarms) : "00590000";
		case "0057":
		case "0060": {
			Rec r = find(code.equals("0057") ? records : alarms, args);
			return r == null ? fail : ok + r.frames;
		}
		}
		if (code.startsWith("09") && args.isEmpty()) { // a PTZ move (the app sends 0900..0907)
			lastPtz = code;
			return ok;
		}
		return fail;
	}
}
