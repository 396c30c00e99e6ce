/*
 * Runs seven login and activation steps in name order against one server process and one window,
 * so each step starts from the state the previous step left. The steps check the dialog messages,
 * which buttons are enabled, the label texts, and the device record that the server holds for this
 * MAC. Step 7 starts a second server and points baseurl at it.
 */
package com.dorvavio;

import static com.dorvavio.MinerdAPP_Color.activeBtn;
import static com.dorvavio.MinerdAPP_Color.address_label;
import static com.dorvavio.MinerdAPP_Color.boxNum_label;
import static com.dorvavio.MinerdAPP_Color.label4;
import static com.dorvavio.MinerdAPP_Color.loginbtn;
import static com.dorvavio.MinerdAPP_Color.logoutbtn;
import static com.dorvavio.MinerdAPP_Color.runbtn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.util.MD5;

// Login and activation, one step after the other against one stand-in server.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

	@BeforeClass
	public static void start() throws Exception {
		// startServer sets baseurl before start opens the window.
		Gui.startServer();
		Gui.start();
	}

	@Test
	public void step1EmptyNameOrPasswordDoesNothing() throws Exception {
		// A null message means the click opened no dialog. With either field empty, the buttons
		// stay as they were.
		assertNull(Gui.login("alice", ""));
		assertNull(Gui.login("", "alice123"));
		assertTrue(loginbtn.isEnabled());
		assertFalse(logoutbtn.isEnabled());
	}

	@Test
	public void step2WrongPasswordIsRefused() throws Exception {
		assertEquals("用户名或密码错误！", Gui.login("alice", "wrong"));
		assertTrue(loginbtn.isEnabled());
	}

	@Test
	public void step3FirstLoginOfThisMachineEnablesActivation() throws Exception {
		// This text differs by one character from the message step 6 expects after activation, and
		// both are compared exactly.
		assertEquals("登陆成功！", Gui.login("alice", "alice123"));
		assertTrue(activeBtn.isEnabled());
		assertFalse(loginbtn.isEnabled());
		assertTrue(logoutbtn.isEnabled());
		assertEquals("未激活", label4.getText());
		// Only the lowercase, colon-separated form that getMACAddressByLinux builds passes, so the
		// test assumes a Linux host.
		assertTrue(MinerdAPP_Color.mac.matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
	}

	@Test
	public void step4ActivationBindsThisMachine() throws Exception {
		// A successful activation opens no dialog.
		assertNull(Gui.click(activeBtn));
		MD5 md5 = new MD5();
		// The MD5 helper is checked against the known digest of "abc" before its output is
		// trusted.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.md5("abc"));
		// The expected box number is MD5 applied twice to the MAC string.
		String box = md5.md5(md5.md5(MinerdAPP_Color.mac));
		assertEquals(Gui.ALICE_WALLET, address_label.getText());
		assertEquals(box, boxNum_label.getText());
		assertEquals("已激活", label4.getText());
		assertTrue(runbtn.isEnabled());
		assertFalse(activeBtn.isEnabled());
		assertEquals(box, Gui.device().getString("Machinebox_Serial_Number"));
		// The serial is read the Linux way and must be non-empty, so the host needs a readable
		// disk serial.
		String disk = new ComputerInfo().getIdentifierByLinux();
		assertFalse(disk.isEmpty());
		assertEquals(disk, Gui.device().getString("Hard_Disk_Serial_Number"));
	}

	@Test
	public void step5OtherUserIsRefusedOnTheBoundMachine() throws Exception {
		// Logging out first re-enables the login button for the second user.
		Gui.click(logoutbtn);
		// bob's password holds + and &, which reach the server only when the login encodes them
		assertEquals("该设备已绑定！", Gui.login("bob", "bob+&123"));
		assertTrue(loginbtn.isEnabled());
	}

	@Test
	public void step6LoginAfterActivationShowsTheDevice() throws Exception {
		// The labels are cleared so that the values checked next come from this login and not from
		// step 4.
		address_label.setText("");
		boxNum_label.setText("");
		label4.setText("");
		assertEquals("登录成功！", Gui.login("alice", "alice123"));
		assertEquals(Gui.ALICE_WALLET, address_label.getText());
		assertEquals(Gui.device().getString("Machinebox_Serial_Number"), boxNum_label.getText());
		assertEquals("已激活", label4.getText());
		assertEquals("设备停止", MinerdAPP_Color.label7.getText());
		assertTrue(runbtn.isEnabled());
	}

	@Test
	public void step7ActivationThatTheServerRefusesLeavesTheMachineNotActivated() throws Exception {
		Gui.click(logoutbtn);
		// The new server process holds no devices, so this login counts as a first one.
		Gui.startServer();// a new stand-in, where no one has this machine
		assertEquals("登陆成功！", Gui.login("alice", "alice123"));
		// bob binds this machine before alice activates it
		new HttpJSONTest().loadJSON(MinerdAPP_Color.baseurl + "/machineappli/active?USERID=2&Register_Status=1&MAC="
				+ MinerdAPP_Color.mac);
		// Activation is refused because user id 2 already holds this MAC, and no dialog shows
		// either way.
		assertNull(Gui.click(activeBtn));
		assertEquals("未激活", label4.getText());
		assertFalse(runbtn.isEnabled());
		assertTrue(activeBtn.isEnabled());
	}
}
