/*
 * Spring service that gives the discovery code access to persisted configuration and device data.
 * It loads every SNMP template, Telnet template, device type, vendor, series and model, saves
 * device records, and replaces the interfaces, IP addresses or route table of a device. A device
 * lookup by IP falls back from the device's main IP to the table of recorded IP addresses. The
 * replace methods take the device id from the first list element and delete all existing rows for
 * that device before saving the new list. startTopoScan hands control to TopoScanService.
 */
package com.prirarix.simplevlan.api.service.discover;

import com.prirarix.simplevlan.api.service.toposcan.TopoScanService;
import com.prirarix.simplevlan.jpa.DeviceBaseInfoRepository;
import com.prirarix.simplevlan.jpa.DeviceInterfaceRepository;
import com.prirarix.simplevlan.jpa.DeviceIpAddressRepository;
import com.prirarix.simplevlan.jpa.DeviceRouteTableRepository;
import com.prirarix.simplevlan.jpa.SysCfgDeviceModelsRepository;
import com.prirarix.simplevlan.jpa.SysCfgDeviceSeriesRepository;
import com.prirarix.simplevlan.jpa.SysCfgDeviceTypeRepository;
import com.prirarix.simplevlan.jpa.SysCfgDeviceVendorRepository;
import com.prirarix.simplevlan.jpa.SysCfgSnmpTmplRepository;
import com.prirarix.simplevlan.jpa.SysCfgTelnetTmplRepository;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceIpAddress;
import com.prirarix.simplevlan.jpa.bean.DeviceRouteTable;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceModels;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceSeries;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceType;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceVendor;
import com.prirarix.simplevlan.jpa.bean.SysCfgSnmpTmpl;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The class-level javax.transaction.Transactional makes each public method run in a transaction
 * when called through the Spring proxy, so each delete and save pair below commits or rolls back
 * together.
 */
@Transactional
@Service
public class DeviceDiscoverService {

	@Autowired
	SysCfgTelnetTmplRepository sysCfgTelnetTmplRepository;
	@Autowired
	SysCfgSnmpTmplRepository sysCfgSnmpTmplRepository;
	@Autowired
	SysCfgDeviceModelsRepository sysCfgDeviceModelsRepository;
	@Autowired
	SysCfgDeviceSeriesRepository sysCfgDeviceSeriesRepository;
	@Autowired
	SysCfgDeviceTypeRepository sysCfgDeviceTypeRepository;
	@Autowired
	DeviceBaseInfoRepository deviceBaseInfoRepository;
	@Autowired
	DeviceInterfaceRepository deviceInterfaceRepository;
	@Autowired
	DeviceIpAddressRepository deviceIpAddressRepository;
	@Autowired
	DeviceRouteTableRepository deviceRouteTableRepository;
	@Autowired
	SysCfgDeviceVendorRepository sysCfgDeviceVendorRepository;
	@Autowired
	TopoScanService topoScanService;

	public List<SysCfgSnmpTmpl> getAllSnmpTmpl() {
		return sysCfgSnmpTmplRepository.findAll();
	}

	public List<SysCfgTelnetTmpl> getAllTelnetTmpl() {
		return sysCfgTelnetTmplRepository.findAll();
	}

	public List<SysCfgDeviceType> getAllDeviceType() {
		return sysCfgDeviceTypeRepository.findAll();
	}

	public List<SysCfgDeviceVendor> getAllVendors() {
		return sysCfgDeviceVendorRepository.findAll();
	}

	public List<SysCfgDeviceSeries> getAllDeviceSeries() {
		return sysCfgDeviceSeriesRepository.findAll();
	}

	public List<SysCfgDeviceModels> getAllDeviceModels() {
		return sysCfgDeviceModelsRepository.findAll();
	}

	public void saveDeviceBaseInfo(DeviceBaseInfo device) {
		deviceBaseInfoRepository.save(device);
	}

	/**
	 * Looks the device up by its primary ip first; if none matches, it searches the recorded IP
	 * address rows and, when at least one row matches, loads the device that owns the first match.
	 * Returns null when neither table knows the ip.
	 */
	public DeviceBaseInfo getDeviceBaseInfoByAllId(String ip) {
		DeviceBaseInfo device = deviceBaseInfoRepository.getByIp(ip);
		if (device == null) {
			List<DeviceIpAddress> ips = deviceIpAddressRepository.findByIp(ip);
			if (ips == null || ips.size() == 0) {
				return null;
			}
			// If several rows hold the same ip, only the first row returned by the repository
			// decides the device.
			Long deviceId = ips.get(0).getDeviceId();
			device = deviceBaseInfoRepository.getById(deviceId);
		}
		return device;
	}

	/**
	 * Replaces all stored interfaces of one device. Every element is expected to share the device
	 * id of the first, since only that id's rows are deleted; an empty list returns at once and
	 * leaves existing rows untouched.
	 */
	public void saveDeviceInterfaces(List<DeviceInterface> ifs) {
		if (ifs.size() == 0) {
			return;
		}
		deviceInterfaceRepository.deleteByDeviceId(ifs.get(0).getDeviceId());
		deviceInterfaceRepository.save(ifs);
	}

	/**
	 * Same replace-by-device pattern as saveDeviceInterfaces, applied to IP address rows.
	 */
	public void saveDeviceIpAddress(List<DeviceIpAddress> ips) {
		if (ips.size() == 0) {
			return;
		}
		deviceIpAddressRepository.deleteByDeviceId(ips.get(0).getDeviceId());
		deviceIpAddressRepository.save(ips);
	}

	/**
	 * Same replace pattern for route tables, additionally synchronized on this service instance so
	 * only one thread at a time runs the delete and save.
	 */
	public synchronized void saveDeviceRouteTable(List<DeviceRouteTable> routes) {
		if (routes.size() == 0) {
			return;
		}
		Long deviceId = routes.get(0).getDeviceId();
		deviceRouteTableRepository.deleteByDeviceId(deviceId);
		deviceRouteTableRepository.save(routes);
	}

	public List<DeviceBaseInfo> getAllDevice() {
		return deviceBaseInfoRepository.findAll();
	}

	/**
	 * Delegates straight to TopoScanService.scanTopo with no work of its own.
	 */
	public void startTopoScan() {
		topoScanService.scanTopo();
	}
}
