/*
 * Runs commands on network switches over telnet or SSH and reads back their output. getInstance
 * serializes logins per IP through the static locks wait lists. It then disconnects the client
 * last stored for that IP, builds an SSHExecutor on port 22 or a TelnetExecutor on port 23, and
 * stores it in ipClientMap. Subclasses supply the raw I/O and the inputStream, while the protected
 * escalation steps (sendEnable, sendSupassword, writeNotQuit) learn prompt regexes into
 * endFlagRegxs. executeCmd drains stale input, sends a TelnetSshCmd, collects output through
 * readUntil, checks it against keywords and stores the result with the command echo stripped.
 */
package com.prirarix.simplevlan.utils.telnet;

import com.prirarix.simplevlan.framework.exception.SystemException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/**
 * telnet客户端基类
 *
 */
public abstract class TelnetSshClientBase {

    /**
     * Per-IP queue of UUIDs of callers waiting to log in; a key's presence means some caller
     * already holds that IP. It is a plain HashMap, so every access in this class happens inside
     * synchronized (locks).
     */
    protected static final Map<String, LinkedList<String>> locks = new HashMap<String, LinkedList<String>>();
    /**
     * Latest client created for each IP, which may be null when the connect type was unrecognized;
     * getInstance disconnects the stored client before replacing it.
     */
    protected static final Map<String, TelnetSshClientBase> ipClientMap = Collections.synchronizedMap(new HashMap<String, TelnetSshClientBase>());
    private static Log logger = LogFactory.getLog(TelnetSshClientBase.class);
    public static final String CONNECT_TYPE_TELNET = "telnet";// 使用telnet连接
    public static final String CONNECT_TYPE_SSH = "ssh";// 使用ssh连接
    public static final String VENDOR_PRIRARIX = "prirarix";
    public static final String VENDOR_H3C = "h3c";
    public static final String VENDOR_CISCO = "cisco";
    public static final String VENDOR_HUAWEI = "huawei";
    protected String loginErrInfo = "";
    /**
     * Stream that readUntil reads and clearInputStream drains; it must be set before any command
     * is executed.
     */
    protected InputStream inputStream;
    protected String ip = "";
    protected boolean loginSucess = false;
    private boolean writeReceive = false;// 输出到控制台
    /**
     * prompt, suPrompt and enableCmd are overwritten by setVendor; matchEndFlags compares them
     * literally, not as regexes.
     */
    protected String prompt = ">";
    protected String suPrompt = "]";// 有可能切换到特权模式时的提示符会发生变化, 例如'xxx#'或'[xxx]'
    protected String enableCmd = "super";// 要切换到特权模式的命令
    private String vendor;// 厂商信息,切换命令跟厂商信息有关

    // 提示符等待
    protected Set<String> endFlagRegxs = new HashSet<String>();

    /**
     * Phrases that checkSuperPasswordNotSet looks for case-insensitively in the reply to the
     * enable command.
     */
    private Set<String> superPasswordNotSetKeys = new HashSet<String>() {

        private static final long serialVersionUID = 1L;

        {
            add("Password required, but none set");
        }
    };

    /**
     * Compiled as regexes and searched anywhere in a reply, case-sensitively; a single hit makes
     * matchErr throw.
     */
    private final static List<String> commonErrKeyWord = new ArrayList<String>() {

        private static final long serialVersionUID = 1L;

        {
            add("Unrecognized command");
            add("Unrecognized command");
            add("invalid");
            add("Incomplete command");
            add("Unknown command");
            add("Wrong parameter");
            add("Too many parameters");
            add("% Login failed!");
            add("% Error in authentication.");
        }
    };

    /**
     * 获取客户端实例
     *
     * @param ip         telnet的地址
     * @param password   登陆密码
     * @param supassword 进入特权模式密码
     * @throws Exception
     */
    public static TelnetSshClientBase getInstance(String vendor, String ip, String connectType, String username,
            String password, String supassword) throws Exception {
        // A null read timeout is passed on, so the executor's own default applies.
        return getInstance(vendor, ip, null, connectType, username, password, supassword);
    }

    /**
     * 获取客户端实例
     *
     * @param ip         telnet的地址
     * @param password   登陆密码
     * @param supassword 进入特权模式密码
     * @throws Exception
     */
    public static TelnetSshClientBase getInstance(String vendor, String ip, Integer readTimeOut, String connectType,
            String username, String password, String supassword) throws Exception {
        // The fresh UUID string doubles as a private monitor: a queued caller waits on this exact
        // object, so only a notify on the same instance found in the IP's list wakes it.
        String uuid = UUID.randomUUID().toString();

        // 每次重新创建实例,先关闭原来的实例,保证一个ip只一个登陆实例
        boolean wait = false;
        // The first caller for an IP creates an empty list and proceeds at once; later callers
        // push their UUID to the front of the list and then block.
        synchronized (locks) {
            LinkedList<String> waits = locks.get(ip);
            if (waits != null) {
                waits.addFirst(uuid);
                wait = true;
            } else {
                locks.put(ip, new LinkedList<String>());
            }
        }
        if (wait) {
            synchronized (uuid) {
                try {
                    // Waits at most 3,600,000 ms; an interrupt or timeout is swallowed and the
                    // login simply continues.
                    uuid.wait(60 * 60 * 1000);// 不管怎么样，1小时后自动唤醒
                } catch (Exception e) {
                    ;
                }
            }
        }
        // 关闭该ip之前的实例
        TelnetSshClientBase c = ipClientMap.get(ip);
        if (c != null) {
            c.disconnect();
        }

        TelnetSshClientBase telnet = null;
        if (StringUtils.isEmpty(vendor)) {
            throw new SystemException("链接telnet的厂商信息不能为空");
        }

        // Short pause after the disconnect before a new connection to the same device is opened.
        Thread.sleep(300);

        if (CONNECT_TYPE_SSH.equals(connectType)) {
            telnet = new SSHExecutor(vendor, ip, 22, readTimeOut, username, password, supassword);
        } else if (CONNECT_TYPE_TELNET.equals(connectType)) {
            telnet = new TelnetExecutor(vendor, ip, 23, readTimeOut, username, password, supassword);
        }

        // An unknown connect type leaves telnet null; it is still stored in ipClientMap and
        // returned, so callers must check for null as well as isLoginSucess.
        if (telnet == null) {
            logger.error("ip【" + ip + "】telnet对象为空");
        } else if (!telnet.loginSucess) {
            logger.error("ip【" + ip + "】登陆失败，原因为：" + telnet.loginErrInfo);
        }
        ipClientMap.put(ip, telnet);

        return telnet;
    }

    /**
     * 测试获得厂商
     *
     * @param ip          地址
     * @param connectType 连接类型
     * @param username    用户名
     * @param password    密码
     * @param supassword  超级密码
     * @return
     */
    public static String testToGetVendor(String ip, String connectType, String username, String password,
            String supassword) {
        // Each candidate vendor triggers a full login; a version command then picks between the
        // two related vendors, and the finally block disconnects every client tried.
        String[] vendors = new String[]{VENDOR_PRIRARIX, VENDOR_H3C};
        String vendorType = null;
        TelnetSshClientBase client = null;
        start:
        for (String vendor : vendors) {
            try {
                client = TelnetSshClientBase.getInstance(vendor, ip, connectType, username, password, supassword);
                // A failed login moves on to the next candidate vendor.
                if (!client.loginSucess) {
                    continue;
                }
                if (client.vendor.equals(VENDOR_PRIRARIX)) {
                    TelnetSshCmd cmd = new TelnetSshCmd();
                    cmd.setCmd("show version");
                    client.executeCmd(cmd, true);
                    // The result is lowercased and each vendor word is replaced by a string of
                    // different length, then the two resulting lengths are compared to pick a
                    // vendor.
                    if (cmd.isSuccess()) {// 命令有结果，将ruijie,cisco输出，比较哪个多
                        String prirarix = cmd.getResult().toLowerCase().replaceAll("prirarix", "ruijiea");
                        String cisco = cmd.getResult().toLowerCase().replaceAll("cisco", "ciscoa");
                        if (prirarix.length() >= cisco.length()) {
                            vendorType = VENDOR_PRIRARIX;
                            break start;
                        } else if (prirarix.length() < cisco.length()) {
                            vendorType = VENDOR_CISCO;
                            break start;
                        }
                    }
                    // A failed version command tries the next candidate vendor.
                    continue;
                } else if (client.vendor.equals(VENDOR_H3C)) {
                    // h3c，huawei比较
                    TelnetSshCmd cmd = new TelnetSshCmd();
                    cmd.setCmd("display version");
                    client.executeCmd(cmd, true);

                    if (cmd.isSuccess()) {
                        // Each replacement adds one character per occurrence, so the longer string
                        // marks the more frequent name. For example, two "h3c" and one "huawei" in
                        // a reply of length L give L+2 against L+1, so h3c wins; ties also go to
                        // h3c.
                        String h3c = cmd.getResult().toLowerCase().replaceAll("h3c", "h3ca");
                        String huawei = cmd.getResult().toLowerCase().replaceAll("huawei", "huaweia");
                        if (h3c.length() >= huawei.length()) {
                            vendorType = VENDOR_H3C;
                            break start;
                        } else if (h3c.length() < huawei.length()) {
                            vendorType = VENDOR_HUAWEI;
                            break start;
                        } else {
                            vendorType = VENDOR_H3C;
                            break start;
                        }
                    }
                } else {
                    // A vendor outside the two checked families stops the search with a null
                    // result.
                    break start;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (client != null) {
                    client.disconnect();
                    client = null;
                }
            }
        }
        return vendorType;
    }

    public abstract void disconnect();

    protected abstract void executeCmdNoResult(String cmd) throws IOException;

    protected abstract void executeCmdNoResultNoEnterKey(String cmd) throws IOException;

    protected abstract String executeCmdForResult(String cmd, String... endFlag) throws IOException;

    protected abstract String executeCmdForLogin(String cmd, String... endFlag) throws IOException;

    protected void setVendor(String vendor) {
        this.vendor = vendor;
        // A switch on a String throws NullPointerException for a null vendor. H3C and Huawei use
        // "]" and "super"; every other vendor uses "#" and "enable", with ">" as the user prompt
        // throughout.
        switch (vendor) {
            case VENDOR_H3C:
                prompt = ">";
                suPrompt = "]";
                enableCmd = "super";
                break;
            case VENDOR_HUAWEI:
                prompt = ">";
                suPrompt = "]";
                enableCmd = "super";
                break;
            case VENDOR_CISCO:
                prompt = ">";
                suPrompt = "#";
                enableCmd = "enable";
                break;
            case VENDOR_PRIRARIX:
                prompt = ">";
                suPrompt = "#";
                enableCmd = "enable";
                break;
            default:
                prompt = ">";
                suPrompt = "#";
                enableCmd = "enable";
                break;
        }
    }

    /**
     * 是否登陆成功
     *
     * @return true or false
     */
    public boolean isLoginSucess() {
        return loginSucess;
    }

    /**
     * 获取登陆错误信息
     *
     * @return
     */
    public String getLoginErrInfo() {
        return loginErrInfo;
    }

    /**
     * 判断地址是否可以连接上
     */
    public static boolean connective(String ip, boolean testTelnet, boolean testSsh) {
        // Telnet takes precedence: when testTelnet is true, SSH is not tried even if it is also
        // requested.
        if (testTelnet) {
            return TelnetExecutor.telnetAble(ip);
        } else if (testSsh) {
            return SSHExecutor.sshAble(ip, 22);
        } else {
            return false;
        }
    }

    /**
     * 执行命令
     *
     * @param cmds 命令列表
     */
    public synchronized void executeCmds(List<TelnetSshCmd> cmds) {
        for (TelnetSshCmd x : cmds) {
            executeCmd(x, true);
        }
    }

    /**
     * 执行命令
     *
     * @param cmd            待执行的命令
     * @param waitForResult 是否等待命令返回结果
     */
    public synchronized void executeCmd(TelnetSshCmd cmd, boolean waitForResult) {
        // Draining first keeps leftover output from an earlier command out of this command's
        // reply; the method is synchronized, so commands on one client never interleave.
        clearInputStream();
        if (waitForResult) {
            String result = null;
            try {
                // getEndFlag returns a single String, so a null end flag is wrapped as a
                // one-element array holding null, which matchEndFlags skips.
                result = executeCmdForResult(cmd.getCmd(), cmd.getEndFlag());
                // The order of checks is custom error keywords, then the common error list, then
                // the success keywords; the first exception marks the command as failed.
                matchSelfDefinedErr(cmd.getErrKeyWords(), result);
                matchErr(result);
                matchSelfDefinedSuccess(cmd.getSucessKeyWords(), result);
                cmd.setSuccess(true);
            } catch (Exception e) {
                cmd.setSuccess(false);
            } finally {
                // The result is stored even when a check failed, so callers can inspect the output
                // of failed commands.
                cmd.setResult(result);
                if (cmd.getResult() == null || !cmd.getResult().contains(cmd.getCmd())) {
                    logger.error("telnet返回的内容错位，指令为：" + cmd.getCmd() + ",设备ip：" + ip + ",结束符：" + endFlagRegxs.toString()
                            + ",结果为：" + cmd.getResult());
                }
                if (cmd.getResult() != null) {
                    // Every literal occurrence of the command text is removed. For example,
                    // "display version\nVRP ..." becomes "\nVRP ...".
                    cmd.setResult(cmd.getResult().replace(cmd.getCmd(), ""));
                }
            }
            return;
        } else {
            try {
                executeCmdNoResult(cmd.getCmd());
                cmd.setSuccess(true);
            } catch (Exception e) {
                cmd.setSuccess(false);
            }
        }
    }

    /**
     * 读取返回结果，直到结束标识出现
     *
     * @param cmd     telnet命令
     * @param endFlag 结束标识，正则表达式
     * @return
     */
    protected String readUntil(String cmd, String endFlag) {
        return readUntil(cmd, new String[]{endFlag});
    }

    /**
     * 清除输入流缓存
     */
    protected void clearInputStream() {
        try {
            // The fixed 300 ms pause lets in-flight output arrive before the discard. The
            // interrupt is swallowed, which clears the thread's interrupt status.
            Thread.sleep(300);
        } catch (InterruptedException e1) {
        }
        try {
            int count = inputStream.available();
            if (count <= 0) {
                return;
            }
            count = inputStream.available();
            byte[] b = new byte[count];
            // A single read may return fewer than count bytes; the recursive call discards the
            // rest and only returns once the stream has been quiet for a full 300 ms pause.
            inputStream.read(b);
            b = null;
            clearInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取返回结果，直到某个标志位出现
     *
     * @param cmd      命令
     * @param endFlags 结束标标志位
     * @return
     */
    protected String readUntil(String cmd, String[] endFlags) {
        boolean cmdReturnFlag = false;
        String str = "";
        try {
            StringBuffer sb = new StringBuffer();

            two:
            while (true) {
                try {
                    int count = inputStream.available();
                    // When bytes are waiting, up to 100 are read one at a time. The batch ends
                    // early after '\n' or '-', so the checks below run at line ends and at
                    // "-More-" pager markers.
                    if (count != 0) {
                        for (int i = 0; i < count && i < 100; i++) {
                            char ch = (char) inputStream.read();
                            sb.append(ch);
                            // 每次最多读取100个字符，遇到换行或'-'时停止
                            if (ch == '\n' || ch == '-') {
                                break;
                            }
                        }

                    } else {
                        // With nothing available, this blocks on a single byte. A read exception,
                        // such as a timeout raised by the underlying stream, ends collection with
                        // whatever has been buffered.
                        char ch = (char) inputStream.read();
                        sb.append(ch);
                    }
                } catch (Exception e) {
                    logger.error("执行错误ip:" + ip + ",指令：" + cmd, e);
                    break;
                }
                if (writeReceive) {
                    // Prints the entire buffer on each pass, not just the new characters.
                    System.out.print(sb.toString());
                }

                // 长度在1000~1100或10000~11100之间时，检查返回的结果是否正常
                if ((((sb.length() >= 10000) && (sb.length() <= 11100)) || ((sb.length() >= 1000) && (sb.length() <= 1100)))
                        && !matchAvailableContent(sb.toString())) {
                    break two;
                }
                // 上限为50W
                if (sb.length() > 500 * 1000) {
                    break two;
                }

                // Until the command echo appears, no end flag is checked, so a stale prompt
                // received before the echo cannot end the read early.
                if (!cmdReturnFlag) {
                    cmdReturnFlag = matchCmd(cmd, sb.toString());
                    if (!cmdReturnFlag) {
                        continue;
                    }
                }
                // 提前匹配是否已经有成功状态结束
                if (matchEndFlags(endFlags, sb.toString())) {
                    break two;
                }
                boolean flag = false;
                String s = sb.toString();
                String[] lines = s.split("\n");
                // split drops trailing empty strings, so a buffer made only of newlines yields no
                // lines.
                if (lines.length == 0) {
                    continue;
                }
                String lastLine = null;
                lastLine = lines[lines.length - 1];
                if (lastLine != null) {
                    lastLine = lastLine.trim();
                }
                for (String x : endFlagRegxs) {
                    if (Pattern.matches(x, lastLine)) {
                        flag = true;
                    }
                }
                if (flag) {
                    break two;
                } else {
                    if (lastLine.endsWith("-More-") || lastLine.endsWith("- More -")) {
                        // Sends a bare space without Enter to request the next page, and keeps
                        // reading.
                        executeCmdNoResultNoEnterKey(" ");
                    }
                }
            }
            str = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes pager lines that end in a cursor-back sequence and backspaces, then remaining
        // pager lines ending in a backspace, and finally any span from one backspace to another on
        // the same line, leaving only the paged text.
        str = str.replaceAll("\\n\\s*.*-\\s*More\\s*-.*\\[\\d+D\b*", "\n").replaceAll("\\n\\s*.*-\\s*More\\s*-.*\b", "\n").replaceAll("\b.*\b", "");
        str = str.trim();
        return str;
    }

    /**
     * 验证返回的结果是否包含可用内容
     *
     * @param result
     * @return
     */
    private boolean matchAvailableContent(String result) {
        String part3;
        // Callers only pass lengths of 1000 to 1100 or 10000 to 11100, so the substring offset of
        // 500 or 5000 always lies inside the text. The check passes if any ASCII letter or digit
        // follows that offset.
        if (result.length() > 5000) {
            part3 = result.substring(5000);
            Pattern pattern = Pattern.compile("[A-Za-z0-9]+");
            Matcher matcher = pattern.matcher(part3);
            return matcher.find();
        } else {
            part3 = result.substring(500);
            Pattern pattern = Pattern.compile("[A-Za-z0-9]+");
            Matcher matcher = pattern.matcher(part3);
            return matcher.find();
        }
    }

    /**
     * 判断返回是否包含cmd命令
     *
     * @param cmd
     * @param result
     */
    private boolean matchCmd(String cmd, String result) {
        if (cmd == null) {
            return true;
        }
        // CR and LF are stripped, so "display version\n" is looked for as "display version". A
        // null or blank command counts as already echoed.
        cmd = cmd.replaceAll("\n", "").replaceAll("\r", "");
        if (StringUtils.isEmpty(cmd)) {
            return true;
        }
        String[] lines = result.split("\n");
        if (lines.length == 0) {
            return false;
        }
        for (String line : lines) {
            if (line.contains(cmd)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否已经匹配指定结束符
     *
     * @param endFlags 结束符
     * @param str      需要检查的字符串
     * @return
     */
    protected boolean matchEndFlags(String[] endFlags, String str) {
        if (endFlags == null) {
            return false;
        }
        if (endFlags.length == 0) {
            return false;
        }
        boolean flag = false;
        for (String x : endFlags) {
            if (x == null) {
                continue;
            }
            // The prompt characters are treated as literal suffixes of the trimmed text, so ">"
            // ends the read only when it is the last visible character; all other flags are regex
            // searches anywhere.
            if (x.equals(prompt) || x.equals(suPrompt)) { // 不是正则表达示
                if (str.trim().endsWith(x)) {
                    return true;
                } else {
                    continue;
                }
            }
            Pattern pattern = Pattern.compile(x);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                return true;
            }
        }
        // Only the early returns report a match; reaching this line means no flag matched.
        return flag;
    }

    /**
     * 判断命令执行是否出错，
     *
     * @param str
     */
    protected void matchErr(String str) throws Exception {
        matchErr(str, "命令运行错误");
    }

    /**
     * 判断命令执行是否出错
     *
     * @param str
     */
    protected void matchErr(String str, String msg) throws Exception {
        // One match of any common error keyword is enough; msg lets callers give the thrown
        // exception a context-specific message.
        for (String x : commonErrKeyWord) {
            Pattern pattern = Pattern.compile(x);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                throw new Exception(msg);
            }
        }
    }

    /**
     * 判断命令执行是否出错
     *
     * @param str
     */
    protected void matchSelfDefinedErr(String[] words, String str) throws Exception {
        // Each custom error keyword is a regex; any hit fails the command.
        if (words == null) {
            return;
        }
        for (String x : words) {
            Pattern pattern = Pattern.compile(x);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                throw new Exception("指令执行失败");
            }
        }
    }

    /**
     * 判断命令执行是否成功
     *
     * @param str
     */
    protected void matchSelfDefinedSuccess(String[] words, String str) throws Exception {
        // With no success keywords, every reply passes. Otherwise at least one keyword must be
        // found.
        if ((words == null) || (words.length == 0)) {
            return;
        }
        boolean flag = false;
        for (String x : words) {
            Pattern pattern = Pattern.compile(x);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                flag = true;
            }
        }
        if (!flag) {
            throw new Exception("命令执行失败");
        }
    }

    /**
     * 添加正则到结束符列表中
     *
     * @param result
     */
    protected void addToEndFlag(String result) {
        // Each reply line is escaped and, if it ends in a prompt character, turned into a pattern
        // that keeps the line's text and allows anything before the final character. For example,
        // "<Switch>" becomes "<Switch.*>".
        String[] rs = result.split("\n");
        for (String re : rs) {
            if (re != null) {
                re = replaceRegSpecialChar(re);
            }
            if (re.endsWith(prompt) || re.endsWith(suPrompt)) {
                String begin = re.substring(0, re.length() - 1);
                String end = re.substring(re.length() - 1, re.length());
                endFlagRegxs.add(begin + ".*" + end);
                // For bracket prompts a second pattern is added that swaps the angle brackets.
                // With suPrompt "]", "<Switch>" also yields "\[Switch.*\]", which matches the
                // "[Switch]" system-view prompt.
                if (prompt.equals("]") || suPrompt.contains("]")) {
                    endFlagRegxs.add(begin.replace("<", "\\[") + ".*" + end.replace(">", "\\]"));
                }
            }
        }
    }

    /**
     * 处理特殊字符，变为可以匹配正则的格式
     *
     * @param str
     * @return
     */
    private String replaceRegSpecialChar(String str) {
        // Backslashes are doubled first; doing this later would double the escapes added by the
        // following replacements.
        str = str.replace("\\", "\\\\");
        str = str.replace("$", "\\$");
        str = str.replace("(", "\\(");
        str = str.replace(")", "\\)");
        str = str.replace("*", "\\*");
        str = str.replace("+", "\\+");
        str = str.replace(".", "\\.");
        str = str.replace("[", "\\[");
        str = str.replace("?", "\\?");
        str = str.replace("^", "\\^");
        str = str.replace("{", "\\{");
        str = str.replace("|", "\\|");
        return str;
    }

    /**
     * 输入超级密码
     *
     * @param enPwd
     */
    protected void sendEnable(String enPwd) throws Exception {
        // Waits for a password prompt or either mode prompt after sending the enable command; a
        // null reply means nothing usable came back.
        String str = executeCmdForLogin(enableCmd, "Password:", prompt, suPrompt);

        if (str == null) {
            throw new IOException("无法输入超级密码,输入登录密码错误");
        } else {
            // 判断是否加入到结束符列表
            try {
                // A reply containing an error keyword still has its prompt learned and marks the
                // login as successful.
                matchErr(str);
            } catch (Exception e) {
                addToEndFlag(str);
                loginSucess = true;
            }
        }
        // A password prompt leads to sendSupassword; a "not set" message aborts. Any other reply
        // has its prompt learned and counts as success, whatever its ending.
        if (str.contains("Password:")) {
            sendSupassword(enPwd);
        } else if (checkSuperPasswordNotSet(str)) {
            throw new Exception("未设置超级密码,但是需要超级");
        } else if (str.endsWith(prompt) || str.endsWith(suPrompt)) {
            loginSucess = true;
            // 判断是否加入到结束符列表
            addToEndFlag(str);
        } else {
            // 判断是否加入到结束符列表
            loginSucess = true;
            addToEndFlag(str);
        }
    }

    /**
     * 校验超级密码未设置
     */
    private boolean checkSuperPasswordNotSet(String result) {
        // The comparison is case-insensitive on both sides.
        for (String str : superPasswordNotSetKeys) {
            if (result.toLowerCase().contains(str.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 输入特权模式密码
     *
     * @param enPwd
     */
    protected void sendSupassword(String enPwd) throws Exception {
        // The password itself is sent as the command, with the same three end flags as sendEnable.
        String str = executeCmdForLogin(enPwd, "Password:", prompt, suPrompt);
        if (str == null) {
            throw new Exception("登陆失败,输入超级密码错误");
        } else {
            matchErr(str, "超级密码输入错误");
        }
        // A second password prompt means the password was rejected. A "Quit?" question is answered
        // by writeNotQuit. A reply ending in a prompt learns it and completes the login, and any
        // other reply leaves loginSucess unchanged.
        if (str.contains("Password:")) {
            throw new Exception("登陆失败,输入超级密码错误");
        } else if (str.contains("Quit?")) {
            writeNotQuit();
        } else if (str.endsWith(prompt) || str.endsWith(suPrompt)) {
            // 判断是否加入到结束符列表
            addToEndFlag(str);
            loginSucess = true;
        }
    }

    /**
     * 对退出提示回答N，不退出
     */
    protected void writeNotQuit() throws IOException {
        // Answers "N" and waits only for a mode prompt. Success is set only when the reply ends in
        // prompt or suPrompt.
        String str = executeCmdForLogin("N", prompt, suPrompt);

        if (str.endsWith(prompt) || str.endsWith(suPrompt)) {
            // 判断是否加入到结束符列表
            addToEndFlag(str);
            loginSucess = true;
        }
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }


    /**
     * 测试
     */
    public static void main(String[] args) throws InterruptedException {
        // Manual check: logs in to one telnet device, runs a single display command, and prints
        // the login flag, command success, output and elapsed milliseconds. If getInstance throws,
        // client stays null.
        Long time = System.currentTimeMillis();
        TelnetSshClientBase client = null;
        try {
            client = TelnetSshClientBase.getInstance("huawei", "172.29.12.36", CONNECT_TYPE_TELNET, "testuser", "<password>", "<supassword>");
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.err.println(client.isLoginSucess());
        TelnetSshCmd cmd = new TelnetSshCmd();
        cmd.setCmd("display interface GigabitEthernet0/0/14");
        client.executeCmd(cmd, true);
        System.err.println(cmd.isSuccess());
        System.err.println(cmd.getResult());
        client.disconnect();
        System.err.println(System.currentTimeMillis() - time);
    }
}
