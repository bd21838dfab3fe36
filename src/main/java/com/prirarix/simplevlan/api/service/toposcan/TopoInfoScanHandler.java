/*
 * Collects one device's topology data over SNMP as a Callable task, so each device can run as its
 * own task. call() looks up the device's SNMP template in the shared TopoScanValueObj.snmpMap and
 * opens a session on the device IP with the template's read community. With that session it fills
 * the device VO's ARP, FDB and LLDP lists, then hands the VO to the shared topo scan service and
 * writes a summary log line. The private helpers read the snmpSession field, which is set only
 * inside call() and cleared in its finally block, so they work only while call() is running.
 */
package com.prirarix.simplevlan.api.service.toposcan;

import com.prirarix.simplevlan.api.service.DeviceTopoScanLogService;
import com.prirarix.simplevlan.jpa.bean.DeviceArpTable;
import com.prirarix.simplevlan.jpa.bean.DeviceFdbTable;
import com.prirarix.simplevlan.jpa.bean.DeviceLldpLocPortTable;
import com.prirarix.simplevlan.jpa.bean.DeviceLldpLocalSystemData;
import com.prirarix.simplevlan.jpa.bean.DeviceLldpRemTable;
import com.prirarix.simplevlan.jpa.bean.SysCfgSnmpTmpl;
import com.prirarix.simplevlan.utils.DeviceUtils;
import com.prirarix.simplevlan.utils.MacAddressUtil;
import com.prirarix.simplevlan.utils.snmp.SnmpSession;
import com.prirarix.simplevlan.utils.snmp.SnmpUtils;
import com.prirarix.simplevlan.utils.snmp.obj.Dot1dTpFdbTable;
import com.prirarix.simplevlan.utils.snmp.obj.IpNetToMediaTable;
import com.prirarix.simplevlan.utils.snmp.obj.LldpLocPortTable;
import com.prirarix.simplevlan.utils.snmp.obj.LldpLocalSystemData;
import com.prirarix.simplevlan.utils.snmp.obj.LldpRemTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 提供拓扑扫描时，每个设备的回调处理信息，用于获取设备arp表、转发表、lldp信息等
 *
 */
public class TopoInfoScanHandler implements Callable<String>
{
    private Log logger = LogFactory.getLog(TopoInfoScanHandler.class);
    
    /**
     * Holds both the device being scanned and the lists the helpers append to; the same object is
     * what gets saved and counted in the summary log.
     */
    private TopoDeviceVO device = null;
    
    /**
     * Open only for the duration of call(); every helper queries through it.
     */
    private SnmpSession snmpSession = null;
    
    private DeviceTopoScanLogService deviceTopoScanLogService;
    
    public TopoInfoScanHandler(TopoDeviceVO device, DeviceTopoScanLogService deviceTopoScanLogService)
    {
        this.device = device;
        this.deviceTopoScanLogService = deviceTopoScanLogService;
    }
    
    @Override
    public String call()
        throws Exception
    {
        if(device.getDevice().getIp().equals("172.29.5.3"))
        {
            logger.info("进来调试了");
        }
        long time = System.currentTimeMillis();
        // The template is keyed by the device's snmpTmplId; if none is found, the failure is
        // logged and returned as the task result before any session is opened.
        SysCfgSnmpTmpl snmpTmpl = TopoScanValueObj.snmpMap.get(device.getDevice().getSnmpTmplId());
        
        if (snmpTmpl == null)
        {
            String res = "设备【" + device.getDevice().getIp() + "】snmp模板为空，信息收集中断！";
            deviceTopoScanLogService.saveLogDeviceTopoScan(res, null);
            return res;
        }
        snmpSession = SnmpUtils.getSession(device.getDevice().getIp(), snmpTmpl.getReadCommunity());
        
        // The try begins only after the session exists, so the finally block closes it on every
        // later path: an early return after a failed connection test, a thrown SNMP error, or a
        // normal finish.
        try {
        if (!SnmpUtils.testSnmpConnect(snmpSession))
        {
            String res = "设备【" + device.getDevice().getIp() + "】snmp模板为空，信息收集中断！";
            deviceTopoScanLogService.saveLogDeviceTopoScan(res, null);
            return res;
        }
        
        getArp();
        getFdbs();
        getDeviceLldpLocalSystemData();
        // The LLDP port and remote tables are queried only when local LLDP data was obtained,
        // because getDeviceLldpLocalSystemData leaves the field unset when SNMP returns nothing.
        if(device.getDeviceLldpLocalSystemData() != null)
        {
            getLldpLocalPortTable();
            getLldpRemTable();
        }
        
        // Saving runs inside the try, after all lists are filled, so the VO is complete when it is
        // handed over.
        saveTopoOriginalInfo();
        
        } finally {
        snmpSession.close();
        snmpSession = null;
        }
        // Placed after the finally block, so this summary is written only when collection
        // completed without an exception; the counts are the sizes of the VO's lists together with
        // the total number of scanned devices.
        deviceTopoScanLogService.saveLogDeviceTopoScaned(device.getDevice().getIp(),device.getDevice().getName(),
            device.getArps().size(),
            device.getRoutes().size(),
            device.getFdbs().size(),
            device.getLldpRemTable().size(),
            TopoScanValueObj.allTopoDeviceVOs.size());
        // Elapsed time uses integer division, so 2500 ms is reported as 2 seconds.
        return "设备【" + device.getDevice().getIp() + "】topo链路基础数据采集结束,花费" + (System.currentTimeMillis() - time) / 1000
            + "秒";
    }
    
    /**
     * 
     * 功能描述：获取设备的arp表<br/>
     */
    private void getArp()
    {
        List<IpNetToMediaTable> arps = SnmpUtils.getIpNetToMediaTable(snmpSession);
        if(device.getDevice().getIp().equals("172.29.5.2"))
        {
            System.out.println("进来断点了");
        }
        // Only rows whose physical address passes MAC validation are kept, and each kept row is
        // tagged with the device id.
        arps.forEach(x -> {
            if((MacAddressUtil.isMACValidate(x.getIpNetToMediaPhysAddress())))
            {
                DeviceArpTable arp = new DeviceArpTable();
                arp.setDeviceId(device.getDevice().getId());
                arp.setIfIndex(x.getIpNetToMediaIfIndex());
                arp.setNetAddress(x.getIpNetToMediaNetAddress());
                arp.setPhysAddress(x.getIpNetToMediaPhysAddress());
                device.getArps().add(arp);
            }
        });
    }

    private void getDeviceLldpLocalSystemData()
    {
        // A null result means the device returned no LLDP local data; the VO's field then stays
        // unset, which makes call() skip the other LLDP tables.
        LldpLocalSystemData lldpData = SnmpUtils.getLldpLocalSystemData(snmpSession);
        if(lldpData == null)
        {
            return;
        }
        DeviceLldpLocalSystemData data = new DeviceLldpLocalSystemData();
        data.setChassisId(lldpData.getLldpLocChassisId());
        data.setChassisIdSubtype(lldpData.getLldpLocChassisIdSubtype());
        data.setDeviceId(device.getDevice().getId());
        data.setSysName(lldpData.getLldpLocSysName());
        device.setDeviceLldpLocalSystemData(data);
    }
    
    private void getLldpLocalPortTable()
    {
        List<LldpLocPortTable> lldpLocalPorts = SnmpUtils.getLldpLocPortTable(snmpSession);
        
        // Every local port row is copied without filtering, keyed by the local port number so it
        // can be matched with remote rows.
        lldpLocalPorts.forEach(x -> {
            DeviceLldpLocPortTable port = new DeviceLldpLocPortTable();
            port.setDeviceId(device.getDevice().getId());
            port.setPortId(x.getLldpLocPortId());
            port.setPortIdSubtype(x.getLldpLocPortIdSubtype());
            port.setLocalPortNum(x.getLocalPortNum());
            device.getLldpLocalPortTable().add(port);
        });
    }
    
    private void getLldpRemTable()
    {
        List<LldpRemTable> lldpRemTables = SnmpUtils.getLldpRemTable(snmpSession);
        
        lldpRemTables.forEach(x -> {
            // Rows without a remote port ID are dropped; this return skips only the current row
            // inside the lambda, not the whole method.
            if(x.getLldpRemPortId()==null)
            {
                return;
            }
            DeviceLldpRemTable table = new DeviceLldpRemTable();
            table.setChassisId(x.getLldpRemChassisId());
            table.setChassisIdSubtype(x.getLldpRemChassisIdSubtype());
            table.setDeviceId(device.getDevice().getId());
            table.setPortId(x.getLldpRemPortId());
            table.setPortIdSubtype(x.getLldpRemPortIdSubtype());
            table.setSysName(x.getLldpRemSysName());
            table.setLocalPortNum(x.getLocalPortNum());
            device.getLldpRemTable().add(table);
        });
    }
    
    /**
     * 
     * 功能描述：获取设备的fdb表<br/>
     */
    private void getFdbs()
    {
        List<Dot1dTpFdbTable> dfdbs = new ArrayList<Dot1dTpFdbTable>();
        // The device vendor is passed to the FDB retrieval, so the query can differ by vendor.
        dfdbs.addAll(SnmpUtils.getFdbTable(snmpSession, device.getDevice().getVendor()));
        dfdbs.forEach(x -> {
            // A row is kept only when its address is a valid MAC and is also a key in
            // TopoScanValueObj.macTopoDeviceVOMap, so the stored FDB list holds only addresses
            // found in that shared map, not every learned MAC.
            if(MacAddressUtil.isMACValidate(x.getDot1dTpFdbAddress())&&TopoScanValueObj.macTopoDeviceVOMap.containsKey(x.getDot1dTpFdbAddress()))
            {
                DeviceFdbTable fdb = new DeviceFdbTable();
                fdb.setDeviceId(device.getDevice().getId());
                fdb.setFdbAddress(x.getDot1dTpFdbAddress());
                fdb.setFdbPort(x.getDot1dTpFdbPort());
                fdb.setFdbStatus(x.getDot1dTpFdbStatus());
                device.getFdbs().add(fdb);
            }
        });
    }
    
    /**
     * 
     * 功能描述：获取vlanphymap<br/>
     */
    private void getVlanPhyPortsMap()
    {
        Map<Integer, byte[]> vpMap = SnmpUtils.getVlanPhyPortsMap(snmpSession);
        List<Integer> vlanIfList = new ArrayList<Integer>();
        List<Integer> phyIfList = new ArrayList<Integer>();
        device.getIfs().forEach(x -> {
            if(DeviceUtils.isIfPhy(x.getIfType()))
            {
                phyIfList.add(x.getIfIndex());
            }
            if(DeviceUtils.isIfVlan(x.getIfType()))
            {
                vlanIfList.add(x.getIfIndex());
            }
        });
        if(vlanIfList.isEmpty() || phyIfList.isEmpty() || vpMap == null || vpMap.isEmpty())
        {
            return;
        }
        for (Integer phyIfIndex : phyIfList)
        {
            for (Integer vlanIfIndex : vlanIfList)
            {
                Integer vid = vlanIfIndex - 4096;
                byte[] phyBit = vpMap.get(vid);
                int location = (phyIfIndex - 1) / 8;
                int offset = (phyIfIndex - 1) % 8;
                if (null != phyBit && location >= 0 && location < phyBit.length)
                {
                    int value = phyBit[location] & 0xFF;
                    int temp = (value >> (8 - (offset + 1))) & 0x01;
                    if (1 == temp)
                    {
                        if(device.getVlanPhysMap().get(vlanIfIndex) == null)
                        {
                            device.getVlanPhysMap().put(vlanIfIndex,new ArrayList<Integer>());
                        }
                        device.getVlanPhysMap().get(vlanIfIndex).add(phyIfIndex);
                    }
                }
            }
        }
    }
    
    /**
     * Persistence is delegated to the shared static topoScanService, which receives the fully
     * populated device VO.
     */
    private void saveTopoOriginalInfo()
    {
        TopoScanValueObj.topoScanService.saveTopoDeviceVoOriginalInfo(device);
    }
}
