/*
 * Checks that CloudMessageCodec parses a cloud XML reply given to its constructor: the RESULT
 * text, the account fields it copies into the static AppConfig, one DeviceInfo per IPC element,
 * and the FRIEND attribute split into Friend and ShareEntry lists. A NO reply with no LOGINRES
 * element leaves the device list empty and the cached password as it was.
 */
package com.tellazo.util;

import static org.junit.Assert.assertEquals;

import com.tellazo.AppConfig;
import com.tellazo.DeviceInfo;
import com.tellazo.friends.Friend;
import com.tellazo.friends.ShareEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CloudMessageCodecTest {

	@Test
	public void loginReplyGivesAccountDevicesFriendsAndShareRequests() {
		CloudMessageCodec codec = new CloudMessageCodec("<NET><LOGINRES ID=\"10001\" NAME=\"alice\" PASSWD=\"pa55\""
				+ " FRIEND=\"bob$Bobby$0$1$/carol$carol$1$0$ZX1000000001ZX1000000002\"><IPCS>"
				+ "<IPC ID=\"ZX1000000001\" NAME=\"Front door\" STATUS=\"online\" UUID=\"ZX1000000001\" ARM=\"1\" OWN=\"1\" SENSOR=\"1\"/>"
				+ "<IPC ID=\"ZX1000000009\" NAME=\"Garden\" STATUS=\"offline\" UUID=\"ZX1000000009\" ARM=\"0\" OWN=\"0\" SENSOR=\"0\"/>"
				+ "</IPCS><RESULT>OK</RESULT></LOGINRES></NET>");

		assertEquals("OK", codec.getResult());
		assertEquals("10001", AppConfig.userId);
		assertEquals("alice", AppConfig.account);
		assertEquals("pa55", AppConfig.password);

		ArrayList<DeviceInfo> devices = codec.getIpcs();
		assertEquals(2, devices.size());
		// Each IPC attribute lands in a DeviceInfo getter of another name: ID comes back from
		// getName, NAME from getAddress and STATUS from getPort.
		assertEquals("ZX1000000001", devices.get(0).getName());
		assertEquals("Front door", devices.get(0).getAddress());
		assertEquals("online", devices.get(0).getPort());
		assertEquals("1", devices.get(0).getPassword());
		assertEquals("0", devices.get(1).getServerAddress());
		assertEquals(-1, devices.get(1).getP2pHandle());

		ArrayList<Friend> friends = codec.getFriendEntries();
		assertEquals(2, friends.size());
		assertEquals("bob", friends.get(0).getAccount());
		assertEquals("1", friends.get(0).getStatus());
		assertEquals("1", friends.get(1).getType());

		ArrayList<ShareEntry> shares = codec.getFriendShares();
		// Only carol's entry carries a run of ids, yet two shares come back and the second holds
		// its second 12-character id, so the codec makes one share per id.
		assertEquals(2, shares.size());
		assertEquals("carol", shares.get(1).getTitle());
		assertEquals("ZX1000000002", shares.get(1).getContent());
	}

	@Test
	public void failedLoginKeepsTheCachedPassword() {
		// AppConfig is static and outlives a single test, so the value is set here and must
		// survive the failed reply.
		AppConfig.password = "secret";
		CloudMessageCodec codec = new CloudMessageCodec("<NET><RESULT>NO</RESULT></NET>");
		assertEquals("NO", codec.getResult());
		assertEquals(0, codec.getIpcs().size());
		assertEquals("secret", AppConfig.password);
	}
}
