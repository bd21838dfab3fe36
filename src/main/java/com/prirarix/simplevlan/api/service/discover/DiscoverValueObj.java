/*
 * Holds process-wide static state for a discovery scan: the service references, flags, counters,
 * the queue of IPs waiting for an SNMP test, lookup tables of templates, models, series, types and
 * vendors, and tables that record IPs and MACs already seen. init must run before a scan; it
 * resets the per-scan tables, loads configuration through DeviceDiscoverService and derives a
 * vendor table from model OIDs. During the scan addIpToQueue feeds candidate IPs, the synchronized
 * check and add methods record what has been seen, and the getters report progress. Every field is
 * static, so only one scan's state exists at a time.
 */
package com.prirarix.simplevlan.api.service.discover;

import com.prirarix.simplevlan.api.AllStaticCodeMsgs;
import com.prirarix.simplevlan.api.service.DeviceTopoScanLogService;
import com.prirarix.simplevlan.framework.exception.BSSException;
import com.prirarix.simplevlan.framework.exception.SystemException;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceIpAddress;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceModels;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceSeries;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceType;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceVendor;
import com.prirarix.simplevlan.jpa.bean.SysCfgSnmpTmpl;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;
import com.prirarix.simplevlan.utils.MacAddressUtil;
import com.prirarix.simplevlan.utils.NetUtils;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class DiscoverValueObj {
	protected static DeviceDiscoverService deviceDiscoverService = null;
	protected static DeviceTopoScanLogService deviceTopoScanLogService = null;

	/**
	 * scanning is set true inside init and read through isScanning; taskStop is cleared by init.
	 */
	protected static boolean scanning = false;
	protected static boolean taskStop = false;
	protected static String seedIp = null;
	/**
	 * init replaces this counter with a new AtomicInteger at zero rather than resetting the
	 * existing object.
	 */
	protected static AtomicInteger discovingThreadCount = new AtomicInteger(0);
	/**
	 * FIFO queue of IPs waiting for an SNMP test, safe for concurrent offer and poll without
	 * locking; only addresses that pass the IPv4 check are offered.
	 */
	protected static ConcurrentLinkedQueue<String> waitSnmpTestIps = new ConcurrentLinkedQueue<>();
	protected static Hashtable<Long, SysCfgSnmpTmpl> snmpMap = new Hashtable<>();
	protected static Vector<SysCfgSnmpTmpl> snmpList = new Vector<>();

	protected static Hashtable<Long, SysCfgTelnetTmpl> telnetTmplMap = new Hashtable<>();
	protected static Vector<SysCfgTelnetTmpl> telnetTmplList = new Vector<>();

	/**
	 * Keyed by a model's full system OID; if two models share an OID, the one loaded later
	 * overwrites the earlier.
	 */
	protected static Hashtable<String, SysCfgDeviceModels> oidModelMap = new Hashtable<>();

	protected static Hashtable<Long, SysCfgDeviceSeries> idSeriesMap = new Hashtable<>();
	protected static Hashtable<Long, SysCfgDeviceType> typeIdTypeMap = new Hashtable<>();

	protected static Hashtable<Long, SysCfgDeviceVendor> idVendorMap = new Hashtable<>();

	/**
	 * Marks IPs already handled in this scan; init seeds it with four fixed addresses so they
	 * start out marked.
	 */
	protected static Hashtable<String, Boolean> ipScanAdded = new Hashtable<>();
	protected static Hashtable<String, Boolean> ipDeviceNameExit = new Hashtable<>();

	/**
	 * MAC addresses recorded by checkAddAble; addIpToQueue with a mac skips any ip whose mac is
	 * already here.
	 */
	protected static Hashtable<String, Boolean> macScanAdded = new Hashtable<>();

	/**
	 * Maps an eight-part OID prefix, with its trailing dot, to a vendor; it is rebuilt at the end
	 * of init.
	 */
	protected static Hashtable<String, SysCfgDeviceVendor> oidVendorMap = new Hashtable<>();
	/**
	 * Counts every valid IPv4 address offered to the queue; init does not reset it, so it keeps
	 * growing across scans.
	 */
	protected static AtomicInteger ipCount = new AtomicInteger(0);

	protected static boolean autoSetSnmp = false;

	protected static AtomicInteger scanedDeviceNum = new AtomicInteger(0);

	/**
	 * Order matters: the SNMP templates are loaded and checked first, so an empty template table
	 * throws BSSException with SNMP_TMPL_NOT_SET before scanning is set to true and before the
	 * other tables are reloaded.
	 */
	public static void init(DeviceDiscoverService service, DeviceTopoScanLogService logService) {
		deviceTopoScanLogService = logService;
		deviceDiscoverService = service;
		scanedDeviceNum.set(0);
		taskStop = false;
		discovingThreadCount = new AtomicInteger(0);
		waitSnmpTestIps.clear();

		ipScanAdded.clear();
		// Pre-marks the all-zero address, the broadcast address and two loopback forms as already
		// added.
		ipScanAdded.put("0.0.0.0", true);
		ipScanAdded.put("255.255.255.255", true);
		ipScanAdded.put("127.0.0.1", true);
		ipScanAdded.put("127.0.0.0", true);

		macScanAdded.clear();

		ipDeviceNameExit.clear();

		snmpMap.clear();
		snmpList.clear();
		snmpList.addAll(deviceDiscoverService.getAllSnmpTmpl());
		if (snmpList.size() == 0) {
			throw new BSSException(AllStaticCodeMsgs.SNMP_TMPL_NOT_SET);
		}
		snmpList.forEach(x -> snmpMap.put(x.getId(), x));
		scanning = true;

		telnetTmplList.clear();
		telnetTmplMap.clear();
		telnetTmplList.addAll(deviceDiscoverService.getAllTelnetTmpl());
		telnetTmplList.forEach(x -> telnetTmplMap.put(x.getId(), x));

		oidModelMap.clear();
		List<SysCfgDeviceModels> models = deviceDiscoverService.getAllDeviceModels();
		models.forEach(x -> oidModelMap.put(x.getSystemOid(), x));

		idSeriesMap.clear();
		List<SysCfgDeviceSeries> series = deviceDiscoverService.getAllDeviceSeries();
		series.forEach(x -> idSeriesMap.put(x.getId(), x));

		typeIdTypeMap.clear();
		List<SysCfgDeviceType> deviceTypes = deviceDiscoverService.getAllDeviceType();
		deviceTypes.forEach(x -> typeIdTypeMap.put(x.getId(), x));

		idVendorMap.clear();
		List<SysCfgDeviceVendor> vendors = deviceDiscoverService.getAllVendors();
		vendors.forEach(x -> idVendorMap.put(x.getId(), x));

		oidVendorMap.clear();

		// map the first eight components of each enterprise system OID to the model's vendor
		models.forEach(x -> {
			// Only models under the enterprise OID prefix count, and the OID must split into at
			// least eight parts; for example 1.3.6.1.4.1.9999.1.2 splits into nine and gives the
			// key 1.3.6.1.4.1.9999.1. with a trailing dot.
			if (!x.getSystemOid().startsWith("1.3.6.1.4.1.")) {
				return;
			}
			String oid = x.getSystemOid();
			String[] oids = oid.split("\\.");
			if (oids.length < 8) {
				return;
			}
			StringBuilder vendorOid = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				vendorOid.append(oids[i]);
				vendorOid.append(".");
			}
			String vendorOidStr = vendorOid.toString();
			// The first model to reach a prefix keeps it; later models with the same prefix are
			// ignored even when they belong to another vendor.
			if (oidVendorMap.containsKey(vendorOidStr)) {
				return;
			}
			// A model whose series or vendor is absent from the loaded tables is skipped, which
			// leaves the prefix free for a later model.
			SysCfgDeviceSeries ser = idSeriesMap.get(x.getSeriesId());
			if (ser == null) {
				return;
			}
			SysCfgDeviceVendor v = idVendorMap.get(ser.getVendorId());
			if (v == null) {
				return;
			}
			oidVendorMap.put(vendorOidStr, v);
		});
	}

	/**
	 * Throws SystemException when ip plus deviceName is already recorded; otherwise records every
	 * address in ips under the same device name, so the passed ip itself is recorded only if it
	 * appears in ips. Synchronized on the class so the check and the recording happen as one step.
	 */
	public static synchronized void addIpExit(String ip, String deviceName, List<DeviceIpAddress> ips) {
		if (ipDeviceNameExit.containsKey(ip + deviceName)) {
			throw new SystemException("ip【" + ip + "】已经添加过设备了");
		}
		ips.forEach(x -> ipDeviceNameExit.put(x.getIp() + deviceName, true));
	}

	/**
	 * Same check as addIpExit, without recording anything.
	 */
	public static synchronized void checkIpExit(String ip, String deviceName) {
		if (ipDeviceNameExit.containsKey(ip + deviceName)) {
			throw new SystemException("ip【" + ip + "】已经添加过设备了");
		}
	}

	/**
	 * Prints a message to standard error when every interface MAC is already recorded, which also
	 * happens when ifs is empty, then records each MAC that MacAddressUtil accepts; it neither
	 * throws nor returns a result.
	 */
	public static synchronized void checkAddAble(String ip, List<DeviceInterface> ifs) {
		boolean allFlag = true;
		for (DeviceInterface x : ifs) {
			if (!macScanAdded.containsKey(x.getMac())) {
				allFlag = false;
				break;
			}
		}
		if (allFlag) {
			System.err.println("ip【" + ip + "】的mac已经添加过设备了");
		}
		ifs.forEach(x -> {
			if (!MacAddressUtil.isMACValidate(x.getMac())) {
				return;
			}
			macScanAdded.put(x.getMac(), true);
		});
	}

	/**
	 * Queues ip only when NetUtils accepts it as IPv4, counting it in ipCount; repeated addresses
	 * are not filtered at this point.
	 */
	public static void addIpToQueue(String ip) {
		if (NetUtils.ipV4Validator(ip)) {
			ipCount.getAndIncrement();
			waitSnmpTestIps.offer(ip);
		}
	}

	/**
	 * A null mac would make Hashtable.containsKey throw NullPointerException.
	 */
	public static void addIpToQueue(String ip, String mac) {
		if (macScanAdded.containsKey(mac)) {
			return;
		}
		addIpToQueue(ip);
	}

	public static boolean isScanning() {
		return scanning;
	}

	/**
	 * ConcurrentLinkedQueue.size walks the whole queue, so its cost grows with the number of
	 * waiting IPs.
	 */
	public static int getWaitSnmpTestIpNum() {
		return waitSnmpTestIps.size();
	}

	public static int getScanedDeviceNum() {
		return scanedDeviceNum.get();
	}

	public static int getDiscovingThreadCount() {
		return discovingThreadCount.get();
	}

}
