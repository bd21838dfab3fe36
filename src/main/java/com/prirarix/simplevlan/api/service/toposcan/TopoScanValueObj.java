/*
 * Holds the static caches that a topology scan reads, shared by every class in this package and
 * its subclasses. init must run first: it marks a scan as running, stores the two services, and
 * reloads the SNMP and Telnet templates. It then wraps each device in a TopoDeviceVO keyed by id
 * and attaches that device's UP interfaces, IP addresses and routes. Finally it resolves each
 * device's model, then series, then vendor.
 */
package com.prirarix.simplevlan.api.service.toposcan;

import com.prirarix.simplevlan.api.AllStaticCodeMsgs;
import com.prirarix.simplevlan.api.service.discover.DeviceDiscoverService;
import com.prirarix.simplevlan.framework.exception.BSSException;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceIpAddress;
import com.prirarix.simplevlan.jpa.bean.DeviceRouteTable;
import com.prirarix.simplevlan.jpa.bean.DeviceSubnetInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoNode;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceModels;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceSeries;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceVendor;
import com.prirarix.simplevlan.jpa.bean.SysCfgSnmpTmpl;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;
import com.prirarix.simplevlan.utils.MacAddressUtil;
import com.prirarix.simplevlan.utils.snmp.type.IfOperStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class TopoScanValueObj {
	
	/**是否正在进行拓扑扫描*/
	protected static boolean topoScaning=false;
	/**拓扑扫描服务*/
	protected static TopoScanService topoScanService=null;
	/**设备发现服务*/
	protected static DeviceDiscoverService deviceDiscoverService=null;
	
	/**SNMP配置缓存（key：snmpTmplId value:SNMP参数）**/
	protected static Hashtable<Long,SysCfgSnmpTmpl> snmpMap = new Hashtable<>();
	/**SNMP配置缓存 存储所有的SNMP配置**/
	protected static Vector<SysCfgSnmpTmpl> snmpList = new  Vector<>();
	
	/**TelnetTmpl配置缓存 存储所有的telnetTmpl配置（key:telnetTmplId value:TelnetTmpl参数）**/
	protected static Hashtable<Long,SysCfgTelnetTmpl> telnetTmplMap = new Hashtable<>();
	/**TelnetTmpl配置缓存 存储所有的telnetTmpl配置**/
	protected static Vector<SysCfgTelnetTmpl> telnetTmplList = new  Vector<>();
	
	/**所有的设备 缓存**/
	protected static Vector<DeviceBaseInfo> allDevice = new Vector<DeviceBaseInfo>();
	
	/**所有的设备VO 缓存**/
	protected static Vector<TopoDeviceVO> allTopoDeviceVOs = new Vector<TopoDeviceVO>();
	
	/**key：deviceId，value：TopoDeviceVO*/
	protected static Map<Long,TopoDeviceVO> idDeviceMap = new HashMap<Long, TopoDeviceVO>();
	
	/**需要合并的链路构成的map，key为实际存在的链路，value为 需要合并的链路集合*/
	protected static Map<DeviceInterface,Set<DeviceInterface>> allMergeLink=new HashMap<DeviceInterface, Set<DeviceInterface>>();
	
	/**所有UP接口的mac对应的TopoDeviceVO*/
	protected static Hashtable<String, TopoDeviceVO> macTopoDeviceVOMap=new Hashtable<String, TopoDeviceVO>();
	
	/**
	 * Key is an IP string and the value is every device with that IP on an UP interface. It is a
	 * set because the same address can be found on more than one device.
	 */
	protected static Hashtable<String,Set<TopoDeviceVO>> ipTopoDeviceVOMap =new Hashtable<String, Set<TopoDeviceVO>>();
	
	/**收集到的所有子网信息 缓存**/
	protected static Vector<DeviceSubnetInfo> subnets = new Vector<DeviceSubnetInfo>();
	
	protected static Vector<DeviceTopoNode> dumps = new Vector<DeviceTopoNode>();
	
	/**
	 * 初始化最新的 拓扑基础信息
	 * @param service
	 * @param tsService
	 */
	protected static void init( DeviceDiscoverService service ,TopoScanService tsService) {
		// This is set before any loading, so isTopoScaning already reports true even if init then
		// throws for an empty SNMP list.
		topoScaning=true;
		deviceDiscoverService=service;
		topoScanService=tsService;
		//初始化所有的snmp配置
		snmpMap.clear();
		snmpList.clear();
		snmpList.addAll(deviceDiscoverService.getAllSnmpTmpl());
		// The throw comes after both SNMP caches were cleared, so on this failure they are left
		// empty.
		if(snmpList.size()==0) {
			throw new BSSException(AllStaticCodeMsgs.SNMP_TMPL_NOT_SET);
		}
		// Hashtable replaces entries with a duplicate id, so the later template wins. It also
		// throws NullPointerException for a null id.
		snmpList.forEach(snmp->{
			snmpMap.put(snmp.getId(), snmp);
		});
		
		//初始化所有的telnet配置
		telnetTmplList.clear();
		telnetTmplMap.clear();
		telnetTmplList.addAll(deviceDiscoverService.getAllTelnetTmpl());
		telnetTmplList.forEach(t->{
			telnetTmplMap.put(t.getId(), t);
		});
		
		//初始化所有的设备信息
		allDevice.clear();
		// Every device-derived cache is cleared before refilling, so a repeated init does not mix
		// old and new scans.
		allTopoDeviceVOs.clear();
		macTopoDeviceVOMap.clear();
		ipTopoDeviceVOMap.clear();
		allDevice.addAll(deviceDiscoverService.getAllDevice());
		
		//所有设备端口信息List
		List<DeviceInterface> allDeviceInterface = topoScanService.getAllDeviceInterface();
		//所有设备ip地址List
		List<DeviceIpAddress> allDeviceIpAddress = topoScanService.getAllDeviceIpAddress();
		//所有设备路由List
		List<DeviceRouteTable> allDeviceRoutes = topoScanService.getAllRouteTable();
		//所有设备型号Id
		Set<Long>deviceModelIds = new HashSet<Long>();
		idDeviceMap.clear();
		// Each device gets exactly one VO. Model ids go into a set, so each model is looked up
		// once.
		allDevice.forEach(x->{
			TopoDeviceVO vo =new TopoDeviceVO();
			vo.setDevice(x);
			idDeviceMap.put(x.getId(), vo);
			deviceModelIds.add(x.getDeviceModelId());
			allTopoDeviceVOs.add(vo);
		});
		allDeviceInterface.forEach(x->{
			// Only UP interfaces are kept, so getIfs, indexIfMap, portIfMap and macIfsMap never
			// hold a non-UP interface.
			if(!IfOperStatus.UP.toString().equals(x.getOperStatus())) {
				//过滤掉操作状态不是 UP的接口
				return;
			}
			// Interfaces whose device id matches no loaded device are dropped.
			TopoDeviceVO device = idDeviceMap.get(x.getDeviceId());
			if(device!=null) {
				device.getIfs().add(x);
				// A repeated ifIndex or port on the same device overwrites the earlier entry.
				device.getIndexIfMap().put(x.getIfIndex(), x);
				device.getPortIfMap().put(x.getPort(), x);
				// If two devices share a MAC, macTopoDeviceVOMap keeps whichever is processed
				// last. Each device's macIfsMap still collects all of its own interfaces with that
				// MAC.
				if(MacAddressUtil.isMACValidate(x.getMac())) {
					//需要将设备所有的接口的mac地址的设备也设置到macAddress设备信息的缓存中去
					macTopoDeviceVOMap.put(x.getMac(), device);
					//需要将设备的相关接口也添加到缓存中去
					if(device.getMacIfsMap().get(x.getMac())==null) {
						device.getMacIfsMap().put(x.getMac(), new HashSet<DeviceInterface>());
					}
					//但接口上一定要有mac地址，并且接口的UP状态
					device.getMacIfsMap().get(x.getMac()).add(x);
				}
			}
		});
		// Every IP is attached to its device, but only IPs on UP interfaces are indexed.
		// indexIfMap holds only UP interfaces, so an IP on a down interface gets inf == null and
		// stays out of ipTopoDeviceVOMap.
		allDeviceIpAddress.forEach(x->{
			TopoDeviceVO device = idDeviceMap.get(x.getDeviceId());
			if(device!=null) {
				device.getIps().add(x);
				DeviceInterface inf = device.getIndexIfMap().get(x.getIfIndex());
				if(inf!=null) {
					if(IfOperStatus.UP.toString().equals(inf.getOperStatus())) {
						if(ipTopoDeviceVOMap.get(x.getIp())==null) {
							ipTopoDeviceVOMap.put(x.getIp(), new HashSet<>());
						}
						ipTopoDeviceVOMap.get(x.getIp()).add(device);
					}
				}
			}
		});
		// Routes are attached with no status filter; unknown device ids are skipped.
		allDeviceRoutes.forEach(x->{
			TopoDeviceVO device = idDeviceMap.get(x.getDeviceId());
			if(device == null) {
				return;
			}
			device.getRoutes().add(x);
		});
		// Model, series and vendor are fetched in three batch queries, each built from the ids
		// gathered in the step before.
		List<SysCfgDeviceModels> models = topoScanService.getDeviceModelsByIds(new ArrayList<>(deviceModelIds));
		Set<Long> seriesIds = new HashSet<Long>();
		Set<Long> vendorIds = new HashSet<Long>();
		models.forEach(x->{
			seriesIds.add(x.getSeriesId());
		});
		List<SysCfgDeviceSeries> series = topoScanService.getDeviceSeriesByIds(new ArrayList<>(seriesIds));
		series.forEach(x->{
			vendorIds.add(x.getVendorId());
		});
		List<SysCfgDeviceVendor> vendors = topoScanService.getDeviceVendorByIds(new ArrayList<>(vendorIds));
		
		// Each device is compared against every model, series and vendor in turn. The order
		// matters: series needs the model already set, and vendor needs the series. A device with
		// no matching model ends up with null series and vendor. getDeviceModelId must be non-null
		// here.
		idDeviceMap.forEach((k,v)->{
			//设置设备型号
			models.forEach(x->{
				if(v.getDevice().getDeviceModelId().equals(x.getId())) {
					v.setModel(x);
				}
			});
			//设置设备系列
			series.forEach(x->{
				if(v.getModel()!=null && v.getModel().getSeriesId().equals(x.getId())) {
					v.setSeries(x);
				}
			});
			//设置设备厂商
			vendors.forEach(x->{
				if(v.getSeries()!=null && v.getSeries().getVendorId().equals(x.getId())) {
					v.setVendor(x);
				}
			});
		});
	}
	public static boolean isTopoScaning(){
		return topoScaning;
	}
}
