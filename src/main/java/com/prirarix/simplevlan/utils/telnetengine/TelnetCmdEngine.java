/*
 * Keeps command templates in a static registry keyed by operation name and a dotted device
 * namespace, and hands out filled copies of them. register stores a template list under
 * vendor[.deviceType][.series][.model]. getCmd builds the same kind of namespace for a device,
 * picks the most specific registered key that fits, and passes that list to fillArgs. fillArgs
 * copies each command and substitutes #{key} placeholders. Templates must be registered before the
 * first lookup, or getCmd returns null.
 */
package com.prirarix.simplevlan.utils.telnetengine;

import com.prirarix.simplevlan.utils.telnet.TelnetSshCmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/*
 * telnetCmd过程中的注册命令类
 * */
public class TelnetCmdEngine {
	
	private static Log logger=LogFactory.getLog(TelnetCmdEngine.class);
	
	/**
	 * Maps operation name to namespace to an ordered command list, e.g. "reload" -> {"prirarix" ->
	 * [...], "prirarix.switch.s21" -> [...]}.
	 */
	private static Map<String,Map<String,List<TelnetSshCmd>>> cmdContainer=new HashMap<String,Map<String, List<TelnetSshCmd>>>();
	
	/*
	 * 注册命令模板
	 * */
	public static void register(String name,String vendor,String deviceType,String series,String model,List<TelnetSshCmd> cmds){
		
		// Name and vendor are required; deviceType, series and model may be empty and simply
		// shorten the namespace.
		if(StringUtils.isEmpty(name) || StringUtils.isEmpty(vendor)){
			logger.error("register fail, name or device vendor cannot empty!!!");
			return;
		}
		
		String nameSpace = getNameSpace(vendor,deviceType,series,model);
			
		// The inner map is created on the first template for a name.
		if(cmdContainer.get(name)==null){
			cmdContainer.put(name,new HashMap<String,List<TelnetSshCmd>>());
		}
		
		// Registering the same name and namespace again replaces the earlier list, and the list is
		// stored as given.
		cmdContainer.get(name).put(nameSpace,cmds);
	}
	
	/*
	 * 获取命令模板
	 * */
	public static List<TelnetSshCmd> getCmd(String name,String vendor){
		// With no device details the namespace is just the vendor, so only the vendor-wide
		// template can match.
		return getCmd(name,vendor,null);	
	}
	
	/*
	 * 获取命令模板,填充模板
	 * */
	public static List<TelnetSshCmd> getCmd(String name,String vendor,Map<String,String> args){
		return getCmd(name,vendor,"","","",args);
	}
	
	/*
	 * 获取命令模板,填充模板
	 * */
	public static List<TelnetSshCmd> getCmd(String name,String vendor,String deviceType,String series,String model,Map<String,String> args){
		
		if(StringUtils.isEmpty(name) || StringUtils.isEmpty(vendor)){
			logger.error("name or device vendor cannot empty!!!");
			return null;
		}
		
		Map<String,List<TelnetSshCmd>> vendorCmds = cmdContainer.get(name);
		if(vendorCmds==null){
			logger.error("telnet cmd template not found!!!");
			return null;
		}
		
		String nameSpace = getNameSpace(vendor, deviceType, series, model);

		// pick the longest registered namespace that the requested one is or begins with
		String cmdKey = "";
		for(String key:vendorCmds.keySet()){
			// Requiring the dot stops "huawei" from matching "huaweix". For "huawei.switch.Huawei
			// S8505.X", both "huawei" and "huawei.switch.Huawei S8505" match, and the longer one
			// wins.
			if(nameSpace.equals(key) || nameSpace.startsWith(key + ".")){
				if(cmdKey.length()<key.length()){
					cmdKey=key;
				}
			}
		}
		
		// Empty only when no registered key is the namespace or a dotted prefix of it.
		if(StringUtils.isEmpty(cmdKey)){
			logger.error("telnet cmd template not found!!!");
			return null;
		}
			
		List<TelnetSshCmd> cmds = vendorCmds.get(cmdKey);
		
		return fillArgs(args, cmds);
	}
	
	
	
	private static List<TelnetSshCmd> fillArgs(Map<String,String> args,List<TelnetSshCmd> cmds){
		List<TelnetSshCmd> newCmds=new ArrayList<TelnetSshCmd>();
		
		//copy each template command
		cmds.forEach( x -> {
			// New objects are built, so filling never changes the registered template's command
			// text.
			TelnetSshCmd cmd=new TelnetSshCmd();
			cmd.setCmd(x.getCmd());
			cmd.setEndFlag(x.getEndFlag());
			cmd.setErrKeyWords(x.getErrKeyWords());
			cmd.setSucessKeyWords(x.getSucessKeyWords());
			newCmds.add(cmd);
		});
		
		// Only the command text is filled. Placeholders in end flags or keywords stay as written,
		// and a #{key} with no entry in args is left unchanged.
		if(args!=null && !args.isEmpty()){
			newCmds.forEach(x ->{
				args.forEach((k,v) ->{
					// The key goes into the pattern unescaped. The value is quoted so $ or \ in it
					// stay literal, and a null value erases the placeholder.
					x.setCmd(x.getCmd().replaceAll(new StringBuilder("#\\{").append(k).append("}").toString(),v==null?"":Matcher.quoteReplacement(v)));
				});
			});
		}
		
		newCmds.forEach(x -> {
			x.setCmd(x.getCmd().replaceAll("#\\{cmd}",x.getCmd()));
		});
		
		return newCmds;
	}
	
	
	/**
	 * Empty parts are skipped rather than kept as blank levels: ("cisco", "", "s1", "") gives
	 * "cisco.s1", the same result as a device type of "s1".
	 */
	private static String getNameSpace(String vendor,String deviceType,String series,String model){
		String nameSpace=vendor;
		
		if(!StringUtils.isEmpty(deviceType)){
			nameSpace = new StringBuilder(nameSpace).append(".").append(deviceType).toString();
		}
		
		if(!StringUtils.isEmpty(series)){
			nameSpace = new StringBuilder(nameSpace).append(".").append(series).toString();
		}
		
		if(!StringUtils.isEmpty(model)){
			nameSpace = new StringBuilder(nameSpace).append(".").append(model).toString();
		}	
		
		return nameSpace;
	}
	
}
