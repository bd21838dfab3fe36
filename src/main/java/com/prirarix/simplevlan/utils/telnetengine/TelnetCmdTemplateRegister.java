/*
 * Fills TelnetCmdEngine with command templates for each supported operation and device. Spring
 * Boot calls run once the application context is ready. Each private method builds an ordered list
 * of TelnetSshCmd steps (command text, end flag, success keywords) and registers it under an
 * operation name and a vendor/device namespace. The operations are downloadConfig, reloadAtOnce,
 * reload, acTrapConfig and acUnTrapConfig. Placeholders such as #{hostIp} are left for the caller
 * to supply through getCmd's args map.
 */
package com.prirarix.simplevlan.utils.telnetengine;

import com.prirarix.simplevlan.utils.telnet.TelnetSshCmd;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

/*
 * telnet命令模板注册
 * */
@Component
public class TelnetCmdTemplateRegister implements CommandLineRunner {

	/**
	 * Every name and namespace pair registered below is distinct, so the call order does not
	 * change the result. A lookup made before run finishes finds no template and gets null.
	 */
	@Override
	public void run(String... args) throws Exception {

		prirarixDownloadConfigOperationRegister();
		prirarixSecurityRgWallDownloadConfigOperationRegister();
		ciscoDownloadConfigOperationRegister();
		ciscoSwitchDownloadConfigOperationRegister();
		h3cDownloadConfigOperationRegister();
		huaweiDownloadConfigOperationRegister();
		huaweiS8505DownloadConfigOperationRegister();
		huaweiNE20_8DownloadConfigOperationRegister();
		
		prirarixReloadAtOnceOperationRegister();
		ciscoReloadAtOnceOperationRegister();
		h3cReloadAtOnceOperationRegister();
		huaweiReloadAtOnceOperationRegister();
		
		prirarixReloadOperationRegister();
		prirarixSwitchS21ReloadOperationRegister();
		prirarixSwitchS3550S355048ReloadOperationRegister();
		h3cReloadOperationRegister();
		huaweiReloadOperationRegister();
		
		
		prirarixAcTrapConfig();
		prirarixUnAcTrapConfig();
	}

	/**
	 * Vendor-wide downloadConfig fallback for prirarix: any prirarix namespace without a closer
	 * match gets this. The first step needs hostIp and srcFileName in args, and the second sends
	 * y.
	 */
	private static void prirarixDownloadConfigOperationRegister() {
		String name = "downloadConfig";
		String vendor = "prirarix";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("copy tftp://#{hostIp}/#{srcFileName} flash:config.text");
		// These strings are escaped as regular expressions: "\\]" in Java source is \] and stands
		// for a literal ].
		cmd1.setEndFlag("\\]");
		// The array holds one element whose |-separated alternatives list the accepted words, not
		// one element per word.
		cmd1.setSucessKeyWords(new String[]{"success|Success|finished|Finished|existed|ok|OK|\\]"});
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setEndFlag("y");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
	}

	private static void prirarixSecurityRgWallDownloadConfigOperationRegister() {
		String name = "downloadConfig";
		String vendor = "prirarix";
		String deviceType = "security";
		String series = "rg-wall";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("copy tftp #{hostIp} #{srcFileName} config");
		cmd1.setEndFlag("\\]");
		cmd1.setSucessKeyWords(new String[]{"success|Success|finished|Finished|existed|\\]"});
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setEndFlag("y");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
	}

	/**
	 * Cisco fallback, copying into startup-config. The second step sends startup-config as its
	 * text, and its success keyword matches a line such as "1234 bytes copied in 0.5 secs".
	 */
	private static void ciscoDownloadConfigOperationRegister() {

		String name = "downloadConfig";
		String vendor = "cisco";
		String deviceType = "";
		String series="";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("copy tftp://#{hostIp}/#{srcFileName} startup-config");
		// Matches a literal "]?" in the output.
		cmd1.setEndFlag("\\]\\?");
		cmd1.setSucessKeyWords(new String[]{"startup-config"});
		
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("startup-config");
		cmd2.setSucessKeyWords(new String[]{".*\\s*?bytes\\s*?copied\\s*?in\\s*?.*\\s*?secs.*?"});
		cmd2.setEndFlag("\\]\\?");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
	}
	
	/**
	 * Matches only when deviceType, series and model are all given. A request with the series
	 * alone yields "cisco.switch.Cisco Catalyst 2960 Series Switches", which does not start with
	 * this longer key, so it falls back to the plain cisco template. This variant copies into
	 * running-config.
	 */
	private static void ciscoSwitchDownloadConfigOperationRegister() {

		String name = "downloadConfig";
		String vendor = "cisco";
		String deviceType = "switch";
		String series="Cisco Catalyst 2960 Series Switches";
		String model = "Cisco Cat2960G-24";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("copy tftp://#{hostIp}/#{srcFileName} running-config");
		cmd1.setEndFlag("\\]\\?");
		cmd1.setSucessKeyWords(new String[]{"startup-config"});
		
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("startup-config");
		cmd2.setSucessKeyWords(new String[]{".*\\s*?bytes\\s*?copied\\s*?in\\s*?.*\\s*?secs.*?"});
		cmd2.setEndFlag("\\]\\?");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
	}

	/**
	 * H3C fallback: fetches the file with "tftp ... get" into startup.cfg. Unlike the prirarix
	 * template, its y step has its own success keywords.
	 */
	private static void h3cDownloadConfigOperationRegister() {

		String name = "downloadConfig";
		String vendor = "h3c";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("tftp #{hostIp} get #{srcFileName} startup.cfg");
		cmd1.setEndFlag("\\]");
		cmd1.setSucessKeyWords(new String[]{"success|Success|finished|Finished|existed|ok|OK|\\]"});
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setSucessKeyWords(new String[]{"success|Success|finished|Finished|ok|OK"});
		cmd2.setEndFlag("y");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
		
	}

	/**
	 * Huawei fallback, writing the fetched file to vrpcfg.cfg.
	 */
	private static void huaweiDownloadConfigOperationRegister() {

		String name = "downloadConfig";
		String vendor = "huawei";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("tftp #{hostIp} get #{srcFileName} vrpcfg.cfg");
		cmd1.setSucessKeyWords(new String[]{"success|Success|finished|Finished|existed|ok|OK|\\]"});
		cmd1.setEndFlag("\\]");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setSucessKeyWords(new String[]{"success|Success|finished|Finished|ok|OK"});
		cmd2.setEndFlag("y");

		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
	}
	
	/**
	 * Registered without a model, so a Huawei S8505 switch matches whatever model is passed. It
	 * targets vrpcfg.zip and also lists y among the second step's success keywords.
	 */
	private static void huaweiS8505DownloadConfigOperationRegister() {

		String name = "downloadConfig";
		String vendor = "huawei";
		String deviceType = "switch";
		String series = "Huawei S8505";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("tftp #{hostIp} get #{srcFileName} vrpcfg.zip");
		cmd1.setSucessKeyWords(new String[]{"success|Success|finished|Finished|existed|ok|OK|\\]"});
		cmd1.setEndFlag("\\]");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setSucessKeyWords(new String[]{"success|Success|finished|Finished|ok|OK|y"});
		cmd2.setEndFlag("y");

		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
	}
	
	/**
	 * Needs the full router namespace including model Huawei NE20-8. Other NetEngine 20 models
	 * fall back to the huawei template.
	 */
	private static void huaweiNE20_8DownloadConfigOperationRegister() {

		String name = "downloadConfig";
		String vendor = "huawei";
		String deviceType = "router";
		String series = "Huawei NetEngine 20";
		String model = "Huawei NE20-8";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("tftp #{hostIp} get #{srcFileName} vrpcfg.zip");
		cmd1.setSucessKeyWords(new String[]{"success|Success|finished|Finished|existed|ok|OK|\\]"});
		cmd1.setEndFlag("\\]");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setSucessKeyWords(new String[]{"success|Success|finished|Finished|ok|OK|y"});
		cmd2.setEndFlag("y");

		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
	}
	
	
	/**
	 * The four reloadAtOnce templates share the same end flags and keywords. prirarix and cisco
	 * send reload, while h3c and huawei send reboot.
	 */
	private static void prirarixReloadAtOnceOperationRegister() {
		String name = "reloadAtOnce";
		String vendor = "prirarix";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("reload");
		// Accepts either a ] or a ) in the output.
		cmd1.setSucessKeyWords(new String[]{"\\]|\\)"});
		cmd1.setEndFlag("\\]|\\)");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		// Accepts y in either case.
		cmd2.setSucessKeyWords(new String[]{"y|Y"});
		cmd2.setEndFlag("y|Y");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
		
	}
	
	
	/**
	 * Same steps as the prirarix template, kept under the cisco namespace so cisco lookups find
	 * it.
	 */
	private static void ciscoReloadAtOnceOperationRegister() {
		String name = "reloadAtOnce";
		String vendor = "cisco";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("reload");
		cmd1.setSucessKeyWords(new String[]{"\\]|\\)"});
		cmd1.setEndFlag("\\]|\\)");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setSucessKeyWords(new String[]{"y|Y"});
		cmd2.setEndFlag("y|Y");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
		
	}
	
	/**
	 * H3C sends reboot instead of reload.
	 */
	private static void h3cReloadAtOnceOperationRegister() {
		String name = "reloadAtOnce";
		String vendor = "h3c";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("reboot");
		cmd1.setSucessKeyWords(new String[]{"\\]|\\)"});
		cmd1.setEndFlag("\\]|\\)");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setSucessKeyWords(new String[]{"y|Y"});
		cmd2.setEndFlag("y|Y");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
		
	}
	
	/**
	 * Same steps as the H3C template, under the huawei namespace.
	 */
	private static void huaweiReloadAtOnceOperationRegister() {
		String name = "reloadAtOnce";
		String vendor = "huawei";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("reboot");
		cmd1.setSucessKeyWords(new String[]{"\\]|\\)"});
		cmd1.setEndFlag("\\]|\\)");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setSucessKeyWords(new String[]{"y|Y"});
		cmd2.setEndFlag("y|Y");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
		
	}
	
	
	/**
	 * Prirarix reload fallback: a single step that needs reloadInMinutes in args. Its end flag and
	 * keyword contain #{cmdPrompt}, which fillArgs does not substitute, and they also accept a
	 * line such as "reload in 300 seconds".
	 */
	private static void prirarixReloadOperationRegister() {
		String name = "reload";
		String vendor = "prirarix";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("reload in #{reloadInMinutes}");
		cmd1.setSucessKeyWords(new String[]{"\\]|#{cmdPrompt}|reload\\sin\\s\\d+\\sseconds"});
		cmd1.setEndFlag("\\]|#{cmdPrompt}|reload\\sin\\s\\d+\\sseconds");
		
		cmds.add(cmd1);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
		
	}
	
	/**
	 * Used for prirarix.switch.s21 and any namespace below it. Unlike the fallback, it adds a y
	 * step after the delayed reload.
	 */
	private static void prirarixSwitchS21ReloadOperationRegister() {
		String name = "reload";
		String vendor = "prirarix";
		String deviceType = "switch";
		String series = "s21";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("reload in #{reloadInMinutes}");
		cmd1.setSucessKeyWords(new String[]{"Proceed with|\\]|"});
		cmd1.setEndFlag("\\]|\\)");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setSucessKeyWords(new String[]{"y|Y"});
		cmd2.setEndFlag("y|Y");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
		
	}
	
	
	/**
	 * Matches only with model s3550-48. Other s3550 models get the prirarix fallback, which has no
	 * y step.
	 */
	private static void prirarixSwitchS3550S355048ReloadOperationRegister() {
		String name = "reload";
		String vendor = "prirarix";
		String deviceType = "switch";
		String series = "s3550";
		String model = "s3550-48";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("reload in #{reloadInMinutes}");
		cmd1.setSucessKeyWords(new String[]{"Proceed with|\\]|"});
		cmd1.setEndFlag("\\]|\\)");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setSucessKeyWords(new String[]{"y|Y"});
		cmd2.setEndFlag("y|Y");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
		
	}
	
	/**
	 * H3C delayed reboot. The caller must supply delayInMinutes here, not the reloadInMinutes that
	 * the prirarix templates need.
	 */
	private static void h3cReloadOperationRegister() {
		String name = "reload";
		String vendor = "h3c";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("schedule reboot delay #{delayInMinutes}");
		cmd1.setSucessKeyWords(new String[]{"Proceed with|\\]|#{cmdPrompt}"});
		cmd1.setEndFlag("\\]|\\)");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setSucessKeyWords(new String[]{"y|Y"});
		cmd2.setEndFlag("y|Y");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
		
	}
	
	/**
	 * Huawei delayed reboot, with the same steps and placeholder as the H3C template.
	 */
	private static void huaweiReloadOperationRegister() {
		String name = "reload";
		String vendor = "huawei";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("schedule reboot delay #{delayInMinutes}");
		cmd1.setSucessKeyWords(new String[]{"Proceed with|\\]|#{cmdPrompt}"});
		cmd1.setEndFlag("\\]|\\)");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("y");
		cmd2.setSucessKeyWords(new String[]{"y|Y"});
		cmd2.setEndFlag("y|Y");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
		
	}
	
	
	/**
	 * Seven steps with no end flag or keywords set. They enter config terminal, add an snmp-server
	 * host line built from hostIp and readCommunity, enable traps and roaming traps, then set
	 * acctrl-trap under ac-controller, and finish with end.
	 */
	private static void prirarixAcTrapConfig(){
		
		String name = "acTrapConfig";
		String vendor = "prirarix";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd0=new TelnetSshCmd();
		cmd0.setCmd("config terminal");
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("snmp-server host #{hostIp} informs version 2c #{readCommunity}");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("snmp-server enable traps");
		
		TelnetSshCmd cmd3=new TelnetSshCmd();
		cmd3.setCmd("roaming trap-enable");
		
		TelnetSshCmd cmd4=new TelnetSshCmd();
		cmd4.setCmd("ac-controller");
		
		TelnetSshCmd cmd5=new TelnetSshCmd();
		cmd5.setCmd("acctrl-trap acsta-oper-ctrl");
		
		TelnetSshCmd cmd6=new TelnetSshCmd();
		cmd6.setCmd("end");
	
		// List order is send order, so ac-controller precedes acctrl-trap and end comes last.
		cmds.add(cmd0);
		cmds.add(cmd1);
		cmds.add(cmd2);
		cmds.add(cmd3);
		cmds.add(cmd4);
		cmds.add(cmd5);
		cmds.add(cmd6);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model, cmds);
	}
	
	
	/**
	 * Registered as acUnTrapConfig, so callers must use that exact name. It sends the "no" forms
	 * of the roaming and acctrl-trap lines from acTrapConfig, has no placeholders, and has no
	 * counterpart for the two snmp-server lines.
	 */
	private static void prirarixUnAcTrapConfig(){
		String name = "acUnTrapConfig";
		String vendor = "prirarix";
		String deviceType = "";
		String series = "";
		String model = "";

		List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
		
		TelnetSshCmd cmd1=new TelnetSshCmd();
		cmd1.setCmd("config terminal");
		
		TelnetSshCmd cmd2=new TelnetSshCmd();
		cmd2.setCmd("no roaming trap-enable");
		
		TelnetSshCmd cmd4=new TelnetSshCmd();
		cmd4.setCmd("ac-controller");
		
		TelnetSshCmd cmd5=new TelnetSshCmd();
		cmd5.setCmd("no acctrl-trap acsta-oper-ctrl");
		
		TelnetSshCmd cmd6=new TelnetSshCmd();
		cmd6.setCmd("end");
		
		cmds.add(cmd1);
		cmds.add(cmd2);
		cmds.add(cmd4);
		cmds.add(cmd5);
		cmds.add(cmd6);
		
		TelnetCmdEngine.register(name,vendor,deviceType,series, model,cmds);
	}
	
	
}
