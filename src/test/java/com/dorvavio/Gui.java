package com.dorvavio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.sf.json.JSONObject;

// Drives the window as a user would: starts it, clicks its buttons, reads and closes its message dialogs,
// and starts the PT-WEB stand-in from stubs/ for it to talk to.
class Gui {

	// alice's wallet address in stubs/users.txt
	static final String ALICE_WALLET = "LdemoWalletAliceXXXXXXXXXXXXXXXXX1";

	static void start() throws Exception {
		MinerdAPP_Color.main(new String[0]);
		idle();
	}

	// starts stubs/PtWebServer.java on a free port and points baseurl at it
	static void startServer() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		String java = System.getProperty("java.home") + "/bin/java";
		Process server = new ProcessBuilder(java, "stubs/PtWebServer.java", String.valueOf(port)).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		MinerdAPP_Color.baseurl = "http://localhost:" + port + "/PT-WEB";
		waitFor(() -> {
			try (Socket s = new Socket("localhost", port)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
	}

	// fills in the name and the password and clicks 登录; returns the message it shows
	static String login(String name, String password) throws Exception {
		MinerdAPP_Color.textField1.setText(name);
		MinerdAPP_Color.textField2.setText(password);
		return click(MinerdAPP_Color.loginbtn);
	}

	// this machine's device as the stand-in server holds it for alice (user id 1 in stubs/users.txt)
	static JSONObject device() {
		return JSONObject.fromObject(new HttpJSONTest().loadJSON(MinerdAPP_Color.baseurl + "/machineappli/getinfo?MAC="
				+ MinerdAPP_Color.mac + "&USERID=1"));
	}

	static boolean minerRunning() {
		return ProcessHandle.current().children().anyMatch(p -> p.info().commandLine().orElse("").contains("minerd"));
	}

	static JButton button(String text) {
		return (JButton) find(MinerdAPP_Color.frame, text);
	}

	private static Component find(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return child;
			}
			Component found = child instanceof Container ? find((Container) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// clicks the button; returns the message of the dialog that the click opened, which it closes, or null
	static String click(JButton button) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		idle();
		String message = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isVisible()) {
				Object m = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
				message = m instanceof JLabel ? ((JLabel) m).getText() : String.valueOf(m);
				SwingUtilities.invokeAndWait(w::dispose);
				idle();
			}
		}
		return message;
	}

	// returns once the event thread has done what was asked of it, or shows a modal dialog
	static void idle() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
