/*
 * Starts the window without a server and checks that the login card is shown first. It then checks
 * that each left-side button leaves exactly one card of drawPanel visible.
 */
package com.dorvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class WindowTest {

	@BeforeClass
	public static void start() throws Exception {
		Gui.start();
	}

	@Test
	public void startShowsTheLoginCard() {
		assertTrue(MinerdAPP_Color.frame.isShowing());
		assertTrue(MinerdAPP_Color.loginbtn.isShowing());
		assertTrue(MinerdAPP_Color.textField1.isShowing());
	}

	@Test
	public void eachLeftButtonBringsItsCardToFront() throws Exception {
		// from the last to the first, so that each click changes the card in front
		String[] buttons = { "关于我们", "问题反馈", "检查更新", "设备监控", "接入服务" };
		for (int i = 0; i < buttons.length; i++) {
			Gui.click(Gui.button(buttons[i]));
			// Buttons listed from last to first map onto cards in reverse. For example, 关于我们 at
			// i=0 shows card index 4, and 接入服务 at i=4 shows card 0.
			int card = buttons.length - 1 - i;
			for (int j = 0; j < buttons.length; j++) {
				// The message names the button and the 1-based card, so a failure shows which pair
				// was wrong.
				assertEquals(buttons[i] + " card" + (j + 1), j == card, MinerdAPP_Color.drawPanel.getComponent(j).isVisible());
			}
		}
	}
}
