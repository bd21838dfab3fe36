/*
 * Defines the application's fixed error codes, each paired with a Chinese message in a shared
 * static CodeMsg constant. Codes in the 10000 range cover accounts and SNMP or telnet templates.
 * Codes from 11001 upward cover devices, discovery and topology scans, backups and telnet
 * operations.
 */
package com.prirarix.simplevlan.api;

import com.prirarix.simplevlan.framework.exception.CodeMsg;

public class AllStaticCodeMsgs {

	/**
	 * Uses 404, the HTTP not-found status number, instead of the 10000-range numbering used by the
	 * other account code.
	 */
	public static final CodeMsg SYS_USER_NOT_FIND = new CodeMsg(404, "账号不存在");
	
	public static final CodeMsg SYS_USER_PASSWORD_ERR = new CodeMsg(10001, "密码错误");

	public static final CodeMsg SNMP_TMPL_NOT_SET = new CodeMsg(10003, "未添加snmp模板");

	public static final CodeMsg SNMP_TMPL_NOT_FIND = new CodeMsg(10004, "未找到snmp模板");

	/**
	 * The message says the template is still referenced, so it can be neither deleted nor
	 * modified; code 10008 is the telnet counterpart.
	 */
	public static final CodeMsg SNMP_TMPL_USED_DEL_FAIL = new CodeMsg(10005, "snmp模板目前被引用，无法删除或者修改");

	public static final CodeMsg TELNET_NOT_SET = new CodeMsg(10006, "未添加telnet模板");

	public static final CodeMsg TELNET_NOT_FIND = new CodeMsg(10007, "未找到telnet模板");
	
	public static final CodeMsg TELNET_TMPL_USED_DEL_FAIL = new CodeMsg(10008, "telnet模板目前被引用，无法删除或者修改");
	
	/**
	 * Carries the same message text as TELNET_TMP_NAME_EXITS, so only the code, 10009 or 10010,
	 * tells an SNMP name clash from a telnet one.
	 */
	public static final CodeMsg SNMP_TMPL_NAME_EXITS = new CodeMsg(10009, "模板名称已经存在");
	
	public static final CodeMsg TELNET_TMP_NAME_EXITS = new CodeMsg(10010, "模板名称已经存在");
	
	public static final CodeMsg SEED_IP_NO_SET = new CodeMsg(11001, "未设置种子ip");
	
	public static final CodeMsg SEED_IP_NO_VALID = new CodeMsg(11002, "设置的种子ip不是有效的ip");
	
	public static final CodeMsg DEVICE_NOT_FIND = new CodeMsg(11003, "设备未找到");
	
	public static final CodeMsg IP_EXIT_DEVICE = new CodeMsg(11004, "该ip已经存在设备了");
	
	/**
	 * Signals that a device discovery or topology scan is already running; 11016 is the variant
	 * for a delete refused during such a scan.
	 */
	public static final CodeMsg DEVICE_DISCOVER_SCANNING = new CodeMsg(11010, "设备发现/topo扫描执行中");
	
	public static final CodeMsg TOPO_LINK_NOT_FIND = new CodeMsg(11011, "topo链路未找到");
	
	public static final CodeMsg CORE_DEVICE_NO_FIND = new CodeMsg(11012, "核心设备未找到");

	public static final CodeMsg TOPO_NODE_NOT_FIND = new CodeMsg(11013, "topo节点未找到");
	
	public static final CodeMsg DEVICE_TELNET_NOT_FIND = new CodeMsg(11014, "设备telnet模板未匹配到");
	
	public static final CodeMsg IP_NO_VALID = new CodeMsg(11015, "ip不合法");
	
	public static final CodeMsg DEVICE_DISCOVER_SCANNING_NOT_DELETE = new CodeMsg(11016, "设备发现/topo扫描执行中,不允许删除");
	
	public static final CodeMsg BACKUP_NOT_FOUND = new CodeMsg(11021, "备份不存在");

	public static final CodeMsg TELNET_FIND_ERROR = new CodeMsg(11022, "获取telnet模板出错");
	
	/**
	 * Codes 11023 to 11027 report failures in getting the reboot template, pushing or downloading
	 * configuration, rebooting, telnet login and writing the configuration file.
	 */
	public static final CodeMsg GET_REBOOT_TEMPLATE_ERROR = new CodeMsg(11023, "获取重启操作模板失败");
	public static final CodeMsg CONFIG_ERROR = new CodeMsg(11024, "下发下载配置出错");
	public static final CodeMsg REBOOT_ERROR = new CodeMsg(11025, "重启失败");
	public static final CodeMsg TELNET_LOGIN_ERROR = new CodeMsg(11026, "telnet登录失败");
	public static final CodeMsg WRITE_CONFIG_FILE_ERROR = new CodeMsg(11027, "写入配置文件出错");
}
