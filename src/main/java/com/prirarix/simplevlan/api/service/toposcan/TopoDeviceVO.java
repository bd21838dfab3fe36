package com.prirarix.simplevlan.api.service.toposcan;

import com.prirarix.simplevlan.jpa.bean.DeviceArpTable;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceFdbTable;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceIpAddress;
import com.prirarix.simplevlan.jpa.bean.DeviceLldpLocPortTable;
import com.prirarix.simplevlan.jpa.bean.DeviceLldpLocalSystemData;
import com.prirarix.simplevlan.jpa.bean.DeviceLldpRemTable;
import com.prirarix.simplevlan.jpa.bean.DeviceRouteTable;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceModels;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceSeries;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceVendor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TopoDeviceVO {

	/** 当前设备 **/
	private DeviceBaseInfo device;
	/** 当前设备型号 **/
	private SysCfgDeviceModels model;
	/** 当前设备生产商 **/
	private SysCfgDeviceVendor vendor;
	/** 当前设备系列 **/
	private SysCfgDeviceSeries series;
	/** 当前设备网关列表 **/
	private List<String> gateWayIps = new ArrayList<String>();
	/** 当前设备下的所有接口 **/
	private List<DeviceInterface> ifs = new ArrayList<DeviceInterface>();
	/** 当前设备下接口索引与接口的对应关系 **/
	private Map<Integer, DeviceInterface> indexIfMap = new HashMap<Integer, DeviceInterface>();
	/** 当前设备下端口索引与接口的对应关系 **/
	private Map<Integer, DeviceInterface> portIfMap = new HashMap<Integer, DeviceInterface>();
	
	/** 当前设备下的所有mac-接口map **/
	private Map<String, Set<DeviceInterface>> macIfsMap = new HashMap<String, Set<DeviceInterface>>();
	
	/** 当前设备下的vlan-物理端口对应关系 **/
	private Map<Integer, List<Integer>> vlanPhysMap = new HashMap<Integer, List<Integer>>();
	
	private List<DeviceIpAddress> ips = new ArrayList<DeviceIpAddress>();
	/** 当前设备下本地ARP表 **/
	private List<DeviceArpTable> arps = new ArrayList<DeviceArpTable>();
	/** 当前设备下的fdb表 **/
	private List<DeviceFdbTable> fdbs = new ArrayList<DeviceFdbTable>();

	private List<DeviceRouteTable> routes = new ArrayList<DeviceRouteTable>();
	/** 当前设备的LLDP表-本地端口 **/
	private List<DeviceLldpLocPortTable> lldpLocalPortTable = new ArrayList<DeviceLldpLocPortTable>();
	/** 当前设备LLDP表-本地系统 **/
	private DeviceLldpLocalSystemData deviceLldpLocalSystemData = null;
	/** 当前设备的LLDP表-远程邻居表 **/
	private List<DeviceLldpRemTable> lldpRemTable = new ArrayList<DeviceLldpRemTable>();
	/** 当前设备的直连链路组 **/
	private Map<DeviceInterface, Set<DeviceInterface>> lldpLink = new HashMap<DeviceInterface, Set<DeviceInterface>>();

	/** 当前设备的30分链路组 **/
	private Map<DeviceInterface, Set<DeviceInterface>> thirtyLink = new HashMap<DeviceInterface, Set<DeviceInterface>>();

	/** 当前设备子网mac链接 **/
	private Map<DeviceInterface, Set<DeviceInterface>> subnetMacLink = new HashMap<DeviceInterface, Set<DeviceInterface>>();
	
	/** VRRF and STP link */
	private Map<DeviceInterface, Set<DeviceInterface>> vrrfAndStpLink = new HashMap<DeviceInterface, Set<DeviceInterface>>();

	/** 合并后的各种链接 **/
	private Map<DeviceInterface, Set<DeviceInterface>> mergedLink = new HashMap<DeviceInterface, Set<DeviceInterface>>();

	/** 当前设备的上联口信息（可为多个） **/
	private Map<String, DeviceInterface> upPortMap = new HashMap<String, DeviceInterface>();

	
	/**
	 * Getter method
	 * 
	 * @return the device
	 */
	public DeviceBaseInfo getDevice() {
		return device;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the device to set
	 */
	public void setDevice(DeviceBaseInfo device) {
		this.device = device;
	}

	/**
	 * Getter method
	 * 
	 * @return the gateWayIps
	 */
	public List<String> getGateWayIps() {
		return gateWayIps;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the gateWayIps to set
	 */
	public void setGateWayIps(List<String> gateWayIps) {
		this.gateWayIps = gateWayIps;
	}

	/**
	 * Getter method
	 * 
	 * @return the ifs
	 */
	public List<DeviceInterface> getIfs() {
		return ifs;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the ifs to set
	 */
	public void setIfs(List<DeviceInterface> ifs) {
		this.ifs = ifs;
	}

	/**
	 * Getter method
	 * 
	 * @return the ips
	 */
	public List<DeviceIpAddress> getIps() {
		return ips;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the ips to set
	 */
	public void setIps(List<DeviceIpAddress> ips) {
		this.ips = ips;
	}

	/**
	 * Getter method
	 * 
	 * @return the arps
	 */
	public List<DeviceArpTable> getArps() {
		return arps;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the arps to set
	 */
	public void setArps(List<DeviceArpTable> arps) {
		this.arps = arps;
	}

	/**
	 * Getter method
	 * 
	 * @return the fdbs
	 */
	public List<DeviceFdbTable> getFdbs() {
		return fdbs;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the fdbs to set
	 */
	public void setFdbs(List<DeviceFdbTable> fdbs) {
		this.fdbs = fdbs;
	}

	/**
	 * Getter method
	 * 
	 * @return the lldpLocalPortTable
	 */
	public List<DeviceLldpLocPortTable> getLldpLocalPortTable() {
		return lldpLocalPortTable;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the lldpLocalPortTable to set
	 */
	public void setLldpLocalPortTable(List<DeviceLldpLocPortTable> lldpLocalPortTable) {
		this.lldpLocalPortTable = lldpLocalPortTable;
	}

	/**
	 * Getter method
	 * 
	 * @return the deviceLldpLocalSystemData
	 */
	public DeviceLldpLocalSystemData getDeviceLldpLocalSystemData() {
		return deviceLldpLocalSystemData;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the deviceLldpLocalSystemData to set
	 */
	public void setDeviceLldpLocalSystemData(DeviceLldpLocalSystemData deviceLldpLocalSystemData) {
		this.deviceLldpLocalSystemData = deviceLldpLocalSystemData;
	}

	/**
	 * Getter method
	 * 
	 * @return the lldpRemTable
	 */
	public List<DeviceLldpRemTable> getLldpRemTable() {
		return lldpRemTable;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the lldpRemTable to set
	 */
	public void setLldpRemTable(List<DeviceLldpRemTable> lldpRemTable) {
		this.lldpRemTable = lldpRemTable;
	}

	/**
	 * Getter method
	 * 
	 * @return the model
	 */
	public SysCfgDeviceModels getModel() {
		return model;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the model to set
	 */
	public void setModel(SysCfgDeviceModels model) {
		this.model = model;
	}

	/**
	 * Getter method
	 * 
	 * @return the vendor
	 */
	public SysCfgDeviceVendor getVendor() {
		return vendor;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the vendor to set
	 */
	public void setVendor(SysCfgDeviceVendor vendor) {
		this.vendor = vendor;
	}

	/**
	 * Getter method
	 * 
	 * @return the series
	 */
	public SysCfgDeviceSeries getSeries() {
		return series;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the series to set
	 */
	public void setSeries(SysCfgDeviceSeries series) {
		this.series = series;
	}

	/**
	 * Getter method
	 * 
	 * @return the lldpLink
	 */
	public Map<DeviceInterface, Set<DeviceInterface>> getLldpLink() {
		return lldpLink;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the lldpLink to set
	 */
	public void setLldpLink(Map<DeviceInterface, Set<DeviceInterface>> lldpLink) {
		this.lldpLink = lldpLink;
	}

	/**
	 * Getter method
	 * 
	 * @return the thirtyLink
	 */
	public Map<DeviceInterface, Set<DeviceInterface>> getThirtyLink() {
		return thirtyLink;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the thirtyLink to set
	 */
	public void setThirtyLink(Map<DeviceInterface, Set<DeviceInterface>> thirtyLink) {
		this.thirtyLink = thirtyLink;
	}

	/**
	 * Getter method
	 * 
	 * @return the subnetMacLink
	 */
	public Map<DeviceInterface, Set<DeviceInterface>> getSubnetMacLink() {
		return subnetMacLink;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the subnetMacLink to set
	 */
	public void setSubnetMacLink(Map<DeviceInterface, Set<DeviceInterface>> subnetMacLink) {
		this.subnetMacLink = subnetMacLink;
	}

	
	/**
	 * Getter method
	 * 
	 * @return the vrrfAndStpLink
	 */
	public Map<DeviceInterface, Set<DeviceInterface>> getVrrfAndStpLink() {
		return vrrfAndStpLink;
	}

	/**
	 * Setter method
	 * @param where is the vrrfAndStpLink to set
	 */
	public void setVrrfAndStpLink(Map<DeviceInterface, Set<DeviceInterface>> vrrfAndStpLink) {
		this.vrrfAndStpLink = vrrfAndStpLink;
	}

	/**
	 * Getter method
	 * 
	 * @return the vlanPhysMap
	 */
	public Map<Integer, List<Integer>> getVlanPhysMap() {
		return vlanPhysMap;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the vlanPhysMap to set
	 */
	public void setVlanPhysMap(Map<Integer, List<Integer>> vlanPhysMap) {
		this.vlanPhysMap = vlanPhysMap;
	}

	/**
	 * Getter method
	 * 
	 * @return the indexIfMap
	 */
	public Map<Integer, DeviceInterface> getIndexIfMap() {
		return indexIfMap;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the indexIfMap to set
	 */
	public void setIndexIfMap(Map<Integer, DeviceInterface> indexIfMap) {
		this.indexIfMap = indexIfMap;
	}

	/**
	 * Getter method
	 * 
	 * @return the routes
	 */
	public List<DeviceRouteTable> getRoutes() {
		return routes;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the routes to set
	 */
	public void setRoutes(List<DeviceRouteTable> routes) {
		this.routes = routes;
	}

	/**
	 * Getter method
	 * 
	 * @return the portIfMap
	 */
	public Map<Integer, DeviceInterface> getPortIfMap() {
		return portIfMap;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the portIfMap to set
	 */
	public void setPortIfMap(Map<Integer, DeviceInterface> portIfMap) {
		this.portIfMap = portIfMap;
	}

	/**
	 * Getter method
	 * 
	 * @return the mergedLink
	 */
	public Map<DeviceInterface, Set<DeviceInterface>> getMergedLink() {
		return mergedLink;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the mergedLink to set
	 */
	public void setMergedLink(Map<DeviceInterface, Set<DeviceInterface>> mergedLink) {
		this.mergedLink = mergedLink;
	}

	/**
	 * Getter method
	 * 
	 * @return the upPortMap
	 */
	public Map<String, DeviceInterface> getUpPortMap() {
		return upPortMap;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the upPortMap to set
	 */
	public void setUpPortMap(Map<String, DeviceInterface> upPortMap) {
		this.upPortMap = upPortMap;
	}

	/**
	 * Getter method
	 * 
	 * @return the macIfsMap
	 */
	public Map<String, Set<DeviceInterface>> getMacIfsMap() {
		return macIfsMap;
	}

	/**
	 * Setter method
	 * 
	 * @param where
	 *            is the macIfsMap to set
	 */
	public void setMacIfsMap(Map<String, Set<DeviceInterface>> macIfsMap) {
		this.macIfsMap = macIfsMap;
	}
	
    public boolean checkIfIsUpPort(DeviceInterface inf){
    	
    	Set<DeviceInterface> ifs = new HashSet<DeviceInterface>();
    	this.upPortMap.forEach((k,v)->{
    		if(v.getId().equals(inf.getId())){
    			ifs.add(v);
    		}
    	});
    	
    	if(ifs.size() > 0){
    		return true;
    	}
    	
    	return false;
    }
	
    public DeviceInterface getOneUpPort(){ 
    	Set<DeviceInterface> ifs = new HashSet<DeviceInterface>();
    	
    	this.upPortMap.forEach((k,v)->{
    		ifs.add(v);
    	});
    	if(ifs.size() > 0){
    		return ifs.iterator().next();
    	}
    	return null;
    }
}
