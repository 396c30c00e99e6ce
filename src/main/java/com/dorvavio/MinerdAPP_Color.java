/*
 * Builds a Swing window that logs a user in against an HTTP server, registers this machine with
 * it, and starts and stops an external minerd process whose console output it shows. main
 * assembles a banner, a left column of five navigation buttons and a CardLayout area holding five
 * cards, of which only the first two carry behaviour. The listeners share static state: mac and
 * userid are set at login and reused in every later request, and a null userid means nobody is
 * logged in. Each server call builds a GET URL on baseurl, reads the JSON reply through
 * HttpJSONTest and pulls named fields from it. Running starts a ThreadA that spawns minerd and
 * streams its output into textarea, and logout, stop and window close each end that process.
 */
package com.dorvavio;

import com.util.MD5;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import net.sf.json.JSONObject;

public class MinerdAPP_Color extends JFrame {
	static JTextField textField1 = new JTextField("", 10);// "用户名" 文本框
	static JPasswordField textField2 = new JPasswordField("", 10);// 密码
	static JPanel drawPanel = new JPanel(new CardLayout());
	/**
	 * cl is the same CardLayout instance that drawPanel uses, so cl.show(drawPanel, name) switches
	 * the visible card by the names given when the cards are added.
	 */
	static CardLayout cl = (CardLayout) drawPanel.getLayout();
	static JButton activeBtn = new JButton("激活设备");// 激活设备
	static JButton resetBtn = new JButton("重置设备");// 重置设备
	static JButton stopbtn = new JButton("停止");// 停止
	static JButton loginbtn = new JButton("登录");// 登录
	static JButton logoutbtn = new JButton("退出");// 退出

	// 服务器地址
	static String ipAddress = System.getProperty("ipAddress", "server.example");
	static String baseurl = "http://" + ipAddress + ":8080/PT-WEB";

	static JButton runbtn = new JButton("运行");// 运行
	/**
	 * Holds the most recently started miner thread; it is null until the first run, which is why
	 * logout and window close test it before stopping.
	 */
	static ThreadA t1 = null;

	static JButton updatebtn = new JButton("软件升级");// 检查更新
	static JButton bakbtn = new JButton("软件备份");// 问题反馈

	static JLabel address_label = new JLabel();// 钱包地址
	static JLabel boxNum_label = new JLabel();// 盒子编号
	static JLabel label4 = new JLabel();// 激活/未激活
	static JLabel label5 = new JLabel();
	static JLabel label7 = new JLabel();// 设备运行

	/**
	 * Its text is replaced with each batch of miner output read by ThreadA.
	 */
	static JTextArea textarea = new JTextArea();// 运行输出信息显示

	/**
	 * Set at login and reused unchanged by getinfo, activation (hashed into the serial), run, stop
	 * and logout requests.
	 */
	static String mac = null;// mac 地址
	/**
	 * Taken from the login reply; the activation and run listeners refuse to act while it is null.
	 */
	static String userid = null;// 登录的用户ID，根据操作人返回界面信息
	static JFrame frame = new JFrame("MinerdAPP");

	// 修改 JTextArea 组件属性,参数为JTextArea实体类
	public static JTextArea textAreaSet(JTextArea textarea) {
		// 背景颜色 白色
		textarea.setBackground(Color.WHITE);
		// Each setter styles the component it is given and returns that same instance, so
		// reassigning the static field to the result keeps every panel's reference valid.
		textarea.setPreferredSize(new Dimension(400, 100));
		// 四边 边框颜色
		MatteBorder border = new MatteBorder(2, 2, 2, 2, Color.LIGHT_GRAY);
		textarea.setBorder(border);
		// 文字颜色
		textarea.setForeground(Color.BLACK);
		return textarea;
	}

	// 修改 JTextField 组件属性,参数为JTextField实体类
	public static JTextField textSet(JTextField field) {
		// 背景颜色 白色
		field.setBackground(Color.WHITE);
		// A fixed preferred size overrides the 10-column width given at construction, so the field
		// is laid out at 60 by 55.
		field.setPreferredSize(new Dimension(60, 55));
		// 四边 边框颜色
		MatteBorder border = new MatteBorder(2, 2, 2, 2, Color.LIGHT_GRAY);
		field.setBorder(border);
		// 文字在组建里 居中
		field.setHorizontalAlignment(SwingConstants.CENTER);
		// 文字颜色
		field.setForeground(Color.BLACK);

		return field;
	}

	// 修改 JPasswordField 组件属性,参数为JPasswordField实体类
	public static JPasswordField passwordSet(JPasswordField field) {
		// 背景颜色 白色
		field.setBackground(Color.WHITE);
		field.setPreferredSize(new Dimension(60, 55));
		// 四边 边框颜色
		MatteBorder border = new MatteBorder(2, 2, 2, 2, Color.LIGHT_GRAY);
		field.setBorder(border);
		// 文字在组建里 居中
		field.setHorizontalAlignment(SwingConstants.CENTER);
		// 文字颜色
		field.setForeground(Color.BLACK);

		return field;
	}

	// 修改 JButton 组件属性,参数为JButton实体类
	public static JButton buttonSet(JButton button, Color bgcolor) {
		// 0,0,0,0 不设置上下左右边框 设置边框颜色
		MatteBorder border = new MatteBorder(0, 0, 0, 0, Color.LIGHT_GRAY);
		// A MatteBorder with zero insets draws nothing; it replaces the look-and-feel border so
		// only the coloured fill and white bold text show.
		button.setBorder(border);
		button.setPreferredSize(new Dimension(100, 55));
		button.setBackground(bgcolor);
		button.setFont(new Font("微软雅黑", Font.BOLD, 17));
		button.setHorizontalAlignment(SwingConstants.CENTER);
		button.setForeground(Color.WHITE);
		return button;
	}

	// tag 标签 修改
	public static JLabel labelSet(JLabel label, int w, int h, String title) {
		label.setText(title);
		// A JLabel paints its background only when opaque, so without this the teal fill would not
		// appear.
		label.setOpaque(true);
		label.setBackground(new Color(0, 128, 128));
		label.setFont(new Font("微软雅黑", Font.BOLD, 17));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(Color.WHITE);
		label.setPreferredSize(new Dimension(w, h));
		return label;
	}

	// tag 标签 修改
	public static JLabel labelSet_Border(JLabel label, int width, int height) {
		// Used for the value labels (address, status, serial, run state), which get a grey frame
		// but no fill.
		label.setPreferredSize(new Dimension(width, height));
		MatteBorder border = new MatteBorder(2, 2, 2, 2, Color.LIGHT_GRAY);
		label.setBorder(border);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(Color.BLACK);
		return label;
	}

	/**
	 * Used only for the message shown inside JOptionPane dialogs.
	 */
	public static JLabel labelSet_MSG(JLabel label, String title) {
		label.setText(title);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(Color.BLACK);
		return label;
	}

	/**
	 * Builds all panels and listeners, then shows the frame; until login succeeds only the login,
	 * navigation and close actions do anything.
	 */
	public static void main(String[] args) throws Exception {

		frame.setIconImage(null);
		GridBagLayout gbaglayout = new GridBagLayout();
		frame.setLayout(gbaglayout);
		// 上面的工具选择
		JPanel toolSelectPanel = new JPanel() {
			// The banner image is loaded from the class resource on every paint and stretched to
			// the panel's current width and height.
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				ImageIcon ii = new ImageIcon(MinerdAPP_Color.class.getResource("image/banner.jpg"));
				g.drawImage(ii.getImage(), 0, 0, getWidth(), getHeight(), ii.getImageObserver());
			}
		};

		gbaglayout.setConstraints(toolSelectPanel, new GBC(0, 0, 2, 1).setFill(GBC.BOTH).setIpad(200, 50)
				.setWeight(100, 0));
		frame.add(toolSelectPanel);

		// 左边的具体内容
		JPanel toolConcretePanel = new JPanel();

		gbaglayout
				.setConstraints(toolConcretePanel, new GBC(0, 1).setFill(GBC.BOTH).setIpad(70, 90).setWeight(0, 100));
		frame.add(toolConcretePanel);

		// 右边的内容显示
		gbaglayout.setConstraints(drawPanel, new GBC(1, 1).setFill(GBC.BOTH));
		// drawPanel later receives the five cards named card1 to card5, which the navigation
		// buttons switch between.
		frame.add(drawPanel);
		// =================================到此为止，静态内容的添加结束=====================

		// =================================下面是动态内容的添加=====================

		// **p1*********************************************用户登录**********************************************
		JPanel pf1 = new JPanel();
		pf1.setLayout(new BorderLayout());
		JPanel p11 = new JPanel();
		// The login card stacks three rows: credentials, login/logout buttons, wallet address.
		p11.setLayout(new GridLayout(3, 1));
		p11.setBackground(Color.WHITE);
		pf1.add(p11, BorderLayout.CENTER);

		// **用户名 密码**
		JLabel label1 = new JLabel();
		label1 = labelSet(label1, 100, 55, "用户名");
		// 修改 JTextField 组件属性
		textField1 = textSet(textField1);

		JLabel label2 = new JLabel();
		label2 = labelSet(label2, 100, 55, "密码");
		// 修改 JPasswordField 组件属性
		textField2 = passwordSet(textField2);
		JPanel row1 = new JPanel();
		row1.setBackground(Color.WHITE);
		row1.add(label1);
		row1.add(textField1);
		row1.add(label2);
		row1.add(textField2);
		p11.add(row1);

		// **登录**
		JPanel row2 = new JPanel();
		row2.setBackground(Color.WHITE);
		row2.add(loginbtn);
		row2.add(logoutbtn);
		p11.add(row2);

		// **钱包地址**
		JPanel row3 = new JPanel();
		row3.setBackground(Color.WHITE);
		JLabel label3 = new JLabel();
		label3 = labelSet(label3, 100, 55, "钱包地址");
		row3.add(label3);

		// Filled by login when the device is already activated, and by a successful activation.
		address_label = labelSet_Border(address_label, 350, 55);

		row3.add(address_label);
		p11.add(row3);

		// Styling after the button was added to row2 is fine because buttonSet changes the same
		// object.
		loginbtn = buttonSet(loginbtn, new Color(0, 255, 127));
		logoutbtn = buttonSet(logoutbtn, Color.RED);
		// Logout stays disabled until a login reply enables it.
		logoutbtn.setEnabled(false);

		// Reads the MAC for this OS, sends credentials and MAC to loginappli/veifys, and sets
		// buttons and labels from the reply's login, userid and checkBox fields.
		loginbtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// 获取用户输入用户名和密码，进行登录，并做按钮状态显示
				String username = textField1.getText();
				String password = textField2.getText();
				System.out.println(username);
				// If either field is empty the click does nothing at all.
				if (!username.isEmpty() && !password.isEmpty()) {
					ComputerInfo cinfo = new ComputerInfo();
					// If the lookup throws, the trace is printed and mac keeps its previous value,
					// which is what goes into the URL.
					if (cinfo.isLinux()) {
						try {
							mac = cinfo.getMACAddressByLinux();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						System.out.println("Linux mac: " + mac);
					} else {
						try {
							mac = cinfo.getMACAddressByWindows();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						System.out.println("Windows mac: " + mac);
					}

					HttpJSONTest httpjsontest = new HttpJSONTest();
					// Username and password are URL-encoded as UTF-8, so "a b&c" is sent as
					// a+b%26c; imei is sent as an empty value and mac is appended as it stands.
					String url = baseurl + "/loginappli/veifys" + "?username="
							+ URLEncoder.encode(username, StandardCharsets.UTF_8) + "&" + "password="
							+ URLEncoder.encode(password, StandardCharsets.UTF_8)
							+ "&imei=" + "&" + "mac=" + mac;
					String jsonStr = httpjsontest.loadJSON(url);
					System.out.println(jsonStr);
					JSONObject jsonObject = JSONObject.fromObject(jsonStr);
					// getBoolean and getString require these keys in the reply; userid is stored
					// before any branch below, so it is kept whatever the outcome.
					boolean islogin = jsonObject.getBoolean("login");
					userid = jsonObject.getString("userid");
					String checkBox = jsonObject.getString("checkBox");// 1,只登陆
																		// 2,登陆且激活
																		// 3,该设备已绑定
					System.out.println(islogin);
					// 判断是否登录成功
					if (islogin) {

						// Case 2 means logged in with the device already active: login and
						// activation are disabled, run is enabled, and the device details are
						// fetched.
						if (checkBox.equals("2")) {// 登陆且激活
							JOptionPane.showMessageDialog(null, "登录成功！");
							loginbtn.setEnabled(false);// 当点击这上面时禁用
							logoutbtn.setEnabled(true);
							if (activeBtn.isEnabled()) {
								activeBtn.setEnabled(false);// 当点击这上面时禁用
							}
							runbtn.setEnabled(true);

							// 调用接口查询设备信息
							HttpJSONTest httpjsontest1 = new HttpJSONTest();
							// The getinfo request identifies the device by the same MAC and the
							// userid just returned.
							String url1 = baseurl + "/machineappli/getinfo" + "?MAC=" + mac + "&" + "USERID=" + userid;
							String jsonStr1 = httpjsontest1.loadJSON(url1);
							JSONObject jsonObject1 = JSONObject.fromObject(jsonStr1);
							// 设置文本框的数据
							// 激活状态与运行状态：1 表示已激活/运行
							String address = jsonObject1.getString("address");
							// optString yields an empty string for an absent key, so a missing
							// status falls to 未激活 or 设备停止 in the checks below.
							String Hard_Disk_Serial_Number = jsonObject1.optString("Hard_Disk_Serial_Number");
							String Register_Status = jsonObject1.optString("Register_Status");
							String Run_Status = jsonObject1.optString("Run_Status");
							String Machinebox_Serial_Number = jsonObject1.optString("Machinebox_Serial_Number");

							System.out.println(address);
							address_label.setText(address);
							boxNum_label.setText(Machinebox_Serial_Number);

							// Only the exact string "1" counts as activated or running; "0", "" or
							// anything else shows the other text.
							label4.setText(Register_Status.equals("1") ? "已激活" : "未激活");
							label7.setText(Run_Status.equals("1") ? "设备运行" : "设备停止");

						} else if (checkBox.equals("1")) {// 只登陆
							address_label.setText("");
							label4.setText("未激活");
							boxNum_label.setText("");
							label7.setText("");
							JLabel login_label = new JLabel();
							login_label = labelSet_MSG(login_label, "登陆成功！");
							JOptionPane.showMessageDialog(null, login_label, "提示消息", JOptionPane.WARNING_MESSAGE);

							// 未激活状态，允许激活设备
							loginbtn.setEnabled(false);// 当点击这上面时禁用
							logoutbtn.setEnabled(true);
							if (!activeBtn.isEnabled()) {// 未激活
								activeBtn.setEnabled(true);// activeBtn 激活设备
							}

						} else {
							JLabel login_label = new JLabel();
							login_label = labelSet_MSG(login_label, "该设备已绑定！");
							JOptionPane.showMessageDialog(null, login_label, "提示消息", JOptionPane.WARNING_MESSAGE);
						}
					} else {// 用户名或密码错误
						JLabel login_label = new JLabel();
						login_label = labelSet_MSG(login_label, "用户名或密码错误！");
						JOptionPane.showMessageDialog(null, login_label, "提示消息", JOptionPane.WARNING_MESSAGE);
					}

				}
			}
		});

		// Stops any running miner, restores the logged-out button states, reports logout to the
		// server and clears userid.
		logoutbtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The miner is killed before the server is told, so it stops even if the request
				// fails.
				if (t1 != null) {
					t1.stopMinerd();
				}

				loginbtn.setEnabled(true);// 恢复显示登录、退出按钮
				logoutbtn.setEnabled(false);
				runbtn.setEnabled(false);
				stopbtn.setEnabled(false);
				label7.setText("设备停止");
				String Run_Status = "";

				HttpJSONTest httpjsontest3 = new HttpJSONTest();
				// Run_Status is sent with an empty value, giving ...&Run_Status= at the end of the
				// query.
				String url3 = baseurl + "/loginappli/logout" + "?MAC=" + mac + "&" + "USERID=" + userid + "&"
						+ "Run_Status=" + Run_Status;
				System.out.println(url3);
				String jsonStr3 = httpjsontest3.loadJSON(url3);
				System.out.println(jsonStr3);
				JSONObject jsonObject3 = JSONObject.fromObject(jsonStr3);
				String logout = jsonObject3.getString("logout");
				System.out.println(logout);
				// Clearing userid makes the activation and run listeners show 请登录！ until the next
				// login.
				activeBtn.setEnabled(false);
				userid = null;
			}
		});

		// **尾部**
		JPanel footer = new JPanel();
		footer.setBackground(Color.WHITE);
		pf1.add(footer, BorderLayout.SOUTH);

		// /*********************************************设备监控********************************************/
		JPanel pf2 = new JPanel();
		pf2.setLayout(new BorderLayout());

		JPanel p21 = new JPanel();
		// The monitoring card has five rows: activate/reset, serial number, run/stop, run state
		// label and output area.
		p21.setLayout(new GridLayout(5, 1));
		p21.setBackground(Color.WHITE);
		pf2.add(p21, BorderLayout.CENTER);

		footer = new JPanel();
		footer.setBackground(Color.WHITE);
		pf2.add(footer, BorderLayout.SOUTH);// 尾部

		// //激活设备 激活状态
		activeBtn = buttonSet(activeBtn, new Color(0, 255, 127));
		// The only place in this code that enables it again is the checkBox "1" login branch.
		activeBtn.setEnabled(false);// 未激活状态，只可以激活设备

		// 激活状态 0未激活，1激活
		label4 = labelSet_Border(label4, 100, 55);

		resetBtn = buttonSet(resetBtn, Color.RED);

		resetBtn.setEnabled(false);// 未激活状态，不可以重置设备

		label5 = labelSet_Border(label5, 100, 55);

		JPanel row4 = new JPanel();
		row4.setBackground(Color.WHITE);
		row4.add(activeBtn);
		row4.add(label4);
		row4.add(resetBtn);
		row4.add(label5);
		p21.add(row4);

		// 设备序列号
		JLabel label6 = new JLabel();
		label6 = labelSet(label6, 100, 55, "设备序列号");

		// 设备序列号 boxNum_label
		boxNum_label = labelSet_Border(boxNum_label, 350, 55);
		// 设备序列号
		JPanel row5 = new JPanel();
		row5.setBackground(Color.WHITE);
		row5.add(label6);
		row5.add(boxNum_label);
		p21.add(row5);

		// 设备运行 加 设备停止
		runbtn = buttonSet(runbtn, new Color(0, 255, 127));
		runbtn.setEnabled(false);// 未激活状态，不可以运行

		stopbtn = buttonSet(stopbtn, Color.RED);
		stopbtn.setEnabled(false);// 未激活状态，不可以停止

		JPanel row6 = new JPanel();
		row6.setBackground(Color.WHITE);
		row6.add(runbtn);
		row6.add(stopbtn);
		p21.add(row6);

		// 设备运行
		label7 = labelSet_Border(label7, 100, 55);
		JPanel row7 = new JPanel();
		row7.setBackground(Color.WHITE);
		row7.add(label7);
		p21.add(row7);

		textarea = textAreaSet(textarea);
		JPanel row8 = new JPanel();
		row8.setBackground(Color.WHITE);
		row8.add(textarea);
		p21.add(row8);

		// 激活按钮
		activeBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (userid != null) {
					String Register_Status = "1";

					HttpJSONTest httpjsontest2 = new HttpJSONTest();
					MD5 md5 = new MD5();
					// 设备序列号为 mac 地址两次 MD5 的结果
					String Machinebox_Serial_Number = md5.md5(md5.md5(mac));
					String Hard_Disk_Serial_Number = null;
					// The identifier comes from a different ComputerInfo call per OS, chosen the
					// same way as the MAC at login.
					ComputerInfo cinfo = new ComputerInfo();
					if (cinfo.isLinux()) {
						try {
							Hard_Disk_Serial_Number = cinfo.getIdentifierByLinux();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						System.out.println("Linux Identifier: " + Hard_Disk_Serial_Number);
					} else {
						try {
							Hard_Disk_Serial_Number = cinfo.getIdentifierByWindows();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						System.out.println("Windows Identifier: " + Hard_Disk_Serial_Number);
					}

					String url2 = baseurl + "/machineappli/active" + "?MAC=" + mac + "&" + "USERID=" + userid + "&"
							+ "Register_Status=" + Register_Status + "&" + "Hard_Disk_Serial_Number="
							+ Hard_Disk_Serial_Number + "&" + "Machinebox_Serial_Number=" + Machinebox_Serial_Number;
					String jsonStr2 = httpjsontest2.loadJSON(url2);
					JSONObject jsonObject2 = JSONObject.fromObject(jsonStr2);
					String address = jsonObject2.getString("address");
					// The server's Register_Status replaces the "1" that was sent, and decides the
					// button states below.
					Register_Status = jsonObject2.getString("Register_Status");
					System.out.println(address);
					address_label.setText(address);
					label4.setText(Register_Status.equals("1") ? "已激活" : "未激活");
					// The serial shown is the locally computed hash, not a value from the reply.
					boxNum_label.setText(Machinebox_Serial_Number);

					// With a reply of "1", activate becomes disabled and run enabled; any other
					// value reverses both.
					activeBtn.setEnabled(!Register_Status.equals("1"));
					runbtn.setEnabled(Register_Status.equals("1"));
				} else {

					JLabel login_label = new JLabel("请登录！");
					JOptionPane.showMessageDialog(null, login_label, "提示消息", JOptionPane.WARNING_MESSAGE);
				}

			}
		});

		resetBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		// 运行按钮事件
		runbtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (userid != null) {

					// Disabling run at once means a second click cannot start another thread while
					// this one runs.
					runbtn.setEnabled(false);
					stopbtn.setEnabled(true);

					String Run_Status = "1";
					String Address = address_label.getText();
					String Password = "x";

					HttpJSONTest httpjsontest = new HttpJSONTest();
					// The fixed password "x" sent here is also passed to minerd below.
					String url = baseurl + "/machineappli/run" + "?MAC=" + mac + "&" + "USERID=" + userid + "&"
							+ "Run_Status=" + Run_Status + "&" + "Password=" + Password;
					String jsonStr = httpjsontest.loadJSON(url);
					JSONObject jsonObject = JSONObject.fromObject(jsonStr);
					String message = jsonObject.getString("msg");
					label7.setText(message);

					// execute only stores the arguments, so it must be called before start,
					// because run reads those fields when the thread begins.
					t1 = new ThreadA();
					// The pool is on the same host as the web server, on port 3333.
					t1.execute("scrypt", Address, "x", "stratum+tcp://" + ipAddress + ":3333");
					t1.start();
				} else {

					JLabel login_label = new JLabel("请登录！");
					JOptionPane.showMessageDialog(null, login_label, "提示消息", JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		// Restores run, reports the stop to the server, then kills the miner process.
		stopbtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runbtn.setEnabled(true);
				stopbtn.setEnabled(false);
				String Run_Status = "";

				HttpJSONTest httpjsontest = new HttpJSONTest();
				String url = baseurl + "/machineappli/stop" + "?MAC=" + mac + "&" + "USERID=" + userid + "&"
						+ "Run_Status=" + Run_Status;
				String jsonStr = httpjsontest.loadJSON(url);
				JSONObject jsonObject = JSONObject.fromObject(jsonStr);
				String message = jsonObject.getString("msg");
				label7.setText(message);

				// Killing the process ends ThreadA's read loop, which then closes its reader.
				t1.stopMinerd();

			}
		});

		// /*********************************************检查更新********************************************/
		JPanel pf3 = new JPanel();
		pf3.setLayout(new BorderLayout());

		JPanel p31 = new JPanel();
		// Two rows, one per button; both buttons are disabled here.
		p31.setLayout(new GridLayout(2, 1));
		p31.setBackground(Color.WHITE);
		pf3.add(p31, BorderLayout.CENTER);

		updatebtn = buttonSet(updatebtn, new Color(0, 255, 127));
		updatebtn.setEnabled(false);

		bakbtn = buttonSet(bakbtn, Color.RED);

		bakbtn.setEnabled(false);

		JPanel row9 = new JPanel();
		row9.setBackground(Color.WHITE);
		row9.add(updatebtn);
		p31.add(row9);

		JPanel row10 = new JPanel();
		row10.setBackground(Color.WHITE);
		row10.add(bakbtn);
		p31.add(row10);

		footer = new JPanel();
		footer.setBackground(Color.WHITE);
		pf3.add(footer, BorderLayout.SOUTH);

		// /*********************************************问题反馈********************************************/
		JPanel pf4 = new JPanel();
		pf4.setLayout(new BorderLayout());

		JPanel p41 = new JPanel();
		p41.setBackground(Color.WHITE);
		pf4.add(p41, BorderLayout.CENTER);

		footer = new JPanel();
		footer.setBackground(Color.WHITE);
		pf4.add(footer, BorderLayout.SOUTH);

		// /*********************************************关于我们********************************************/
		JPanel pf5 = new JPanel();
		pf5.setLayout(new BorderLayout());

		JPanel p51 = new JPanel();
		p51.setBackground(Color.WHITE);
		pf5.add(p51, BorderLayout.CENTER);

		footer = new JPanel();
		footer.setBackground(Color.WHITE);
		pf5.add(footer, BorderLayout.SOUTH);

		// These names must match the strings passed to cl.show in the navigation listeners below.
		drawPanel.add(pf1, "card1");
		drawPanel.add(pf2, "card2");
		drawPanel.add(pf3, "card3");
		drawPanel.add(pf4, "card4");
		drawPanel.add(pf5, "card5");

		// **工具选择按钮**

		toolConcretePanel.setLayout(new GridLayout(5, 1, 5, 5));
		// The five navigation buttons fill a 5-by-1 grid with 5-pixel gaps, each showing one card.
		JButton button1 = new JButton("接入服务");
		button1 = buttonSet(button1, new Color(30, 144, 255));// 修改 JButton 组件属性
		toolConcretePanel.add(button1);

		button1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cl.show(drawPanel, "card1");

			}
		});

		JButton button2 = new JButton("设备监控");
		button2 = buttonSet(button2, new Color(30, 144, 255));// 修改 JButton 组件属性
		toolConcretePanel.add(button2);

		button2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cl.show(drawPanel, "card2");

			}
		});

		JButton button3 = new JButton("检查更新");
		button3 = buttonSet(button3, new Color(30, 144, 255));// 修改 JButton 组件属性
		toolConcretePanel.add(button3);

		button3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cl.show(drawPanel, "card3");
			}
		});

		JButton button4 = new JButton("问题反馈");
		button4 = buttonSet(button4, new Color(30, 144, 255));// 修改 JButton 组件属性
		toolConcretePanel.add(button4);

		button4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cl.show(drawPanel, "card4");

			}
		});

		JButton button5 = new JButton("关于我们");
		button5 = buttonSet(button5, new Color(30, 144, 255));// 修改 JButton 组件属性
		toolConcretePanel.add(button5);

		button5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cl.show(drawPanel, "card5");
			}
		});

		// 显示图形
		frame.setBounds(100, 100, 800, 800);// 设置窗体显示位置
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); // 关闭窗口时退出程序
		// With EXIT_ON_CLOSE, JFrame passes windowClosing to listeners before exiting, so this
		// cleanup, including the network call, finishes first.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				// A child process is not ended when the JVM exits, so minerd is killed here.
				if (t1 != null) {
					System.out.println("111111111");
					t1.stopMinerd();
					System.out.println("222222222");
				}

				loginbtn.setEnabled(true);// 恢复显示登录、退出按钮
				logoutbtn.setEnabled(false);
				runbtn.setEnabled(false);
				stopbtn.setEnabled(false);
				label7.setText("设备停止");
				// Unlike the logout button, the logout request is sent only if someone is logged
				// in.
				if (userid != null) {
					String Run_Status = "";

					HttpJSONTest httpjsontest3 = new HttpJSONTest();
					String url3 = baseurl + "/loginappli/logout" + "?MAC=" + mac + "&" + "USERID=" + userid + "&"
							+ "Run_Status=" + Run_Status;
					System.out.println(url3);
					String jsonStr3 = httpjsontest3.loadJSON(url3);
					System.out.println(jsonStr3);
					JSONObject jsonObject3 = JSONObject.fromObject(jsonStr3);
					String logout = jsonObject3.getString("logout");
					System.out.println(logout);
				}

			}
		});
	}

	/**
	 * Holds the minerd arguments set by execute, runs minerd in run and streams its output to
	 * textarea; stopMinerd is called from the listeners' thread.
	 */
	static class ThreadA extends Thread {
		String algorithm = "scrypt";
		String password = "x";
		String poolUrl = "stratum+tcp://192.168.2.182:3333";
		String accountAddress = "";

		public void execute(String algorithm, String accountAddress, String password, String poolUrl) {
			this.algorithm = algorithm;
			this.password = password;
			this.poolUrl = poolUrl;
			this.accountAddress = accountAddress;

		}

		/**
		 * volatile so that stopMinerd, called from another thread, sees the process assigned in
		 * run; it stays null before start or if start fails.
		 */
		volatile Process process = null;

		// 结束 minerd 进程（不关闭其输出流），读取线程读到输出结束后随之结束
		public void stopMinerd() {
			if (process != null) {
				process.toHandle().destroy();
			}
		}

		/**
		 * Builds a nine-element minerd command line, starts it, and reads its merged output until
		 * the stream ends.
		 */
		public void run() {
			int n = 0;
			StringBuffer sb = new StringBuffer();
			// minerd 命令及参数
			String minerdCommand[] = new String[9];
			ComputerInfo cinfo = new ComputerInfo();
			// On Linux the bare name is resolved through PATH; otherwise a fixed executable path
			// is used.
			if (cinfo.isLinux()) {
				minerdCommand[0] = "minerd";
			} else {
				minerdCommand[0] = "D:/minerd/minerd.exe";
			}
			minerdCommand[1] = "-a";
			minerdCommand[2] = algorithm;
			minerdCommand[3] = "-u";
			minerdCommand[4] = accountAddress;
			minerdCommand[5] = "-p";
			minerdCommand[6] = password;
			minerdCommand[7] = "-o";
			minerdCommand[8] = poolUrl;

			String readLine = null;

			// 执行 minerd 命令并读取控制台输出
			ProcessBuilder builder = new ProcessBuilder(minerdCommand);
			// Merging stderr into stdout shows both in the text area and means one reader drains
			// everything minerd writes.
			builder.redirectErrorStream(true);
			try {
				process = builder.start();
			} catch (IOException e1) {
				e1.printStackTrace();
				// On a failed start the thread ends with process still null, so stopMinerd does
				// nothing.
				return;
			}

			BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));

			try {
				// readLine returns null once the process has ended and its output is drained,
				// which ends the loop.
				while ((readLine = br.readLine()) != null) {

					sb.append(readLine + "\n");
					System.out.println(readLine);
					// 每 5 行刷新一次输出显示
					if (n % 5 == 0) {
						// The buffer is copied into a local before being cleared, so the later
						// setText on the event thread shows this batch and not an emptied buffer.
						String text = sb.toString();
						SwingUtilities.invokeLater(() -> textarea.setText(text));
						textarea.repaint();
						sb.delete(0, sb.length());
					}

					// The half-second pause after each line means the loop reads at most two lines
					// per second.
					Thread.sleep(500);
					n++;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				// Closing the reader and destroying the process here also ends minerd when the
				// loop exits through an exception.
				try {
					br.close();
					process.destroy();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}

	}
}
