/*
 * Opens an interactive shell over SSH to a network device and lets callers send command text and
 * read the device's replies. The constructor logs in at once: init connects a JSch session, opens
 * a shell channel and joins it to two in-memory pipes. The write methods fill one pipe through
 * pipeOut, and the other feeds the inherited inputStream that readUntil reads. The login echo must
 * end in prompt or suPrompt before enable is sent. disconnect tears the link down, removes the
 * device from ipClientMap and wakes one caller queued in locks for the same ip.
 */
package com.prirarix.simplevlan.utils.telnet;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.LinkedList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SSHExecutor extends TelnetSshClientBase {

	private Log logger = LogFactory.getLog(getClass());

	/**
	 * 会话连接时长设置
	 */
	private static int SESSION_TIMEOUT = 30000;

	/**
	 * ssh客户端成功后，接口回显设备信息的读取时长
	 */
	private static int READ_TIME_OUT = 10000;

	/**
	 * ssh用于检测连通性的连接时长，连接不上不会重试
	 */
	private static int CONNECT_TEST_TIMEOUT = 500;
	

	/**
	 * 设备地址
	 */
	private String ip;

	/**
	 * 设备ssh端口
	 */
	private int port = 22;

	/**
	 * ssh登陆名
	 */
	private String userName;

	/**
	 * ssh登陆密码
	 */
	private String password;

	/**
	 * enable密码
	 */
	private String enPwd;

	/**
	 *  用于ssh连接
	 */
	private JSch jsch = null;

	/**
	 * ssh连接回话
	 */
	private Session session = null;

	/**
	 * 设备命令执行通道
	 */
	private Channel channel;

	/**
	 * pip流，用于向设备发送命令
	 */
	private PipedOutputStream pipeOut;

	/**
	 * 无法设备是否可执行SSH连接的检测
	 * @param ip 设备地址
	 * @param port ssh端口
	 * @return 是否可连接
	 */
	public static boolean sshAble(String ip, int port) {
		Session session = null;
		try {
			JSch jsch = new JSch();
			// No password or UserInfo is set on this probe session, so for a host whose key JSch
			// does not know, connect fails with an UnknownHostKey message after the server has
			// answered.
			session = jsch.getSession("admin", ip, port);
			session.connect(CONNECT_TEST_TIMEOUT);
		} catch (JSchException e) {
			String msg = e.getMessage();
			// UnknownHostKey counts as reachable and a message starting with timeout counts as
			// unreachable; any other failure is printed and also counts as unreachable.
			if (msg != null && msg.startsWith("UnknownHostKey")) {
				return true;
			} else if (msg != null && msg.startsWith("timeout")) {
				return false;
			}
			e.printStackTrace();
			return false;
		} finally {
			if (session != null) {
				session.disconnect();
				session = null;
			}
		}
		// Reached only when connect succeeded outright, which also means the port answered within
		// 500 ms.
		return true;
	}

	/**
	 * Logs in immediately, but exceptions from init are printed and not rethrown, so the object is
	 * returned even when login failed. A null port keeps 22, and a non-null readTimeOut replaces
	 * the static READ_TIME_OUT shared by every SSHExecutor instance.
	 */
	public SSHExecutor(String vendor, String ip, Integer port, Integer readTimeOut, String userName, String password,
			String enPwd) {
		this.setVendor(vendor);

		if (port != null) {
			this.port = port;
		}
		this.userName = userName;
		this.ip = ip;
		this.password = password;
		this.enPwd = enPwd;

		if (readTimeOut != null) {
			READ_TIME_OUT = readTimeOut;
		}

		try {
			this.init();
			logger.info("结束正则：" + endFlagRegxs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登陆连接再回显输出流的处理
	 * <p>
	 * 1. 设置输入输出管道，连接shell通道
	 * <p>
	 * 2. 加入登陆回显的读取正则匹配
	 * @throws Exception 
	 */
	private void init() throws Exception {
		jsch = new JSch();
		session = jsch.getSession(userName, ip, port);
		// The password goes straight to the session, while MyUserInfo only answers yes/no
		// questions; the session gets 30000 ms to connect.
		session.setPassword(password);
		UserInfo ui = new MyUserInfo();
		session.setUserInfo(ui);
		
		session.connect(SESSION_TIMEOUT);
		channel = session.openChannel("shell");

		// Both pipes are attached before channel.connect starts the shell. Bytes written to
		// pipeOut arrive through pipeInOut as shell input, and shell output written into pipeOutIn
		// becomes readable from inputStream.
		PipedInputStream pipeInOut = new PipedInputStream();
		pipeOut = new PipedOutputStream(pipeInOut);
		channel.setInputStream(pipeInOut);

		PipedOutputStream pipeOutIn = new PipedOutputStream();
		inputStream = new PipedInputStream(pipeOutIn);
		channel.setOutputStream(pipeOutIn);

		channel.connect(READ_TIME_OUT);
		
		// The first echo after the shell opens, such as a banner followed by the device prompt,
		// must end with prompt or suPrompt; any other ending aborts login.
		String result = readUntil(null, new String[]{prompt, suPrompt});
		//添加回显中包含的提示符
		if (!(result.endsWith(prompt) || result.endsWith(suPrompt))) {
			throw new Exception("登陆错误");
		}
		
		addToEndFlag(result);
		
		sendEnable(enPwd);
	}
	
    /**
     * 向设备写入命令内容，不追加换行也不刷新
     * @param cmd 命令内容
     * @throws IOException
     * @throws JSchException
     * @throws InterruptedException
     */
	public void myexec(String cmd) throws IOException, JSchException, InterruptedException {
		// Writes raw bytes in the platform default charset; without a newline the device holds
		// partial input that a later call must complete.
		pipeOut.write(cmd.getBytes());
	}

	/**
	 * Answers JSch's interactive questions by printing each yes/no question, such as accepting a
	 * new host key, and replying true. Password and passphrase prompts are declined.
	 */
	private static class MyUserInfo implements UserInfo {
		public String getPassphrase() {
			return null;
		}

		public String getPassword() {
			return null;
		}

		public boolean promptPassword(String message) {
			return false;
		}

		public boolean promptPassphrase(String message) {
			return false;
		}

		public boolean promptYesNo(String message) {
			System.out.println(message);
			System.out.println("true");
			return true;
		}

		public void showMessage(String message) {
		}
	}

	/**
	 * 资源的销毁
	 */
	@Override
	public synchronized void disconnect() {
		// Close errors are ignored, but the ip is always removed from ipClientMap. If locks then
		// holds a list for this ip, its last uid is removed and notified, waking a thread waiting
		// on that same String object; an empty list is removed from locks instead.
		try {
			if (channel != null) {
				channel.disconnect();
			}
			if (session != null) {
				session.disconnect();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (pipeOut != null) {
				pipeOut.close();
			}
		} catch (Exception e) {

		}finally {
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
	/**
	 * ssh不返回输出结果的命令执行
	 */
	@Override
	public void executeCmdNoResult(String cmd) throws IOException {
		// A newline is added only when missing, so show vlan and show vlan followed by a newline
		// both send one line.
		if (!cmd.endsWith("\n"))
			cmd += "\n";
		pipeOut.write(cmd.getBytes());
		pipeOut.flush();
	}
	
	@Override
	protected void executeCmdNoResultNoEnterKey(String cmd) throws IOException {
		pipeOut.write(cmd.getBytes());
		pipeOut.flush();
	}
	
	/**
	 * ssh返回输出结果的命令执行
	 */
	@Override
	public String executeCmdForResult(String cmd, String... endFlag) throws IOException {
		if (!cmd.endsWith("\n"))
			cmd += "\n";
		pipeOut.write(cmd.getBytes());
		pipeOut.flush();

		// Unlike executeCmdForLogin, which passes null, the sent command text with its newline is
		// handed to readUntil along with the end flags.
		return readUntil(cmd, endFlag);
	}
	

	/**
	 * ssh登陆返回的执行
	 */
	@Override
	public String executeCmdForLogin(String cmd, String... endFlag) throws IOException {
		if (!cmd.endsWith("\n"))
			cmd += "\n";
		pipeOut.write(cmd.getBytes());
		pipeOut.flush();

		return readUntil(null, endFlag);
	}

}
