/*
 * Logs in to a network device over telnet and sends it command text, reading replies through the
 * inherited inputStream and readUntil. Both constructors run init, which registers option
 * handlers, connects and wraps the output stream in a PrintStream. It then works through a small
 * login sequence: sendLogin reads the first echo and branches to sendUserName, sendPassword or
 * straight to enable, and each of these may call the next. Errors do not escape the constructor;
 * they are recorded in loginErrInfo and loginSucess. disconnect closes the link, removes the ip
 * from ipClientMap and wakes one caller queued in locks for that ip.
 */
package com.prirarix.simplevlan.utils.telnet;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.telnet.InvalidTelnetOptionException;
import org.apache.commons.net.telnet.SimpleOptionHandler;
import org.apache.commons.net.telnet.TelnetClient;

public class TelnetExecutor extends TelnetSshClientBase {
	Log logger = LogFactory.getLog(TelnetExecutor.class);

	/**
	 * telnet客户端
	 */
	private TelnetClient telnetClient;

	/**
	 * telnet执行流接口
	 */
	private PrintStream pStream;

	/**
	 * 登陆名
	 */
	private String loginName = null;

	/**
	 * 登陆密码
	 */
	private String pwd = null;

	/**
	 * enable密码
	 */
	private String enPwd = null;

	/**
	 * telnet用于检测连通性的连接时长
	 */
	private static int CONNECT_TEST_TIMEOUT = 2000;

	/**
	 * telnet返回结果的读取时长
	 */
	private static int READ_TIME_OUT = 10000;

	private List<SimpleOptionHandler> handlers = new ArrayList<>();

	private void initHandler() {
		for (int i = 1; i <= 10; i++) {
			// Option codes 1 through 10 are accepted when either side requests them, but the
			// client proposes none of them: initlocal and initremote are false, while acceptlocal
			// and acceptremote are true.
			handlers.add(new SimpleOptionHandler(i, false, false, true, true));
		}
	}

	/**
	 * 构造方法，带端口
	 * @param vendor 设备厂商
	 * @param ip 设备地址
	 * @param port 设备telnet端口
	 * @param readTimeOut 返回结果读取时长
	 * @param loginName  登陆名
	 * @param pwd 登陆密码
	 * @param enPwd enable密码
	 */
	public TelnetExecutor(String vendor, String ip, Integer port, Integer readTimeOut, String loginName, String pwd,
			String enPwd) {
		this.setVendor(vendor);
		init(ip, port, readTimeOut, loginName, pwd, enPwd);
	}

	/**
	 * 构造方法，无端口
	 * @param vendor 设备厂商
	 * @param ip 设备地址
	 * @param readTimeOut 返回结果读取时长
	 * @param loginName  登陆名
	 * @param pwd 登陆密码
	 * @param enPwd enable密码
	 */
	public TelnetExecutor(String vendor, String ip, Integer readTimeOut, String loginName, String pwd, String enPwd) {
		this.setVendor(vendor);
		// Uses the standard telnet port 23.
		init(ip, 23, readTimeOut, loginName, pwd, enPwd);
	}

	/**
	 * 检测该设备可执行telnet协议
	 * @param ip 设备地址
	 * @return 是否可连接
	 */
	public static boolean telnetAble(String ip) {
		// Probes fixed port 23 with a 2000 ms connect timeout and the same default socket timeout.
		// Any exception during connect yields false, and the client is disconnected either way.
		TelnetClient telnetClient = new TelnetClient();
		telnetClient.setDefaultTimeout(CONNECT_TEST_TIMEOUT);
		telnetClient.setConnectTimeout(CONNECT_TEST_TIMEOUT);
		try {
			telnetClient.connect(ip, 23);
		} catch (Exception e) {
			return false;
		} finally {
			if (telnetClient != null) {
				try {
					telnetClient.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * 登陆连接再回显输出流的处理 1. 建立连接并获取输入输出流 2. 登陆并加入登陆回显的读取正则匹配
	 * @param ip 设备地址
	 * @param port  设备telnet端口
	 * @param readTimeOut  返回结果读取时长
	 * @param loginName    登陆名
	 * @param pwd  登陆密码
	 * @param enPwd  enable密码
	 */
	private void init(String ip, Integer port, Integer readTimeOut, String loginName, String pwd, String enPwd) {
		initHandler();
		if (readTimeOut != null) {
			// A non-null readTimeOut replaces the static READ_TIME_OUT for every later
			// TelnetExecutor as well. Below it becomes this client's default socket timeout.
			READ_TIME_OUT = readTimeOut;
		}
		this.ip = ip;
		this.loginName = loginName;
		this.pwd = pwd;
		this.enPwd = enPwd;

		telnetClient = new TelnetClient("vt100");

		handlers.forEach(x -> {
			try {
				telnetClient.addOptionHandler(x);
			} catch (InvalidTelnetOptionException | IOException e1) {
				e1.printStackTrace();
			}
		});

		telnetClient.setDefaultTimeout(READ_TIME_OUT);

		try {
			// A connect failure is only recorded in loginErrInfo, and init carries on to the
			// stream and login steps regardless.
			telnetClient.connect(ip, port);
		} catch (Exception e) {
			this.loginErrInfo = e.getMessage();
		}

		inputStream = telnetClient.getInputStream();
		try {
			pStream = new PrintStream(telnetClient.getOutputStream());
		} catch (Exception e) {
			this.loginErrInfo = e.getMessage();
			logger.error("设备[" + ip + "]telnet流错误", e);
		}

		try {
			sendLogin();
			// After login and enable, a single space and a newline are sent and read back with no
			// end flags passed.
			executeCmdForLogin(" ");
			logger.info("结束正则：" + endFlagRegxs);
		} catch (Exception e) {
			// Any exception during login sets loginSucess to false and keeps its message in
			// loginErrInfo instead of propagating.
			loginSucess = false;
			loginErrInfo = e.getMessage();
		}
	}

	/**
	 * 登陆流程，根据不同登陆提示，到对应子模块处理
	 */
	private void sendLogin() throws Exception {
		// Reads until one of five markers. The Username:/login: test runs first, so an echo such
		// as Password: followed by login: on the next line goes to sendUserName. Password: is
		// matched anywhere in the echo, while the other markers must end it.
		String result = readUntil(null, new String[]{"Username:", "login:", "Password:", prompt, suPrompt});
		this.matchErr(result);
		if (result == null) {
			throw new IOException("一开始就无法登陆");
		} else if (result.endsWith("Username:") || result.endsWith("login:")) {
			this.sendUserName();
		} else if (result.contains("Password:")) {
			this.sendPassword();
		} else if (result.endsWith(prompt) || result.endsWith(suPrompt)) {
			// 添加回显中包含的提示符
			addToEndFlag(result);
			sendEnable(enPwd);
		} else {
			throw new IOException("无法识别");
		}
	}

	/**
	 * 登陆名子模块
	 */
	private void sendUserName() throws Exception {
		// Sends loginName with a newline. If the echo ends in Password:, sendPassword follows, and
		// if it ends in a prompt, enable follows. Any other ending, such as Username: asked again,
		// is treated as a rejected name.
		String result = executeCmdForLogin(loginName, "Password:", "Username:", "login:", prompt, suPrompt);
		if (result == null) {
			throw new IOException("无法登陆,登陆名错误");
		} else {
			this.matchErr(result, "账号输入错误");
			if (result.endsWith("Password:")) {
				sendPassword();
			} else if (result.endsWith(prompt) || result.endsWith(suPrompt)) {
				// 添加回显中包含的提示符
				addToEndFlag(result);
				sendEnable(enPwd);
			} else {
				throw new IOException("无法登陆,登陆名错误");
			}
		}
	}

	/**
	 * 登陆密码子模块
	 */
	private void sendPassword() throws Exception {
		// A prompt ending means login succeeded and enable follows; a repeated Password:,
		// Username: or login: means rejection. Any other ending returns without an error and
		// without sending enable.
		String result = executeCmdForLogin(pwd, "Password:", "Username:", "login:", prompt, suPrompt);
		if (result == null) {
			throw new IOException("无法登陆,输入登录密码错误");
		} else {
			this.matchErr(result, "密码输入错误");
			if (result.endsWith(prompt) || result.endsWith(suPrompt)) {
				// 添加回显中包含的提示符
				addToEndFlag(result);
				sendEnable(enPwd);
				return;
			} else if (result.endsWith("Password:") || result.endsWith("Username:") || result.endsWith("login:")) {
				throw new Exception("密码错误");
			}
		}

	}

	/**
	 * 资源销毁
	 */
	@Override
	public synchronized void disconnect() {
		// Close errors are swallowed, and an exception from an earlier close skips the later ones,
		// but ipClientMap always loses this ip. Then the last uid queued in locks for the ip is
		// removed and notified, or an empty list is removed from the map.
		try {
			telnetClient.disconnect();
			inputStream.close();
			if (pStream != null) {
				pStream.close();
			}
		} catch (Exception ioe) {
		} finally {
			ipClientMap.remove(ip);
		}

		synchronized (locks) {
		LinkedList<String> ls = locks.get(ip);
		if (ls == null) {
			return;
		}

		if(ls.size() > 0) {
			String uid = ls.removeLast();
			synchronized (uid) {
				uid.notify();
			}
		} else {
			locks.remove(ip);
		}
		}
	}

	@Override
	public void executeCmdNoResult(String cmd) throws IOException {
		if (!cmd.endsWith("\n"))
			cmd += "\n";
		// PrintStream records write failures in its error flag rather than throwing them, so these
		// writes do not surface an IOException.
		pStream.write(cmd.getBytes());
		pStream.flush();
	}

	@Override
	protected void executeCmdNoResultNoEnterKey(String cmd) throws IOException {
		// Sends the text without a trailing newline, for input that must not be followed by Enter.
		pStream.write(cmd.getBytes());
		pStream.flush();
	}

	@Override
	public String executeCmdForResult(String cmd, String... endFlag) throws IOException {
		if (!cmd.endsWith("\n"))
			cmd += "\n";
		pStream.write(cmd.getBytes());
		pStream.flush();

		// Passes the sent command text to readUntil, whereas executeCmdForLogin passes null.
		return readUntil(cmd, endFlag);
	}

	@Override
	public String executeCmdForLogin(String cmd, String... endFlag) throws IOException {
		if (!cmd.endsWith("\n"))
			cmd += "\n";
		pStream.write(cmd.getBytes());
		pStream.flush();

		return readUntil(null, endFlag);
	}

}
