// Stand-in for the cloud account server: in-memory accounts, cameras, friends, shares and alarms, and the answers to the app's requests on port 8888.
package cloud;

import camera.CameraList;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class CloudState {
	static final String FIRMWARE = "AppFS_V1.3.0";
	static final long CODE_LIFE = 10 * 60 * 1000;

	static class User { int id; String name, mail = "", phone = "", password, nick, relation = ""; }

	static class Friendship { User from, to; int status; }

	static class Device {
		String id, uid, name, password;
		boolean online;
		User owner;
		final Set<User> sharedWith = new LinkedHashSet<>(), requests = new LinkedHashSet<>();
	}

	static class Alarm {
		int seq;
		Device dev;
		LocalDateTime at;
		String file, type, sensorName, sensorId, color;
		Set<User> to;
		byte[] picture;
	}

	final String host;
	final List<User> users = new ArrayList<>();
	final Map<String, Device> devices = new LinkedHashMap<>();
	final List<Friendship> friendships = new ArrayList<>();
	final List<Alarm> alarms = new ArrayList<>();
	final Map<String, Integer> cursors = new HashMap<>();
	final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
	final Map<String, Long> codeExpiry = new HashMap<>();
	final Map<String, Integer> progress = new HashMap<>();
	final SecureRandom random = new SecureRandom();
	int nextId = 10001, nextSeq = 1;

	/** The cameras of stubs/cameras.txt, and one account "demo" (password 123456) owning the first of them. */
	CloudState(String host) {
		this.host = host;
		for (CameraList.Camera c : CameraList.load())
			device(c.id, c.uid, c.password).online = c.online;
		User demo = addUser("demo", "123456", "demo@example.com", "13800000000");
		if (!devices.isEmpty())
			devices.values().iterator().next().owner = demo;
	}

	Device device(String id, String uid, String password) {
		Device d = new Device();
		d.id = id;
		d.uid = uid;
		d.name = id;
		d.password = password;
		devices.put(id, d);
		return d;
	}

	User addUser(String name, String password, String mail, String phone) {
		User u = new User();
		u.id = nextId++;
		u.name = name;
		u.nick = name;
		u.password = password;
		u.mail = mail;
		u.phone = phone;
		users.add(u);
		return u;
	}

	/** A user by numeric id, account name, e-mail or phone. */
	User find(String s) {
		if (s == null || s.isEmpty())
			return null;
		for (User u : users)
			if (s.equals(String.valueOf(u.id)) || s.equals(u.name) || s.equals(u.mail) || s.equals(u.phone))
				return u;
		return null;
	}

	Friendship friendship(User a, User b) {
		for (Friendship f : friendships)
			if (f.from == a && f.to == b || f.from == b && f.to == a)
				return f;
		return null;
	}

	// ---- replies ----

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;").replace("\n", "&#10;").replace("\r", "&#13;");
	}

	static String attr(String name, Object value) {
		return " " + name + "=\"" + esc(String.valueOf(value)) + "\"";
	}

	static String net(String body) {
		return "<NET>" + body + "</NET>";
	}

	static String res(String wrapper, String attrs, String inner, String result) {
		return net("<" + wrapper + attrs + ">" + inner + "<RESULT>" + result + "</RESULT></" + wrapper + ">");
	}

	static String res(String wrapper, String result) {
		return res(wrapper, "", "", result);
	}

	/** FRIEND attribute: account$nickname$type$status$ids of my cameras that user asked me to share. */
	String friendAttr(User u) {
		List<String> entries = new ArrayList<>();
		Set<User> listed = new LinkedHashSet<>();
		for (Friendship f : friendships)
			if (f.from == u || f.to == u) {
				User o = f.from == u ? f.to : f.from;
				listed.add(o);
				entries.add(o.name + "$" + o.nick + "$" + (f.from == u ? "0" : "1") + "$" + f.status + "$" + asked(u, o));
			}
		for (Device d : devices.values())
			if (d.owner == u)
				for (User r : d.requests)
					if (listed.add(r))
						entries.add(r.name + "$" + r.nick + "$1$-1$" + asked(u, r));
		return String.join("/", entries);
	}

	String asked(User owner, User requester) {
		StringBuilder sb = new StringBuilder();
		for (Device d : devices.values())
			if (d.owner == owner && d.requests.contains(requester))
				sb.append(d.id);
		return sb.toString();
	}

	String ipcs(User u) {
		StringBuilder sb = new StringBuilder("<IPCS>");
		for (int own = 1; own >= 0; own--)
			for (Device d : devices.values())
				if (own == 1 ? d.owner == u : d.owner != null && d.sharedWith.contains(u))
					sb.append("<IPC").append(attr("ID", d.id)).append(attr("NAME", d.name))
							.append(attr("STATUS", d.online ? "online" : "offline")).append(attr("UUID", d.uid))
							.append(attr("REGION", "")).append(attr("ARM", "0")).append(attr("PASSWD", d.password))
							.append(attr("OWN", own)).append(attr("SENSOR", "1")).append("/>");
		return sb.append("</IPCS>").toString();
	}

	// ---- requests ----

	/** One request as the app sends it (XML or a '#' command), one reply line without its line end. */
	synchronized String handle(String request) {
		String t = request.trim();
		if (!t.startsWith("<"))
			return text(t);
		Element e = null;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(t.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			for (Node n = root.getFirstChild(); n != null && e == null; n = n.getNextSibling())
				if (n instanceof Element)
					e = (Element) n;
		} catch (Exception ex) {
			return net("<RESULT>NO</RESULT>");
		}
		if (e == null)
			return net("<RESULT>NO</RESULT>");
		User me = find(e.getAttribute("USERID"));
		switch (e.getTagName()) {
		case "LOGIN": {
			User u = find(e.getAttribute("NAME"));
			String pw = e.getAttribute("PASSWD");
			if (u == null || !u.password.equals(pw))
				return net("<RESULT>NO</RESULT>");
			return res("LOGINRES", attr("ID", u.id) + attr("NAME", u.name) + attr("PASSWD", pw)
					+ attr("FRIEND", friendAttr(u)), ipcs(u), "OK");
		}
		case "USERADD":
			return userAdd(e.getAttribute("NAME"), e.getAttribute("PASSWD"), e.getAttribute("MAIL"),
					e.getAttribute("PHONE"), e.getAttribute("CHECK"));
		case "GETUSERINFO":
			if (me == null)
				return res("GETUSERINFORES", "NO");
			return res("GETUSERINFORES", attr("RELATIONSHIP", me.relation) + attr("NAME", me.name)
					+ attr("USERNAME", me.nick), "", "OK");
		case "SETUSERNAME": {
			String nick = e.getAttribute("USERNAME");
			if (me == null)
				return res("SETUSERINFORES", "NO");
			if (nick.isEmpty() || !plain(nick))
				return res("SETUSERINFORES", "NO_1");
			me.nick = nick;
			return res("SETUSERINFORES", "OK");
		}
		case "SETRELATIONSHIP":
			if (me == null)
				return res("SETUSERINFORES", "NO");
			me.relation = e.getAttribute("RELATIONSHIP");
			return res("SETUSERINFORES", "OK");
		case "IPCADD":
			return res("IPCADDRES", ipcAdd(me, e.getAttribute("IPCID"), e.getAttribute("IPCNAME"),
					e.getAttribute("IPCPASSWD")));
		case "IPCDELETE":
			return res("IPCDELETERES", ipcDelete(me, devices.get(e.getAttribute("IPCID"))));
		case "ALTERIPCNAME": {
			Device d = devices.get(e.getAttribute("IPCID"));
			String name = e.getAttribute("IPCNEWNAME");
			if (me == null || d == null || d.owner != me)
				return res("ALTERIPCNAMERES", "NO_1");
			if (name.isEmpty() || !plain(name) || name.contains("_"))
				return res("ALTERIPCNAMERES", "NO_2");
			d.name = name;
			return res("ALTERIPCNAMERES", "OK");
		}
		case "FRIENDADD":
			return res("FRIENDADDRES", friendAdd(me, e.getAttribute("FRIENDNAME")));
		case "FRIENDCONFIRM": {
			User from = find(e.getAttribute("FRIENDNAME"));
			Friendship f = friendship(me, from);
			String c = e.getAttribute("CONFIRM");
			if (me == null || f == null || f.from != from || f.status != 0 || !(c.equals("1") || c.equals("-1")))
				return res("FRIENDCONFIRMRES", "NO_1");
			f.status = Integer.parseInt(c);
			return res("FRIENDCONFIRMRES", "OK");
		}
		case "FRIENDDEL": {
			User o = find(e.getAttribute("FRIENDNAME"));
			Friendship f = friendship(me, o);
			if (me == null || f == null)
				return res("FRIENDDELRES", "NO_1");
			friendships.remove(f);
			for (Device d : devices.values())
				if (d.owner == me || d.owner == o) {
					d.sharedWith.remove(d.owner == me ? o : me);
					d.requests.remove(d.owner == me ? o : me);
				}
			return res("FRIENDDELRES", "OK");
		}
		case "FRIENDIPC": {
			User o = find(e.getAttribute("FRIENDNAME"));
			if (me == null || o == null)
				return net("<FRIENDIPC IPCID=\"\"><RESULT>NO_1</RESULT></FRIENDIPC>");
			List<String> ids = new ArrayList<>();
			for (Device d : devices.values())
				if (d.owner == me && d.sharedWith.contains(o))
					ids.add(d.id);
			return net("<FRIENDIPC" + attr("IPCID", String.join("/", ids)) + "><RESULT>OK</RESULT></FRIENDIPC>");
		}
		case "FRIENDSHARE":
			return res("FRIENDSHARERES", friendShare(me, find(e.getAttribute("FRIENDNAME")), e.getAttribute("IPCID")));
		case "SHAREDIPCTO": {
			Device d = devices.get(e.getAttribute("IPCID"));
			if (me == null || d == null || d.owner != me)
				return res("SHAREDIPCTORES", "NO_1");
			StringBuilder sb = new StringBuilder();
			for (User u : d.sharedWith)
				sb.append("<USER").append(attr("USERNAME", u.nick)).append(attr("BIND", u.name)).append("/>");
			return res("SHAREDIPCTORES", "", sb.length() == 0 ? "" : "<USERS>" + sb + "</USERS>", "OK");
		}
		case "CANCLEFRIENDSHARE": {
			Device d = devices.get(e.getAttribute("IPCID"));
			User o = find(e.getAttribute("FRIENDNAME"));
			if (me == null || d == null || d.owner != me || !d.sharedWith.remove(o))
				return res("CANCLEFRIENDSHARERES", "NO_1");
			return res("CANCLEFRIENDSHARERES", "OK");
		}
		case "SHAREIPC": {
			Device d = devices.get(e.getAttribute("IPCID"));
			if (me == null || d == null || d.owner == null || d.owner == me)
				return res("SHAREIPCRES", "NO_1");
			if (!d.sharedWith.contains(me)) {
				if (!d.id.startsWith("ZX"))
					return res("SHAREIPCRES", "NO_2");
				d.requests.add(me);
			}
			return res("SHAREIPCRES", "OK");
		}
		case "SHAREIPCCONF": {
			Device d = devices.get(e.getAttribute("IPCID"));
			User from = find(e.getAttribute("FRIENDNAME"));
			String c = e.getAttribute("CONFIRM");
			if (me == null || d == null || d.owner != me || !d.requests.remove(from))
				return res("SHAREIPCCONFRES", "NO_1");
			if (c.equals("1"))
				d.sharedWith.add(from);
			return res("SHAREIPCCONFRES", "OK");
		}
		case "GETDOWNTOKEN": {
			if (me == null)
				return res("GETDOWNTOKENRES", "NO");
			String key = me.id + "/" + e.getAttribute("DEV");
			int cursor = cursors.getOrDefault(key, 0);
			StringBuilder sb = new StringBuilder();
			for (Alarm a : alarms)
				if (a.seq > cursor && a.to.contains(me))
					sb.append("<CLOUDINFO").append(attr("FILENAME", a.file)).append(attr("IPCID", a.dev.id))
							.append(attr("IPCNAME", clean(a.dev.name))).append(attr("TYPE", a.type))
							.append(attr("TIME", a.at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss"))))
							.append(attr("SENSORNAME", a.sensorName)).append(attr("SENSORID", a.sensorId))
							.append(attr("COLOR", a.color)).append(attr("URL", url(a))).append("/>");
			cursors.put(key, nextSeq - 1);
			return res("GETDOWNTOKENRES", "", sb.toString(), "OK");
		}
		default:
			return net("<RESULT>NO</RESULT>");
		}
	}

	/** No '/', '$' or '#': they would break the FRIEND attribute and the text replies. */
	static boolean plain(String s) {
		return !s.contains("/") && !s.contains("$") && !s.contains("#");
	}

	String userAdd(String name, String password, String mail, String phone, String check) {
		String no;
		if (name.isEmpty() || !plain(name) || name.matches("\\d+") || password.isEmpty())
			no = "NO_1";
		else if (!mail.isEmpty()) {
			no = !mail.contains("@") ? "NO_1" : find(name) != null || find(mail) != null ? "NO_2" : null;
		} else if (!phone.isEmpty()) {
			no = !phone.matches("\\d{11}") || find(name) != null ? "NO_1" : find(phone) != null ? "NO_3"
					: !takeCode("reg:" + phone, check) ? "NO_4" : null;
		} else
			no = "NO_1";
		if (no != null)
			return net("<RESULT>" + no + "</RESULT>");
		User u = addUser(name, password, mail, phone);
		return res("USERADDRES", attr("ID", u.id) + attr("NAME", u.name) + attr("PASSWD", password), "", "OK");
	}

	String ipcAdd(User me, String id, String name, String password) {
		if (me == null)
			return "NO";
		if (id.length() < 9 || !plain(id) || id.contains("_") || !id.startsWith("ZX"))
			return "NO_2";
		Device d = devices.get(id);
		if (d == null)
			d = device(id, id, password);
		if (d.owner == me)
			return "OK";
		if (d.owner != null)
			return "NO_1";
		d.owner = me;
		d.name = name.isEmpty() || !plain(name) || name.contains("_") ? id : name;
		d.password = password;
		return "OK";
	}

	String ipcDelete(User me, Device d) {
		if (me == null || d == null)
			return "NO_1";
		if (d.owner == me) {
			d.owner = null;
			d.name = d.id;
			d.sharedWith.clear();
			d.requests.clear();
			return "OK";
		}
		return d.sharedWith.remove(me) ? "OK" : "NO_1";
	}

	String friendAdd(User me, String name) {
		if (me == null)
			return "NO";
		if (!plain(name))
			return "NO_3";
		User o = find(name);
		if (o == null)
			return "NO_2";
		if (o == me)
			return "NO_3";
		Friendship f = friendship(me, o);
		if (f != null && (f.status == 1 || f.status == 0 && f.from == me))
			return "NO_1";
		if (f != null && f.status == 0) {
			f.status = 1; // the other had already asked me
			return "OK";
		}
		if (f == null) {
			f = new Friendship();
			friendships.add(f);
		}
		f.from = me;
		f.to = o;
		f.status = 0;
		return "OK";
	}

	String friendShare(User me, User friend, String ids) {
		Friendship f = friendship(me, friend);
		if (me == null || f == null || f.status != 1)
			return "NO_1";
		Set<Device> chosen = new LinkedHashSet<>();
		for (String id : ids.split("/"))
			if (!id.isEmpty()) {
				Device d = devices.get(id);
				if (d == null || d.owner != me)
					return "NO_2";
				chosen.add(d);
			}
		for (Device d : devices.values())
			if (d.owner == me) {
				if (chosen.contains(d))
					d.sharedWith.add(friend);
				else
					d.sharedWith.remove(friend);
			}
		return "OK";
	}

	// ---- text commands: CheckPhone#, GetBackPwd#, AlterPwd#, GetDownHistoryToken# ----

	String text(String t) {
		String[] f = t.split("#");
		switch (f[0]) {
		case "CheckPhone":
			if (f.length != 2 || !f[1].matches("\\d{11}"))
				return "failed";
			if (find(f[1]) != null)
				return "unsuccess";
			sendCode("reg:" + f[1], f[1]);
			return "success";
		case "GetBackPwd": {
			User u = f.length == 2 ? find(f[1]) : null;
			if (u == null)
				return "unsuccess";
			sendCode("pwd:" + u.id, !u.phone.isEmpty() ? u.phone : !u.mail.isEmpty() ? u.mail : u.name);
			return "success";
		}
		case "AlterPwd": {
			// AlterPwd#user#password#code; the password may itself hold '#'
			int a = t.indexOf('#'), b = t.indexOf('#', a + 1), c = t.lastIndexOf('#');
			User u = b > a ? find(t.substring(a + 1, b)) : null;
			if (u == null || c <= b || c == b + 1 || !takeCode("pwd:" + u.id, t.substring(c + 1)))
				return "unsuccess";
			u.password = t.substring(b + 1, c);
			return "success";
		}
		case "GetDownHistoryToken":
			return history(f);
		default:
			return "failed";
		}
	}

	void sendCode(String key, String to) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(key, code);
		codeExpiry.put(key, System.currentTimeMillis() + CODE_LIFE);
		lastCodes.put(to, code);
		System.out.println("code " + to + " " + code);
	}

	boolean takeCode(String key, String code) {
		boolean ok = code.equals(codes.get(key)) && System.currentTimeMillis() < codeExpiry.get(key);
		if (ok)
			codes.remove(key);
		return ok;
	}

	/** GetDownHistoryToken#user#camera#Y-M-D-h0-h1#: count#file$type$time$sensor$sensor id$url#... or 0#. */
	String history(String[] f) {
		User u = f.length >= 4 ? find(f[1]) : null;
		Device d = u == null ? null : devices.get(f[2]);
		if (d == null || d.owner == null || d.owner != u && !d.sharedWith.contains(u))
			return "0#";
		String[] r = f[3].split("-");
		LocalDate day;
		int h0, h1;
		try {
			day = LocalDate.of(Integer.parseInt(r[0]), Integer.parseInt(r[1]), Integer.parseInt(r[2]));
			h0 = Integer.parseInt(r[3]);
			h1 = Integer.parseInt(r[4]);
		} catch (RuntimeException e) {
			return "0#";
		}
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (int i = alarms.size() - 1; i >= 0; i--) {
			Alarm a = alarms.get(i);
			if (a.dev == d && a.at.toLocalDate().equals(day) && a.at.getHour() >= h0 && a.at.getHour() < h1) {
				sb.append(a.file).append('$').append(a.type).append('$')
						.append(a.at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss"))).append('$')
						.append(a.sensorName).append('$').append(a.sensorId).append('$').append(url(a)).append('#');
				n++;
			}
		}
		return n == 0 ? "0#" : n + "#" + sb;
	}

	// ---- alarms ----

	static String clean(String s) {
		String c = s.replaceAll("[_/$#]", "-");
		return c.isEmpty() ? "-" : c;
	}

	String url(Alarm a) {
		return "http://" + host + "/alarm/" + a.file;
	}

	/** A camera's sensor has gone off: the owner and the share recipients get it, and the camera's history keeps it. */
	synchronized String raise(String cameraId, String type, String sensorName, String sensorId) {
		Device d = devices.get(cameraId);
		if (d == null)
			return "unknown camera " + cameraId;
		if (!type.matches("[A-E]"))
			return "sensor type must be A to E";
		Alarm a = new Alarm();
		a.seq = nextSeq++;
		a.dev = d;
		a.at = LocalDateTime.now().withNano(0);
		a.type = type;
		a.sensorName = clean(sensorName);
		a.sensorId = clean(sensorId);
		a.color = type.equals("B") || type.equals("C") ? "red" : "green"; // smoke and gas are emergencies
		a.file = clean(d.id) + "-" + a.at.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + "-" + a.seq + ".jpg";
		a.to = new LinkedHashSet<>(d.sharedWith);
		if (d.owner != null)
			a.to.add(d.owner);
		a.picture = picture(a);
		alarms.add(a);
		return url(a);
	}

	synchronized byte[] picture(String file) {
		for (Alarm a : alarms)
			if (a.file.equals(file))
				return a.picture;
		return null;
	}

	/** A small JPEG: a gradient in the sensor type's colour, a frame, and the alarm's number as marks. */
	static byte[] picture(Alarm a) {
		BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		int[] tint = { 0xC04040, 0xD08020, 0x40A040, 0x4060C0, 0x8040C0 };
		g.setPaint(new GradientPaint(0, 0, new Color(tint[a.type.charAt(0) - 'A']), 320, 240, Color.BLACK));
		g.fillRect(0, 0, 320, 240);
		g.setColor(Color.WHITE);
		g.drawRect(10, 10, 299, 219);
		for (int i = 0; i < 16; i++)
			if ((a.seq >> i & 1) != 0)
				g.fillRect(20 + i * 18, 200, 12, 12);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	// ---- firmware server (port 12345) ----

	/** $10GetVersion gives $LLLL and the newest version; $NNGetProgress#camera the upgrade's progress, 25 more each poll. */
	synchronized String firmware(String t) {
		String body = t.length() >= 3 && t.startsWith("$") && t.substring(1, 3).matches("\\d\\d")
				&& Integer.parseInt(t.substring(1, 3)) == t.length() - 3 ? t.substring(3) : "";
		if (body.equals("GetVersion"))
			return String.format("$%04d", FIRMWARE.length()) + FIRMWARE;
		String id = body.startsWith("GetProgress#") ? body.substring(12) : "";
		if (!devices.containsKey(id))
			return "ERROR#";
		int p = progress.getOrDefault(id, 0) + 25;
		if (p >= 100)
			progress.remove(id);
		else
			progress.put(id, p);
		String s = "#" + Math.min(p, 100);
		return String.format("$%04d", s.length()) + s;
	}
}
