/*
 * Scans one IP address over SNMP and stores what it finds as a device record. run() is the crawler
 * path. It finds a working read community, or pushes one over telnet/ssh when
 * DiscoverValueObj.autoSetSnmp is set. It then classifies the device by its object id and reads
 * addresses, interfaces and routes into the instance lists. It queues ARP and next-hop addresses
 * for more scanning, looks for a login template and saves everything through services held in
 * DiscoverValueObj. addOneDevice() runs the same steps for one device, without the shared cache
 * checks or the queueing. Each step fills fields that later steps read, so the call order matters,
 * and a SystemException from any step ends the scan of that IP.
 */
package com.prirarix.simplevlan.api.service.discover;

import com.prirarix.simplevlan.framework.exception.SystemException;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceIpAddress;
import com.prirarix.simplevlan.jpa.bean.DeviceRouteTable;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceModels;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceVendor;
import com.prirarix.simplevlan.jpa.bean.SysCfgSnmpTmpl;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;
import com.prirarix.simplevlan.utils.DeviceUtils;
import com.prirarix.simplevlan.utils.NetUtils;
import com.prirarix.simplevlan.utils.snmp.SnmpSession;
import com.prirarix.simplevlan.utils.snmp.SnmpUtils;
import com.prirarix.simplevlan.utils.snmp.obj.Dot1dBasePortTable;
import com.prirarix.simplevlan.utils.snmp.obj.IpAddrTable;
import com.prirarix.simplevlan.utils.snmp.obj.IpNetToMediaTable;
import com.prirarix.simplevlan.utils.snmp.obj.IpRouteTable;
import com.prirarix.simplevlan.utils.snmp.obj.SimpleIfTable;
import com.prirarix.simplevlan.utils.telnet.TelnetSshClientBase;
import com.prirarix.simplevlan.utils.telnet.TelnetSshCmd;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/**
 * <p>
 * Title: 发现线程类
 * </p>
 * <p>
 * Description:
 * 这个类的实例，代表一个需要扫描的ip
 * </p>
 *
 */
public class DiscoverHandlerThread extends Thread{
	private Log logger = LogFactory.getLog(this.getClass());

	

	/** 当前处理的ip*/
	private String ip;
	/**
	 * Object id from the first SNMP template that answers; it stays null until testSnmp succeeds,
	 * and checkOidValid dereferences it.
	 */
	private String oid;
	private String deviceName;
	private SysCfgDeviceModels model;
	private String typeCode;
	private SysCfgSnmpTmpl validSnmpTmpl=null;//有效的snmp模板
	private SysCfgTelnetTmpl validTelnetTmpl=null;//有效的telnet/ssh模板
	/**
	 * After testSnmp succeeds this is the session of the working template, and every later SNMP
	 * read in this class uses it.
	 */
	private SnmpSession snmpSession;
	
	//接口列表
	private List<DeviceInterface> ifs = new ArrayList<DeviceInterface>();
	//ip列表
	private List<DeviceIpAddress> ips = new ArrayList<DeviceIpAddress>();
	//路由表
	private List<DeviceRouteTable> routes = new ArrayList<DeviceRouteTable>();
	//路由表ip
	private List<IpRouteTable> routIps = new ArrayList<IpRouteTable>();
	//arp表ip
	private List<IpNetToMediaTable> arpIps = new ArrayList<IpNetToMediaTable>();
	/**
	 * Set when a scan starts; run compares it with the end time to report slow scans.
	 */
	private long beginTime;
	/**
	 * Resolved from the object id in checkOidValid; saveDeviceInfo and checkTelnet dereference it,
	 * so they must run after that check.
	 */
	private SysCfgDeviceVendor vendor=null;
	/**
	 * 创建一个新的处理线程
	 * @param ip 需要处理的ip
	 */
	public DiscoverHandlerThread(String ip) {
		// The constructor only records the address; no network work happens until run or
		// addOneDevice is called.
		super();
		
		this.ip=ip;
	}

	/**
	 * 线程主体
	 */
	public void run() {
		 beginTime=System.currentTimeMillis();
		 if ("172.29.5.12".equals(ip)) {
			System.out.println("DiscoverHandlerThread.run()");
			}
		 // Marks this address as in progress in the shared set; the finally block removes it
		 // whatever way the scan ends.
		 DiscoverThread.ips.add(ip);
		try {			
			//先尝试snmp连通,没有连通就尝试下发一个snmp，并重新测试snmp
			try {
				testSnmp();
			} catch (Exception e) {
				// With auto-setup on, any failure inside setSnmp is ignored and testSnmp is
				// retried once; if the retry throws too, the exception reaches the outer handlers.
				if (DiscoverValueObj.autoSetSnmp) {
					try{
						DiscoverThread.ips.add(ip);
							setSnmp();
					}catch(Exception e1){
						
					}finally {
						DiscoverThread.ips.remove(ip);
					}
					testSnmp();
				}else{
					throw e;
				}	
			}
			//检查oid是否可用
			checkOidValid();
			
			//检查是否是一个新的ip，如果是则加入缓存
			DiscoverValueObj.checkIpExit(ip, deviceName);
			
			//收集设备信息
			getIpaddress();
			
			// Records the device's own addresses right after they are read, before interfaces are
			// fetched.
			DiscoverValueObj.addIpExit(ip, deviceName, ips);
			
			getInterface();
			
			//判断此设备有效ip是否和接口列表中的有冲突，检查广播地址
			checkBroadcastIp();
			//检查接口列表是否可以保存
			DiscoverValueObj.checkAddAble(ip, ifs);
			
			getRouteTable();
			// Only run feeds ARP and next-hop addresses back into the scan queue; addOneDevice
			// skips this.
			addIpToQueue();
			
			 checkTelnet();
			
			logger.info("发现设备了，并想保存：【"+ip+"】");
			
			DiscoverValueObj.scanedDeviceNum.incrementAndGet();
			DiscoverValueObj.deviceTopoScanLogService.saveDeviceFoundLog(ip,deviceName,arpIps.size(),routIps.size());
			saveDeviceInfo();
			
		}	catch(SystemException e){
		}catch(Exception e){
				// Reached only for exceptions other than SystemException, which the empty catch
				// above treats as a normal stop with nothing logged.
				logger.error("未知报错的ip【"+ip+"】");
				e.printStackTrace();
		}finally {
			// The count is decremented on every exit path, including early stops, so the shared
			// thread count stays in step with the running threads.
			DiscoverValueObj.discovingThreadCount.getAndDecrement();
			DiscoverThread.ips.remove(ip);
			if (snmpSession!=null) {
				snmpSession.close();
			}
			snmpSession=null;
		}
		
		// The limit is 2*60*1000 = 120000 ms; a scan that took 150000 ms logs 150 seconds.
		if ((System.currentTimeMillis()-beginTime)>(2*60*1000)) {
			logger.error("ip【"+ip+"】花费的时间超久："+(System.currentTimeMillis()-beginTime)/1000+"秒");
		}
	
		
	}
	
	/**
	 * 单独扫描并保存一台设备
	 * @return 保存后的设备
	 * @throws IOException
	 */
	public DeviceBaseInfo addOneDevice() throws IOException {
		 // Unlike run, nothing is caught here, so a SystemException from any check reaches the
		 // caller; no SNMP setup over telnet is tried either.
		 beginTime=System.currentTimeMillis();
		try {
			//先尝试snmp连通
			testSnmp();
			
			//检查oid是否可用
			checkOidValid();
			
			//收集设备信息
			getIpaddress();
			getInterface();

			//判断此设备有效ip是否和接口列表中的有冲突，检查广播地址
			checkBroadcastIp();
			
			getRouteTable();
			
			checkTelnet();
			
			logger.info("发现设备了，并想保存：【"+ip+"】");
			
			DeviceBaseInfo device=saveDeviceInfo();
			
			return device;
		} finally {
			// Clears the shared scanning flag whether the save succeeded or threw.
			DiscoverValueObj.scanning=false;
			if (snmpSession!=null) {
				snmpSession.close();
			}
			snmpSession=null;
		}
	
		}
	
	/**
	 * Tries the read communities in list order. The first one whose object id is non-empty and is
	 * not the text "null" in any letter case wins. Each failed session is closed before the next
	 * is tried.
	 */
	private void testSnmp(){
		
		//首先检查snmp是否可连接
		for( SysCfgSnmpTmpl snmpTmpl : DiscoverValueObj.snmpList){
			
		
			//获取oid ,sysname 等信息
			 snmpSession=SnmpUtils.getSession(ip, snmpTmpl.getReadCommunity());
			 String oidstr = SnmpUtils.getDeviceOid(snmpSession);
			 if (StringUtils.isEmpty(oidstr)||oidstr.toLowerCase().equals("null")){
					 snmpSession.close();
				 continue;
			 }else{
				oid=oidstr;
				validSnmpTmpl = snmpTmpl;
				break;
			 }
			

		}
		
		//检查一下是否有有效的oid
		if (oid==null) {
			// Throws when no template returned a usable object id, so later steps can assume oid,
			// validSnmpTmpl and snmpSession are set.
			throw new SystemException("ip【"+ip+"】的snmp连通测试失败");	
		}
		// The name is read through the winning session.
		deviceName = SnmpUtils.getDeviceName(snmpSession);
	}
	
	/**
	 * Requires telnet or ssh to be reachable, then finds the first login template that yields a
	 * vendor string and pushes a read community with it.
	 */
	private void setSnmp(){
		
		if (!TelnetSshClientBase.connective(ip, true, true)) {
			throw new SystemException("ip【"+ip+"】telnet/ssh未开");				

		}
		String vendor=null;
		
		//测试登录模板，获取有效的
		
		for( SysCfgTelnetTmpl teltemp:DiscoverValueObj.telnetTmplList){
				vendor = TelnetSshClientBase.testToGetVendor(ip, teltemp.getIsSsh()?"ssh":"telnet", teltemp.getUserName(), 
						teltemp.getPassword(), teltemp.getSuperPassword());
				if (!StringUtils.isEmpty(vendor)){
					validTelnetTmpl=teltemp;
					break;
				}
		}
		
		if (validTelnetTmpl==null) {
			throw new SystemException("ip【"+ip+"】telnet/ssh有打开，但是没有匹配模板");				

		}
		TelnetSshClientBase client=null;
		try {
			client= TelnetSshClientBase.getInstance(vendor,ip, validTelnetTmpl.getIsSsh()?"ssh":"telnet", 
					validTelnetTmpl.getUserName(), 
					validTelnetTmpl.getPassword(), validTelnetTmpl.getSuperPassword());
			if (!client.isLoginSucess()) {
				throw new SystemException("设备【"+ip+"】尝试下发snmp的时候telnet登陆失败");
			}
			
			DiscoverValueObj.deviceTopoScanLogService.saveLogForDeviceScan("设备【"+ip+"】telnet可达，即将尝试下发默认snmp团体字", null);
			// Picks the longest read community among the templates. With lengths 6 and 9 the
			// 9-character one is used; on a tie the earlier template stays, because the test is
			// strictly greater.
			String readcommunity="";//选择最长的读团体字
			
			for (SysCfgSnmpTmpl snmpTmpl : DiscoverValueObj.snmpList){
				if (snmpTmpl.getReadCommunity().length()>readcommunity.length()) {
					readcommunity=snmpTmpl.getReadCommunity();
				}
			}
			
			List<TelnetSshCmd> cmds=new ArrayList<TelnetSshCmd>();
			
			//根据厂商，下发不同命令
			switch (vendor) {
			case "huawei":
			case "h3c":
				TelnetSshCmd cmd0=new TelnetSshCmd("system view", null);				 
				TelnetSshCmd cmd1=new TelnetSshCmd("snmp-agent sys-info version all", null);				
				TelnetSshCmd cmd2=new TelnetSshCmd("snmp-agent community read "+readcommunity, null);
				cmds.add(cmd0);
				cmds.add(cmd1);
				cmds.add(cmd2);
				break;
			case "cisco" :
			case "prirarix" :
			default:
				TelnetSshCmd cmd30=new TelnetSshCmd("config ter", null);				 
				TelnetSshCmd cmd3=new TelnetSshCmd("snmp-server community  "+readcommunity+" ro", null);
				cmds.add(cmd30);
				cmds.add(cmd3);
				break;
			}
			
			client.executeCmds(cmds);
			
			// Failed commands are only logged, so the caller learns whether SNMP works only from
			// the following testSnmp retry.
			for(TelnetSshCmd cmd : cmds ){
				if(!cmd.isSuccess()){
					logger.error("尝试下发snmp，指令执行错误,指令【"+cmd.getCmd()+"】，返回【"+cmd.getResult()+"】");
				}
			}
			
			
		}catch(SystemException se){
			// SystemException is rethrown; any other error is printed and swallowed, and the
			// client is still disconnected in finally.
			throw se;
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (client!=null) {
				client.disconnect();
			}

		}
	
	}
	private void checkOidValid(){
		//排除微软的电脑
		if(oid.startsWith("1.3.6.1.4.1.311.1")){
			// This object id prefix is logged as a PC-type device and excluded from management.
			DiscoverValueObj.deviceTopoScanLogService.saveLogForDeviceScan("设备【"+ip+"】为疑为pc类型设备，不予纳管", null);
			throw new SystemException("设备ip【"+ip+"】类型是【微软电脑】,不在纳管范围");	
		}
		// An object id missing from the model map falls back to the "UNKNOWN" model, so model is
		// non-null on the next line if that entry exists.
		model=DiscoverValueObj.oidModelMap.get(oid);
		if (model==null) {
			model=DiscoverValueObj.oidModelMap.get("UNKNOWN");
			logger.info("ip【"+ip+"】的oid【"+oid+"】模型库中找不到，请及时更新");
			
		} 
		// The type code is derived in three steps: model to series, series to device type id, and
		// type id to type code.
		typeCode=DiscoverValueObj.typeIdTypeMap.get(DiscoverValueObj.idSeriesMap.get(model.getSeriesId()).getDeviceType()).getTypeCode();
		if ("HOST".equals(typeCode)||"AP".equals(typeCode)) {
			DiscoverValueObj.deviceTopoScanLogService.saveLogForDeviceScan("设备【"+ip+"】为"+typeCode+"，不予纳管", null);
			throw new SystemException("设备ip【"+ip+"】类型是【"+typeCode+"】,不在纳管范围");
		}
		
		//检查厂商是否支持
	
		String[] oids=oid.split("\\.");
		StringBuilder vendorOid=new StringBuilder();
		// Builds the vendor key from at most the first eight object id components, each followed
		// by a dot. For example 1.3.6.1.4.1.1234.5.6 gives "1.3.6.1.4.1.1234.5.", and a shorter id
		// keeps all of its parts.
		for(int i=0;i<8;i++){
			if (i<oids.length) {
				vendorOid.append(oids[i]);
				vendorOid.append(".");		
			}
		
		}
		String vendorOidStr=vendorOid.toString();
		vendor = DiscoverValueObj.oidVendorMap.get(vendorOidStr);
		
		if (vendor==null) {
			throw new SystemException("设备ip【"+ip+"】厂商未知，oid【"+oid+"】,不纳管");
		}
	}
	
	/**
	 * 获取设备的ip地址信息 得到ips列表
	 */
	private void getIpaddress(){
		// Each address row becomes a DeviceIpAddress, with its subnet computed from the address
		// and the mask.
		List<IpAddrTable> ls=SnmpUtils.getIpAddrTable(snmpSession);
		ls.forEach((row)->{
			DeviceIpAddress ipaddr = new DeviceIpAddress();
			ipaddr.setIfIndex(row.getIpAdEntIfIndex());
			ipaddr.setMask(row.getIpAdEntNetMask());
			ipaddr.setIp(row.getIpAdEntAddr());
			ipaddr.setSubnetIp(NetUtils.getIPSubnet(ipaddr.getIp(),ipaddr.getMask()));
			ips.add(ipaddr);
		});
	}

/**
 * 获取接口信息，得到ifs
 */
	private void getInterface(){
		// Interface rows with no physical address are skipped entirely.
		List<SimpleIfTable> ls = SnmpUtils.getIfTable(snmpSession);
		ls.forEach((row)->{
			if (StringUtils.isEmpty(row.getIfPhysAddress())) {
				return;
			}
			DeviceInterface df=new DeviceInterface();
			df.setAdminStatus(row.getIfAdminStatus());
			df.setIfDescr(row.getIfDescr());
			df.setIfIndex(row.getIfIndex());
			df.setIfName(DeviceUtils.getSimplePortName(df.getIfDescr()));
			df.setIfType(row.getIfType());
			df.setMac(row.getIfPhysAddress());
			df.setOperStatus(row.getIfOperStatus());
			ifs.add(df);
		});
		//获取端口编号
		List<Dot1dBasePortTable> pls = SnmpUtils.getDot1dBasePortTable(snmpSession);
		// Matches each kept interface to the bridge port table by ifIndex; if several rows match,
		// the last one wins, and interfaces with no match get port 0.
		ifs.forEach((iface)->{
			pls.forEach((portRow)->{
				if (portRow.getDot1dBasePortIfIndex()==iface.getIfIndex().intValue()) {
					iface.setPort(portRow.getDot1dBasePort());
				}		
			});
			if (iface.getPort()==null) {
				iface.setPort(0);
			}
		});
	}
	
/**
 * 获取路由表
 */
	private void getRouteTable(){
		// Route rows whose destination fails the IPv4 check are dropped.
		List<IpRouteTable> ls = SnmpUtils.getIpRouteTable(snmpSession);
		ls.forEach((row)->{
			if (!NetUtils.ipV4Validator(row.getIpRouteDest())) {
				return;
			}
			DeviceRouteTable r=new DeviceRouteTable();
			r.setIfIndex(row.getIpRouteIfIndex());
			r.setIpDest(row.getIpRouteDest());
			r.setMask(row.getIpRouteMask());
			r.setNextHopIp(row.getIpRouteNextHop());
			r.setRouteProto(row.getIpRouteProto());
			r.setRouteType(row.getIpRouteType());
			r.setRouteAge(row.getIpRouteAge());
			routes.add(r);
		});

	}
	
	/**
	 * 检查广播ip
	 */
	private void checkBroadcastIp(){
		// The scanned address must appear in the device's own address table; if it does not, the
		// address is treated as broadcast and the scan stops.
		boolean flag=true;
		for(DeviceIpAddress ipAddr:ips){
			
			if (ip.equals(ipAddr.getIp())) {
				flag=false;
				break;
			}
		};
		if (flag) {
			throw new SystemException("ip【"+ip+"】被定义为广播ip");	
		}
	}
	
/**
 * 扫描发现新ip放入队列
 */	private void addIpToQueue() {
		//把arp表中的ip加入的扫描队列中
		arpIps.addAll( SnmpUtils.getIpNetToMediaTableOnlyIpMac(snmpSession)) ;
		// Every ARP entry's address is queued; duplicates are left to
		// DiscoverValueObj.addIpToQueue to handle.
		arpIps.forEach((arpIp)->{
			DiscoverValueObj.addIpToQueue(arpIp.getIpNetToMediaNetAddress());
		});
		
		
		//把路由表中的IP加入扫描队列中
		routIps.addAll(SnmpUtils.getIpRouteTableOnlyNextHop(snmpSession));
		routIps.forEach((routeIp)->{
			DiscoverValueObj.addIpToQueue(routeIp.getIpRouteNextHop());
		});
	}
	
/**
 * 获取旧设备名称
 * @param device
 * @return
 */
	private String getOldDeviceName(DeviceBaseInfo device){
		// Opens a separate short session with the template stored on the record. It returns null
		// when that template id is not in the map.
		SysCfgSnmpTmpl snmp = DiscoverValueObj.snmpMap.get(device.getSnmpTmplId());
		if (snmp  ==null) {
			return null;
		}
		 SnmpSession session=SnmpUtils.getSession(device.getIp(), snmp.getReadCommunity());
		 String dname = SnmpUtils.getDeviceName(session);
		 session.close();
		 return dname;
	}
	
	private DeviceBaseInfo saveDeviceInfo() throws IOException{
		// Looks up any existing record for this address.
		DeviceBaseInfo device = DiscoverValueObj.deviceDiscoverService.getDeviceBaseInfoByAllId(ip);
		boolean newDeviceFlag = false;
		
		
		if (device  ==null) {
			newDeviceFlag = true;
		}else{
			String oldDeviceName=getOldDeviceName(device);
			// The existing record is reused only when its live name equals the name just read. An
			// unknown stored template or a changed name both lead to a fresh record with a new
			// create time.
			if (oldDeviceName==null||!oldDeviceName.equals(deviceName)) {
				newDeviceFlag = true;
			}else{
				newDeviceFlag = false;
			}
		}
		if (newDeviceFlag) {
			device= new DeviceBaseInfo();
			device.setCreateTime(new Timestamp(System.currentTimeMillis()));
		}
		device.setVendor(vendor.getShortName().toLowerCase());
		device.setIp(ip);
		device.setDeviceModelId(model.getId());
		device.setDeviceType(typeCode);
		// Only the seed address is marked as core.
		if (this.ip.equals(DiscoverValueObj.seedIp)) {
			device.setIsCore(true);
		}else {
			device.setIsCore(false);
		}

		
		int sysServices=SnmpUtils.getDeviceSysServices(snmpSession);
		device.setName(deviceName);
		device.setSysObjectId(oid);
		device.setSysServices(sysServices);
		device.setSnmpConnective(true);
		device.setSnmpTmplId(validSnmpTmpl.getId());
		if (this.validTelnetTmpl!=null) {
			device.setTelnetConnective(true);
			device.setTelnetTmplId(validTelnetTmpl.getId());
		}else{
			device.setTelnetConnective(false);
		}
		//保存设备基本信息
		
		DiscoverValueObj.deviceDiscoverService.saveDeviceBaseInfo(device);
		// The id is read after the base record is saved and stamped on every interface, address
		// and route saved below.
		Long deviceId=device.getId();
		//保存接口
		ifs.forEach((iface)->{
			iface.setDeviceId(deviceId);			
		});
		DiscoverValueObj.deviceDiscoverService.saveDeviceInterfaces(ifs);
		
		//更新ip地址
		ips.forEach((ipAddr)->{
			ipAddr.setDeviceId(deviceId);
			ifs.forEach(iface ->{
				// The interface name is copied from the interface with the same ifIndex; an
				// address on an interface skipped for lacking a MAC keeps no name.
				if(ipAddr.getIfIndex().equals(iface.getIfIndex())){
					ipAddr.setIfName(iface.getIfName());
				}
			});
		});
		DiscoverValueObj.deviceDiscoverService.saveDeviceIpAddress(ips);
		
		//更新路由表
		routes.forEach((route)->{
			route.setDeviceId(deviceId);
			ifs.forEach(iface ->{
			
				// Routes take their interface name the same way as addresses do.
				if(route.getIfIndex().equals(iface.getIfIndex())){
					route.setIfName(iface.getIfName());
				}
			});
			
		});
		DiscoverValueObj.deviceDiscoverService.saveDeviceRouteTable(routes);
		return device;
	}
	

	
/**
 * 查找可登录设备的telnet/ssh模板
 */
	private void checkTelnet(){
		// Skipped when setSnmp already found a template. Otherwise each template is tried with the
		// vendor from checkOidValid until one logs in. Every client is disconnected, and errors
		// only move on to the next template.
		if (validTelnetTmpl!=null) {
			return;
		}
		if (DiscoverValueObj.telnetTmplList.size()==0) {
			return;
		}
		
		for( SysCfgTelnetTmpl tmpl : DiscoverValueObj.telnetTmplList ){
			
			TelnetSshClientBase myTelnetClient =null;
			try {
				myTelnetClient=TelnetSshClientBase.getInstance(vendor.getShortName().toLowerCase(),ip, 
						tmpl.getIsSsh()? "ssh":"telnet", 
						tmpl.getUserName(), 
						tmpl.getPassword(), 
						tmpl.getSuperPassword()
						);
				if (!myTelnetClient.isLoginSucess()) {
					continue;
				}
				validTelnetTmpl=tmpl;
						
				break;
					
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (myTelnetClient!=null) {
					myTelnetClient.disconnect();
				}
			
			}
		}
	
}
	
}
