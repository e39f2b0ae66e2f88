/*
 * Builds and parses the XML messages exchanged with a cloud server. Static builders each return a
 * request document with a NET root and one element whose attribute values pass through escapeAttr.
 * The constructor parses a response, and parseChildren walks the DOM recursively, dispatching on
 * element names and filling instance fields that the getters return: devices, cloud and history
 * alarm entries, users, friends and shares, relationship, IPC id and result text. Login and
 * user-add responses also write account data into static AppConfig fields, so parsing has effects
 * beyond the instance. Parse errors are printed and swallowed, leaving whatever was filled before
 * the failure.
 */
package com.tellazo.util;

import android.util.Log;

import com.tellazo.AppConfig;
import com.tellazo.DeviceInfo;
import com.tellazo.AlarmInfo;
import com.tellazo.friends.Friend;
import com.tellazo.friends.ShareEntry;
import com.tellazo.friends.ShareItem;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each instance holds the result of parsing one message. The lists, ipcId, friendsRaw and result
 * start as null and stay null when no matching element appears, so callers must check for null.
 * Only ipcs, an empty list, and relationship, an empty string, have non-null defaults.
 */
public class CloudMessageCodec {
	/**
	 * ShareItem objects, one per USER element, created on the first USER seen.
	 */
	private ArrayList users = null;
	private String ipcId = null;
	/**
	 * AlarmInfo objects from CLOUDINFO elements; HISTORY elements go to historyList with the same
	 * attribute mapping.
	 */
	private ArrayList cloudInfos = null;
	private ArrayList historyList = null;
	/**
	 * ShareEntry objects, one per "ZX"-prefixed piece found in a friend's fifth field of the
	 * FRIEND attribute.
	 */
	private ArrayList friendShares = null;
	private String relationship = "";
	private ArrayList friendEntries = null;
	/**
	 * The raw FRIEND attribute, kept only as input to the friend splitting in parseUserAttributes.
	 */
	private String friendsRaw = null;
	/**
	 * Text of the RESULT element; when several appear, the last one read wins.
	 */
	private String result = null;
	/**
	 * Created eagerly, unlike the other lists, so getIpcs never returns null.
	 */
	private ArrayList ipcs = new ArrayList();
	/**
	 * Parsing sampleLogin or sampleLoginSuccess yields no data, because USERLOGIN and LOGINSUCCESS
	 * match no branch in parseChildren and their subtrees are skipped.
	 */
	public static String sampleLogin = "<NET>\n<USERLOGIN ID=\"0\" NAME=\"Jerry\" IP=\"192.168.1.101\" PORT=\"8888\" FPORT=\"4345\"/>"
			+ "</NET>";
	public static String sampleGetUserInfo = "<NET>"
			+ "<GETUSERINFOREQ ID=\"0\" NAME=\"Jerry\" IP=\"192.168.1.101\" PORT=\"8888\" FPORT=\"4345\"/>"
			+ "</NET>";
	public static String sampleLoginSuccess = "<NET>\n"
			+ "<LOGINSUCCESS ID=\"10001\" NAME=\"Jerry\" IP=\"192.168.1.101\" PORT=\"8888\" FPORT=\"4345\">\n"
			+ "<USERS>"
			+ "<USER ID=\"10001\" NAME=\"Jerry\" IP=\"192.168.1.101\" PORT=\"8888\" FPORT=\"4345\"/>"
			+ "<USER ID=\"10002\" NAME=\"Kitty\" IP=\"192.168.1.102\" PORT=\"8888\" FPORT=\"4345\"/>"
			+ "<USER ID=\"10003\" NAME=\"\u0177\ufffd\ufffd\ufffd\ufffd\" IP=\"192.168.1.103\" PORT=\"8888\" FPORT=\"4345\"/>"
			+ "</USERS>"
			+ "</LOGINSUCCESS>" + "</NET>";
	
	public CloudMessageCodec(String msg) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// refuse DOCTYPE declarations where the parser supports it
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored) {
		}
		try {
			// The string is encoded as UTF-8 bytes, which the parser reads as UTF-8 unless the
			// document's own declaration names another encoding. A null msg throws here and is
			// caught below, leaving every field at its default.
			ByteArrayInputStream stream = new ByteArrayInputStream(msg.getBytes("utf-8"));
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(stream);
			Element root = doc.getDocumentElement();
			// Parsing starts at the root's children, so the root element's own name is never
			// matched. For example, <NET><RESULT>0</RESULT></NET> sets result to "0" and nothing
			// else.
			parseChildren(root);
		} catch (Exception e) {
			// Any parse or mapping failure ends the walk early, so the getters may return partial
			// data.
			e.printStackTrace();
		}

	}
	
	public static String buildGetUserInfo(String account) {
		String getUserInfo = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<GETUSERINFO TYPE=\"android\" USERID=\"%s\"/>" + "\r\n</NET>\r\n";
		// A null argument comes back from escapeAttr as null, and String.format writes it as the
		// text "null" inside the attribute.
		return String.format(getUserInfo, escapeAttr(account));
	}

	/**
	 * For example, buildLogin("a&b", "x\"y") yields NAME="a&amp;b" PASSWD="x&quot;y". The md5
	 * argument is placed unchanged apart from escaping.
	 */
	public static String buildLogin(String account, String md5) {
		String login = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<LOGIN TYPE=\"android\" NAME=\"%s\" PASSWD=\"%s\"/>" + "\r\n</NET>\r\n";
		return String.format(login, escapeAttr(account), escapeAttr(md5));
	}

	public static String buildAlterIpcName(String account, String ipc,
			String newName) {
		String alterIpcName = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<ALTERIPCNAME TYPE=\"android\" USERID=\"%s\" IPCID=\"%s\" IPCNEWNAME=\"%s\" />"
				+ "\r\n</NET>\r\n";
		return String.format(alterIpcName, escapeAttr(account), escapeAttr(ipc),
				escapeAttr(newName));
	}

	public static String buildIpcAdd(String account, String deviceId,
			String deviceAlias, String devicePassword) {
		String ipcAdd = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<IPCADD TYPE=\"android\" USERID=\"%s\" IPCID=\"%s\" IPCNAME=\"%s\" "
				+ "IPCPASSWD=\"%s\"/>" + "\r\n</NET>\r\n";
		return String.format(ipcAdd, escapeAttr(account), escapeAttr(deviceId),
				escapeAttr(deviceAlias), escapeAttr(devicePassword));
	}

	/**
	 * checkCode fills the CHECK attribute: the verification code of a phone registration.
	 */
	public static String buildUserAdd(String account, String md5, String mail,
			String phone, String checkCode) {
		String userAdd = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<USERADD TYPE=\"android\" NAME=\"%s\" PASSWD=\"%s\" MAIL=\"%s\" "
				+ "PHONE=\"%s\" CHECK=\"%s\"/>" + "\r\n</NET>\r\n";
		return String.format(userAdd, escapeAttr(account), escapeAttr(md5),
				escapeAttr(mail), escapeAttr(phone), escapeAttr(checkCode));
	}

	/**
	 * Replaces the five XML predefined entities one character at a time, for example a"<b becomes
	 * a&quot;&lt;b. Null is returned as null, and all other characters pass through.
	 */
	private static String escapeAttr(String value) {
		if (value == null) {
			return null;
		}
		// The initial capacity is the input length, and the builder grows when an entity
		// replacement adds characters.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns "" for a missing attribute, so the parse helpers never store null from an absent
	 * attribute.
	 */
	private String getAttribute(NamedNodeMap nnm, String name) {
		Node node = nnm.getNamedItem(name);
		if (node == null) {
			return "";
		}
		return node.getNodeValue();
	}

	/**
	 * Copies nine attributes into the device, each into the setter on the same line, with "" for
	 * any that is absent.
	 */
	private void parseIpc(DeviceInfo ipc, Node node){
		NamedNodeMap nnm = node.getAttributes();
		ipc.setName(getAttribute(nnm, "ID")); 
		ipc.setAddress(getAttribute(nnm, "NAME")); 
		ipc.setPort(getAttribute(nnm, "STATUS")); 
		ipc.setUsername(getAttribute(nnm, "UUID"));
		ipc.setAlias(getAttribute(nnm, "REGION"));
		ipc.setPassword(getAttribute(nnm, "ARM"));
		ipc.setToken(getAttribute(nnm, "PASSWD"));
		ipc.setServerAddress(getAttribute(nnm, "OWN"));
		Log.i("YmlData","security= "+getAttribute(nnm, "SENSOR"));
		ipc.setStatus(getAttribute(nnm, "SENSOR"));
		// The handle is reset to -1 for every freshly parsed device.
		ipc.setP2pHandle(-1);
	}
	
	/**
	 * USERNAME becomes the item's title and BIND its account.
	 */
	private void parseFriendUser(ShareItem user, Node node) {
		NamedNodeMap nnm = node.getAttributes();
		user.setTitle(getAttribute(nnm, "USERNAME")); 
		user.setAccount(getAttribute(nnm, "BIND")); 
	}

	/**
	 * Shared by CLOUDINFO and HISTORY elements, which carry the same attributes.
	 */
	private void parseCloudInfo(AlarmInfo info, Node node) {
		NamedNodeMap nnm = node.getAttributes();
		info.setFileName(getAttribute(nnm, "FILENAME")); 
		info.setCameraId(getAttribute(nnm, "IPCID"));
		info.setCameraName(getAttribute(nnm, "IPCNAME"));
		info.setType(getAttribute(nnm, "TYPE"));
		info.setTime(getAttribute(nnm, "TIME"));
		info.setSensorName(getAttribute(nnm, "SENSORNAME"));
		info.setSensorId(getAttribute(nnm, "SENSORID"));
		info.setColor(getAttribute(nnm, "COLOR"));
		info.setUrl(getAttribute(nnm, "URL"));
	}
	
	/**
	 * Called for LOGINRES and USERADDRES elements, and writes the static AppConfig fields that
	 * other code reads after the parse.
	 */
	private void parseUserAttributes(Node node) {
		NamedNodeMap nnm = node.getAttributes();
		// Only an ID of "-1" keeps the previous userId. A missing ID gives "", which does not
		// equal "-1", so userId is overwritten with "".
		if (!getAttribute(nnm, "ID").equalsIgnoreCase("-1"))
			AppConfig.userId = getAttribute(nnm, "ID");
		// A missing NAME or PASSWD clears the stored value to "".
		AppConfig.account = getAttribute(nnm, "NAME");
		AppConfig.password= getAttribute(nnm, "PASSWD");
		friendsRaw = getAttribute(nnm, "FRIEND");
		// getAttribute gives "" for a missing FRIEND, so friendEntries and friendShares become
		// empty lists and not null.
		if (friendsRaw != null) {
			// The lists are created once per instance, so a message holding two user responses
			// appends both sets of friends to the same lists.
			if (friendEntries == null) {
				friendEntries = new ArrayList();
			}
			if (friendShares == null) {
				friendShares = new ArrayList();
			}
			// friends are separated by "/", their fields by "$"; the last field
			// holds shared entries, each beginning with "ZX"
			if (friendsRaw.contains("/")) {
				// Worked example: "a$b$c$d$ZX1ZX2/e$f$g$h$" splits into two entries. The first
				// yields friend a with extra "ZX1ZX2" and shares "ZX1" and "ZX2", each titled a.
				// The second yields friend e with an empty extra and no shares. A string with
				// neither "/" nor "$", such as "", leaves both lists empty.
				String[] friendEntryList = friendsRaw.split("/");
				for (int i = 0; i < friendEntryList.length; i++) {
					// With limit 5, everything after the fourth "$" stays in field 4, including
					// further "$" and a trailing empty string. Each entry needs at least four "$",
					// since indexes 0 to 4 are read; with fewer, the access throws and the
					// constructor's catch ends the parse.
					String[] friendInfo = friendEntryList[i].split("\\$",5);
					Friend friendEntry = new Friend();
					friendEntry.setAccount(friendInfo[0]);
					friendEntry.setName(friendInfo[1]);
					friendEntry.setType(friendInfo[2]);
					friendEntry.setStatus(friendInfo[3]);
					friendEntry.setExtra(friendInfo[4]);
					friendEntries.add(friendEntry);
					if(!friendInfo[4].equals("")){
						// Splitting "ZX1ZX2" on "ZX" gives ["", "1", "2"].
						String[] friendShareList = friendInfo[4].split("ZX");
						// Starting at 1 skips the piece before the first "ZX": an empty string
						// when the field begins with "ZX", or otherwise any leading text, which is
						// dropped.
						for (int j = 1; j < friendShareList.length; j++) {
							ShareEntry friendShare = new ShareEntry();
							friendShare.setTitle(friendInfo[0]);
							Log.i("YmlData", friendShareList[j]);
							// Re-adding "ZX" restores the marker that split removed.
							friendShare.setContent("ZX"+friendShareList[j]);
							friendShares.add(friendShare);
						}
					}
				}
			} else if (friendsRaw.contains("$")) {
				String[] friendInfoList = friendsRaw.split("\\$",5);
				Friend friendEntry = new Friend();
				friendEntry.setAccount(friendInfoList[0]);
				friendEntry.setName(friendInfoList[1]);
				friendEntry.setType(friendInfoList[2]);
				friendEntry.setStatus(friendInfoList[3]);
				friendEntry.setExtra(friendInfoList[4]);
				friendEntries.add(friendEntry);
				if(!friendInfoList[4].equals("")){
					String[] friendShareList = friendInfoList[4].split("ZX");
					for (int j = 1; j < friendShareList.length; j++) {
						Log.i("YmlData",friendShareList[j]);
						ShareEntry friendShare = new ShareEntry();
						friendShare.setTitle(friendInfoList[0]);
						friendShare.setContent("ZX"+friendShareList[j]);
						friendShares.add(friendShare);
					}
				}
			}
		}
	}
	
	/**
	 * A missing RELATIONSHIP attribute resets the value to "". USERNAME is the nickname (AppConfig.fullName).
	 */
	private void parseRelationship(Node node) {
		NamedNodeMap nnm = node.getAttributes();
		relationship = getAttribute(nnm, "RELATIONSHIP");		
		AppConfig.fullName = getAttribute(nnm, "USERNAME");
	}
	
	/**
	 * When several FRIENDIPC elements appear, ipcId keeps the last one's IPCID.
	 */
	private void parseFriendIpc(Node node) {
		NamedNodeMap nnm = node.getAttributes();
		ipcId = getAttribute(nnm, "IPCID");
	}

	/**
	 * Recursive dispatch on child names, compared case-insensitively. Any child whose name matches
	 * no branch is skipped along with its whole subtree. Text nodes are named "#text" and never
	 * match, so the branches without a node-type check still only cast elements.
	 */
	private void parseChildren(Element ele) {
		NodeList fnl = ele.getChildNodes();
		int cnt = fnl.getLength();
		for (int i = 0; i < cnt; i++) {
			Node cn = fnl.item(i);
			String ename = cn.getNodeName();
			if ("LOGINRES".equalsIgnoreCase(ename)
					&& cn.getNodeType() == Node.ELEMENT_NODE) { // login response
				System.out.println("============LOGINRES==============");
				Element self = (Element) cn;
				// User attributes are read before descending, so nested elements are parsed after
				// AppConfig and the friend lists are set.
				parseUserAttributes(self);
				parseChildren(self);
			} else if ("IPCS".equalsIgnoreCase(ename)) {
				Element self = (Element) cn;
				parseChildren(self);
			} else if ("IPC".equalsIgnoreCase(ename)) {
				DeviceInfo device = new DeviceInfo();
				// The device is added before its children are walked, so IPC elements nested
				// inside it are also collected, in document order.
				parseIpc(device, cn);
				ipcs.add(device);
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if ("UPDATEIPCREGIONRES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
					Element self = (Element) cn;
					parseChildren(self);
					
			} else if("ALTERIPCNAMERES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("REGIONADDRES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("REGIONDELETERES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("IPCADDRES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("IPCDELETERES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("USERADDRES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				// User-add responses carry the same user and FRIEND attributes as login responses.
				parseUserAttributes(cn);
				parseChildren(self);
				
			} else if("FRIENDADDRES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("FRIENDCONFIRMRES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("FRIENDNICKNAMERES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE){
				Element self = (Element) cn;
				parseChildren(self);
				
			}else if("FRIENDDELRES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE){
				Element self = (Element) cn;
				parseChildren(self);
				
			}else if("FRIENDSHARERES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE){
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("GETUSERINFORES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE){
				Element self = (Element) cn;
				// Sets relationship and AppConfig.fullName before the children are walked.
				parseRelationship(cn);
				parseChildren(self);
				
			} else if("SETUSERINFORES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE){
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("SHAREIPCRES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("SHAREIPCCONFRES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("CANCLEFRIENDSHARERES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if ("FRIENDIPC".equalsIgnoreCase(ename)) {
				parseFriendIpc(cn);
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if ("GETDOWNTOKENRES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if ("CLOUDINFO".equalsIgnoreCase(ename)) {
				AlarmInfo info = new AlarmInfo();
				parseCloudInfo(info, cn);
				// The list is created on the first CLOUDINFO, so it stays null when the response
				// has none.
				if (cloudInfos == null) {
					cloudInfos = new ArrayList();
				}
				cloudInfos.add(info);
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if ("GETDOWNHISTORYTOKENRES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
			} else if ("HISTORY".equalsIgnoreCase(ename)) {
				AlarmInfo info = new AlarmInfo();
				parseCloudInfo(info, cn);
				if (historyList == null) {
					historyList = new ArrayList();
				}
				// History entries use the same AlarmInfo mapping as cloud entries but are kept in
				// their own list.
				historyList.add(info);
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if("SHAREDIPCTORES".equalsIgnoreCase(ename) && cn.getNodeType() == Node.ELEMENT_NODE) {
				Element self = (Element) cn;
				parseChildren(self);
			} else if ("USERS".equalsIgnoreCase(ename)) {
				Element self = (Element) cn;
				parseChildren(self);
		
			} else if ("USER".equalsIgnoreCase(ename)) {
				ShareItem user = new ShareItem();
				// USER elements are collected wherever they appear in the tree, not only under
				// USERS.
				parseFriendUser(user, cn);
				if (users == null) {
					users = new ArrayList();
				}
				users.add(user);
				Element self = (Element) cn;
				parseChildren(self);
				
			} else if ("RESULT".equalsIgnoreCase(ename)) {
				// getTextContent joins the text of all descendants, and the walk does not descend
				// further from RESULT.
				result = cn.getTextContent();
			}
		}
	}

	public static String buildIpcDelete(String account, String ipcId) {
		String ipcDel = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<IPCDELETE TYPE=\"android\" USERID=\"%s\" IPCID=\"%s\" />"
				+ "\r\n</NET>\r\n";
		return String.format(ipcDel, escapeAttr(account), escapeAttr(ipcId)); 
	}

	/**
	 * The confirm value is written into the CONFIRM attribute as given, after escaping.
	 */
	public static String buildFriendConfirm(String account, String friendName,
			String confirm) {
		String friendConfirm = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<FRIENDCONFIRM TYPE=\"android\" USERID=\"%s\" FRIENDNAME=\"%s\" "
				+ "CONFIRM=\"%s\"/>" + "\r\n</NET>\r\n";
		return String.format(friendConfirm, escapeAttr(account), escapeAttr(friendName),
				escapeAttr(confirm)); 
	}

	/**
	 * Adds the device ID as IPCID alongside the friend and the confirm value.
	 */
	public static String buildShareIpcConfirm(String account, String friendName, String deviceId, 
			String confirm)  {
		String shareIpcConfirm = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<SHAREIPCCONF TYPE=\"android\" USERID=\"%s\" FRIENDNAME=\"%s\" "
				+ "IPCID=\"%s\" CONFIRM=\"%s\"/>" + "\r\n</NET>\r\n";
		return String.format(shareIpcConfirm, escapeAttr(account), escapeAttr(friendName),
				escapeAttr(deviceId), escapeAttr(confirm)); 
	}

	/**
	 * These getters return the fields themselves, so the lists are the same objects the parse
	 * filled, and they are null when no matching element was seen.
	 */
	public ArrayList getUsers() {
		return users;
	}
	
	public String getIpcId() {
		return ipcId;
	}
	
	public ArrayList getCloudInfos() {
		return cloudInfos;
	}

	public ArrayList getHistoryList() {
		return historyList;
	}

	public ArrayList getFriendShares() {
		return friendShares;
	}
	
	public String getRelationship() {
		return relationship;
	}
	
	public ArrayList getFriendEntries() {
		return friendEntries;
	}
	
	public String getResult() {
		return result;
	}
	
	public ArrayList getIpcs() {
		return ipcs;
	}
	public static String buildFriendAdd(String account, String friendName) {
		String friendAdd = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<FRIENDADD TYPE=\"android\" USERID=\"%s\" FRIENDNAME=\"%s\"/>"
				+ "\r\n</NET>\r\n";
		return String.format(friendAdd, escapeAttr(account), escapeAttr(friendName));
	}

	/**
	 * The friend's account goes into FRIENDNAME, the same attribute that buildFriendAdd fills with
	 * a friend name.
	 */
	public static String buildFriendShare(String account, String friendAccount, String deviceId) {
		String friendShare = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<FRIENDSHARE TYPE=\"android\" USERID=\"%s\" FRIENDNAME=\"%s\" " +
				"IPCID=\"%s\"/>" + "\r\n</NET>\r\n";
		return String.format(friendShare, escapeAttr(account), escapeAttr(friendAccount),
				escapeAttr(deviceId));
	
	}

	public static String buildFriendDelete(String account, String friendAccount) {
		String friendDel = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<FRIENDDEL TYPE=\"android\" USERID=\"%s\" FRIENDNAME=\"%s\"/>"
				+ "\r\n</NET>\r\n";
		return String.format(friendDel, escapeAttr(account), escapeAttr(friendAccount)); 
	}
	
	public static String buildCancelFriendShare(String account, String friendAccount, String deviceId) {
		String cancelFriendShare = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<CANCLEFRIENDSHARE TYPE=\"android\" USERID=\"%s\" FRIENDNAME=\"%s\" " +
				"IPCID=\"%s\"/>" + "\r\n</NET>\r\n";
		return String.format(cancelFriendShare, escapeAttr(account), escapeAttr(friendAccount),
				escapeAttr(deviceId));
	}

	public static String buildFriendIpc(String account, String friendAccount) {
		String friendIpc = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<FRIENDIPC TYPE=\"android\" USERID=\"%s\" FRIENDNAME=\"%s\"/>" 
				+ "\r\n</NET>\r\n";
		return String.format(friendIpc, escapeAttr(account), escapeAttr(friendAccount));
	}

	/**
	 * The cloudName argument is written into the IPCID attribute.
	 */
	public static String buildSharedIpcTo(String account, String cloudName) {
		String sharedIpcTo = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<SHAREDIPCTO TYPE=\"android\" USERID=\"%s\" IPCID=\"%s\"/>"
				+ "\r\n</NET>\r\n";
		return String.format(sharedIpcTo, escapeAttr(account), escapeAttr(cloudName));
		
	}

	public static String buildShareIpc(String account, String deviceId) {
		String shareIpc = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<SHAREIPC TYPE=\"android\" USERID=\"%s\" IPCID=\"%s\"/>" 
				+ "\r\n</NET>\r\n";
		return String.format(shareIpc, escapeAttr(account), escapeAttr(deviceId));
		
	}

	public static String buildSetRelationship(String account, String relationship) {
		String setRelationship = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<SETRELATIONSHIP TYPE=\"android\" USERID=\"%s\" RELATIONSHIP=\"%s\"/>"
				+ "\r\n</NET>\r\n";
		return String.format(setRelationship, escapeAttr(account), escapeAttr(relationship));
	}
	
	public static String buildSetUserName(String account, String username) {
		String setUserName = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<SETUSERNAME TYPE=\"android\" USERID=\"%s\" USERNAME=\"%s\"/>"
				+ "\r\n</NET>\r\n";
		return String.format(setUserName, escapeAttr(account), escapeAttr(username));
		
	}

	/**
	 * localId is written as USERID and device as DEV.
	 */
	public static String buildGetDownToken(String localId, String device) {
		String getDownToken = "<?xml version=\"1.0\"?>\r\n<NET>\r\n"
				+ "<GETDOWNTOKEN  TYPE=\"android\" " +
				"USERID=\"%s\" DEV=\"%s\"/>" 
				+ "\r\n</NET>\r\n";
		return String.format(getDownToken, escapeAttr(localId), escapeAttr(device));
		
	}
}
