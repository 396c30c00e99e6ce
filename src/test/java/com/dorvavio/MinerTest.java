/*
 * Before the steps, logs in and activates on a fresh server, so every step starts from an
 * activated machine. The steps run in name order and share the window and the miner child process.
 * They start and stop the miner through the buttons, logout and a window-closing event, then check
 * both the child process list and the Run_Status the server keeps.
 */
package com.dorvavio;

import static com.dorvavio.MinerdAPP_Color.label7;
import static com.dorvavio.MinerdAPP_Color.loginbtn;
import static com.dorvavio.MinerdAPP_Color.logoutbtn;
import static com.dorvavio.MinerdAPP_Color.runbtn;
import static com.dorvavio.MinerdAPP_Color.stopbtn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Run, stop, logout and closing on an activated machine, one step after the other.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MinerTest {

	@BeforeClass
	public static void start() throws Exception {
		Gui.startServer();
		Gui.start();
		Gui.login("alice", "alice123");
		Gui.click(MinerdAPP_Color.activeBtn);
	}

	@Test
	public void step1RunShowsTheMinersLines() throws Exception {
		Gui.click(runbtn);
		assertEquals("设备运行", label7.getText());
		assertFalse(runbtn.isEnabled());
		// Miner output reaches the text area asynchronously, so waitFor polls up to 100 times at
		// 100 ms for the wallet address before the pool URL is checked.
		Gui.waitFor(() -> MinerdAPP_Color.textarea.getText().contains(Gui.ALICE_WALLET));
		assertTrue(MinerdAPP_Color.textarea.getText().contains("stratum+tcp://localhost:3333"));
		// Clicking run makes the server record Run_Status "1".
		assertEquals("1", Gui.device().getString("Run_Status"));
	}

	@Test
	public void step2StopEndsTheMiner() throws Exception {
		Gui.click(stopbtn);
		assertEquals("设备停止", label7.getText());
		assertTrue(runbtn.isEnabled());
		assertFalse(stopbtn.isEnabled());
		// Process exit is asynchronous, so the test polls until no child command line contains
		// minerd.
		Gui.waitFor(() -> !Gui.minerRunning());
	}

	@Test
	public void step3LogoutEndsTheMinerAndClearsTheRunStatus() throws Exception {
		// Step 2 stopped the miner, so it is started again here.
		Gui.click(runbtn);
		Gui.waitFor(Gui::minerRunning);
		Gui.click(logoutbtn);
		Gui.waitFor(() -> !Gui.minerRunning());
		assertTrue(loginbtn.isEnabled());
		assertFalse(logoutbtn.isEnabled() || runbtn.isEnabled() || stopbtn.isEnabled());
		// After logout, the server's record shows an empty Run_Status.
		assertEquals("", Gui.device().getString("Run_Status"));
	}

	@Test
	public void step4ClosingStopsTheMinerAndLogsOut() throws Exception {
		Gui.login("alice", "alice123");
		Gui.click(runbtn);
		Gui.waitFor(Gui::minerRunning);
		// The listeners are called directly inside invokeAndWait, so every closing handler has
		// returned before the test polls for the miner to end.
		WindowEvent closing = new WindowEvent(MinerdAPP_Color.frame, WindowEvent.WINDOW_CLOSING);
		SwingUtilities.invokeAndWait(() -> {
			for (WindowListener l : MinerdAPP_Color.frame.getWindowListeners()) {
				l.windowClosing(closing);
			}
		});
		Gui.waitFor(() -> !Gui.minerRunning());
		assertEquals("", Gui.device().getString("Run_Status"));
	}
}
