/*
 * Reads standard interface, IP, bridge, Q-bridge, LLDP and PoE data from a network device over an
 * SnmpSession and turns each row into a plain table object. Most table readers follow one pattern:
 * getListByOids walks a set of column OIDs and yields one map per row, keyed by column OID. Each
 * cell then goes through SnmpTools, and coded values go through an enum whose name is stored, or
 * "" when the code is unknown. getFdbTable picks which bridge-table readers to run from a vendor
 * string and merges their rows. Sessions come from getSession; the caller owns the session and
 * must close it.
 */
package com.prirarix.simplevlan.utils.snmp;

import com.alibaba.fastjson.JSON;
import com.prirarix.simplevlan.utils.snmp.obj.Dot1dBasePortTable;
import com.prirarix.simplevlan.utils.snmp.obj.Dot1dStpPortTable;
import com.prirarix.simplevlan.utils.snmp.obj.Dot1dTpFdbTable;
import com.prirarix.simplevlan.utils.snmp.obj.Dot1qTpFdbTable;
import com.prirarix.simplevlan.utils.snmp.obj.IpAddrTable;
import com.prirarix.simplevlan.utils.snmp.obj.IpNetToMediaTable;
import com.prirarix.simplevlan.utils.snmp.obj.IpRouteTable;
import com.prirarix.simplevlan.utils.snmp.obj.LldpLocPortTable;
import com.prirarix.simplevlan.utils.snmp.obj.LldpLocalSystemData;
import com.prirarix.simplevlan.utils.snmp.obj.LldpRemTable;
import com.prirarix.simplevlan.utils.snmp.obj.PethPsePortTable;
import com.prirarix.simplevlan.utils.snmp.obj.PrirarixIfPoeTable;
import com.prirarix.simplevlan.utils.snmp.obj.SimpleIfTable;
import com.prirarix.simplevlan.utils.snmp.type.ChassisIdSubtype;
import com.prirarix.simplevlan.utils.snmp.type.Dot1dStpPortState;
import com.prirarix.simplevlan.utils.snmp.type.IfAdminStatus;
import com.prirarix.simplevlan.utils.snmp.type.IfOperStatus;
import com.prirarix.simplevlan.utils.snmp.type.IfType;
import com.prirarix.simplevlan.utils.snmp.type.IpNetToMediaType;
import com.prirarix.simplevlan.utils.snmp.type.IpRouteProto;
import com.prirarix.simplevlan.utils.snmp.type.IpRouteType;
import com.prirarix.simplevlan.utils.snmp.type.PoePortStatus;
import com.prirarix.simplevlan.utils.snmp.type.PortIdSubtype;
import com.prirarix.simplevlan.utils.snmp.type.TpFdbStatusType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.springframework.util.StringUtils;

/**
 * Holds no state. Most helpers are static, but the two PoE loaders are instance methods, so
 * callers need an instance to use them.
 */
public class SnmpUtils {
    /**
     * Any exception from the SnmpSession constructor is printed and swallowed, so callers get null
     * and must check for it before use, as getDot1dTpFdbTableForCisco does.
     */
    public static SnmpSession getSession(String ip, String readCommunity){
        SnmpSession session = null;
        try {
            session = new SnmpSession(ip, readCommunity);
        }catch (Exception e){
            e.printStackTrace();
        }

        return session;
    }

    /**
     * 设备设备是否存在
     * @param session
     * @return
     */
    public static boolean testSnmpConnect(SnmpSession session){
        // Asks for the scalar sysObjectID instance. Any non-null variable counts as reachable,
        // whatever its value.
        VariableBinding vb = session.get("1.3.6.1.2.1.1.2.0");
        if(vb != null && vb.getVariable() != null){
            return true;
        }
        return false;
    }

    /**
     * 获取设备设备类型
     * @param session
     * @return
     */
    public static String getDeviceOid(SnmpSession session){
        // Reads the same sysObjectID scalar that testSnmpConnect probes, and returns it as a
        // string.
        VariableBinding vb = session.get("1.3.6.1.2.1.1.2.0");
        return SnmpTools.getString(vb);
    }

    /**
     * 获取设备设备是否为网络设备
     * @param session
     * @return
     */
    public static int getDeviceSysServices(SnmpSession session){
        // Reads sysServices, a bit mask of the layers the device serves. The raw integer is
        // returned and callers must decode the bits themselves.
        VariableBinding vb = session.get("1.3.6.1.2.1.1.7.0");
        return SnmpTools.getInt(vb);
    }

    /**
     * 获取设备设备名（sysName）
     * @param session
     * @return
     */
    public static String getDeviceName(SnmpSession session){
        VariableBinding vb = session.get("1.3.6.1.2.1.1.5.0");
        // When the .0 instance gives no binding or an empty string, the query is retried without
        // the .0 suffix. This covers agents that answer the bare object OID.
        if(vb == null || StringUtils.isEmpty(vb.getVariable().toString())){
            vb = session.get("1.3.6.1.2.1.1.5");
        }
        if(vb != null){
            // The name is decoded with the encoding-trying helper rather than getString, so names
            // that are not plain ASCII can still come out readable.
            return SnmpTools.getStringByEncoding4SNMPValueTry(vb);
        }
        return null;
    }

    /**
     * 获取IpAddrTable
     * @param session
     * @return
     */
    public static List<IpAddrTable> getIpAddrTable(SnmpSession session){
        // Walks ipAddrTable columns in order: address, ifIndex, netmask, broadcast flag,
        // reassembly size. Each map in the result holds one row's cells under those column OIDs.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
            new String[]{"1.3.6.1.2.1.4.20.1.1", "1.3.6.1.2.1.4.20.1.2",
                "1.3.6.1.2.1.4.20.1.3","1.3.6.1.2.1.4.20.1.4","1.3.6.1.2.1.4.20.1.5"},false);

        List<IpAddrTable> result = new ArrayList<>();
        ls.forEach(x ->  {
            IpAddrTable table = new IpAddrTable();
            table.setIpAdEntAddr(SnmpTools.getString(x.get("1.3.6.1.2.1.4.20.1.1")));
            table.setIpAdEntIfIndex(SnmpTools.getInt(x.get("1.3.6.1.2.1.4.20.1.2")));
            table.setIpAdEntNetMask(SnmpTools.getString(x.get("1.3.6.1.2.1.4.20.1.3")));
            // The broadcast column holds the low-order bit of the broadcast address, so it is read
            // as an int, not an address.
            table.setIpAdEntBcastAddr(SnmpTools.getInt(x.get("1.3.6.1.2.1.4.20.1.4")));
            table.setIpAdEntReasmMaxSize(SnmpTools.getInt(x.get("1.3.6.1.2.1.4.20.1.5")));
            result.add(table);
        });
        return result;
    }

    /**
     * 获取IfTable
     * @param session
     * @return
     */
    public static List<SimpleIfTable> getIfTable(SnmpSession session){
        // Walks ifTable columns ifIndex, ifDescr, ifType, ifPhysAddress, ifAdminStatus and
        // ifOperStatus. Speed and counter columns are not requested.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
            new String[]{"1.3.6.1.2.1.2.2.1.1", "1.3.6.1.2.1.2.2.1.2",
                "1.3.6.1.2.1.2.2.1.3","1.3.6.1.2.1.2.2.1.6","1.3.6.1.2.1.2.2.1.7",
                "1.3.6.1.2.1.2.2.1.8"},false);

        List<SimpleIfTable> result = new ArrayList<>();
        ls.forEach(x ->  {
            SimpleIfTable table = new SimpleIfTable();
            // Admin status, oper status and type arrive as integer codes. Each enum lookup returns
            // null for a code it does not know, and null becomes "" below.
            IfAdminStatus ifAdminStatus = IfAdminStatus.getEnum(SnmpTools.getInt(x.get("1.3.6.1.2.1.2.2.1.7")));
            IfOperStatus ifOperStatus = IfOperStatus.getEnum(SnmpTools.getInt(x.get("1.3.6.1.2.1.2.2.1.8")));
            IfType ifType = IfType.getEnum(SnmpTools.getInt(x.get("1.3.6.1.2.1.2.2.1.3")));

            table.setIfAdminStatus(ifAdminStatus == null ? "" : ifAdminStatus.toString());
            table.setIfDescr(SnmpTools.getStringByEncoding4SNMPValueTry(x.get("1.3.6.1.2.1.2.2.1.2")));
            table.setIfIndex(SnmpTools.getInt(x.get("1.3.6.1.2.1.2.2.1.1")));
            table.setIfOperStatus(ifOperStatus == null ? "" : ifOperStatus.toString());
            // The physical address is an octet string, so it is formatted through getMac rather
            // than read as text.
            table.setIfPhysAddress(SnmpTools.getMac(x.get("1.3.6.1.2.1.2.2.1.6")));
            table.setIfType(ifType == null ? "" : ifType.toString());
            result.add(table);
        });
        return result;
    }

    /**
     * 获取IpRouteTable
     * @param session
     * @return
     */
    public static List<IpRouteTable> getIpRouteTable(SnmpSession session){
        // Walks ipRouteTable columns dest, ifIndex, nextHop, type, proto, age and mask. Metric
        // columns are skipped.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
                new String[]{"1.3.6.1.2.1.4.21.1.1", "1.3.6.1.2.1.4.21.1.2",
                        "1.3.6.1.2.1.4.21.1.7","1.3.6.1.2.1.4.21.1.8","1.3.6.1.2.1.4.21.1.9",
                        "1.3.6.1.2.1.4.21.1.10","1.3.6.1.2.1.4.21.1.11"},false);

        List<IpRouteTable> result = new ArrayList<>();
        ls.forEach(x ->  {
            IpRouteTable table = new IpRouteTable();
            // The route age is read as a long, since it counts seconds and is not kept to a small
            // int.
            table.setIpRouteAge(SnmpTools.getLong(x.get("1.3.6.1.2.1.4.21.1.10")));
            table.setIpRouteDest(SnmpTools.getString(x.get("1.3.6.1.2.1.4.21.1.1")));
            table.setIpRouteIfIndex(SnmpTools.getInt(x.get("1.3.6.1.2.1.4.21.1.2")));
            table.setIpRouteMask(SnmpTools.getString(x.get("1.3.6.1.2.1.4.21.1.11")));
            table.setIpRouteNextHop(SnmpTools.getString(x.get("1.3.6.1.2.1.4.21.1.7")));

            IpRouteProto ipRouteProto = IpRouteProto.getEnum(SnmpTools.getInt(x.get("1.3.6.1.2.1.4.21.1.9")));
            IpRouteType ipRouteType = IpRouteType.getEnum(SnmpTools.getInt(x.get("1.3.6.1.2.1.4.21.1.8")));
            table.setIpRouteProto(ipRouteProto == null ? "" : ipRouteProto.toString());
            table.setIpRouteType(ipRouteType == null ? "" : ipRouteType.toString());
            result.add(table);
        });
        return result;
    }

    /**
     * Light variant that walks only the next-hop column. Every other field of each IpRouteTable
     * stays at its default.
     */
    public static List<IpRouteTable> getIpRouteTableOnlyNextHop(SnmpSession session){
        List<Map<String, VariableBinding>> ls = session.getListByOids(
                new String[]{"1.3.6.1.2.1.4.21.1.7"},false);

        List<IpRouteTable> result = new ArrayList<>();
        ls.forEach(x ->  {
            IpRouteTable table = new IpRouteTable();
            table.setIpRouteNextHop(SnmpTools.getString(x.get("1.3.6.1.2.1.4.21.1.7")));
            result.add(table);
        });
        return result;
    }

    /**
     * 获取IpNetToMediaTable
     * @param session
     * @return
     */
    public static List<IpNetToMediaTable> getIpNetToMediaTable(SnmpSession session){
        // Walks the ARP table columns ifIndex, physAddress, netAddress and type. Each row maps one
        // IP address to one MAC on one interface.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
                new String[]{"1.3.6.1.2.1.4.22.1.1", "1.3.6.1.2.1.4.22.1.2",
                        "1.3.6.1.2.1.4.22.1.3","1.3.6.1.2.1.4.22.1.4"},false);

        List<IpNetToMediaTable> result = new ArrayList<>();
        ls.forEach(x ->  {
            IpNetToMediaTable table = new IpNetToMediaTable();
            table.setIpNetToMediaIfIndex(SnmpTools.getInt(x.get("1.3.6.1.2.1.4.22.1.1")));
            table.setIpNetToMediaNetAddress(SnmpTools.getString(x.get("1.3.6.1.2.1.4.22.1.3")));
            table.setIpNetToMediaPhysAddress(SnmpTools.getMac(x.get("1.3.6.1.2.1.4.22.1.2")));
            // Type codes the enum does not know, such as vendor-specific ones, are stored as "".
            IpNetToMediaType ipNetToMediaType = IpNetToMediaType.getEnum(SnmpTools.getInt(x.get("1.3.6.1.2.1.4.22.1.4")));
            table.setIpNetToMediaType(ipNetToMediaType == null ? "" : ipNetToMediaType.toString());
            result.add(table);
        });
        return result;
    }

    /**
     * Maps bridge port numbers to ifIndex. Callers need this because the FDB tables report bridge
     * ports, not interfaces.
     */
    public static List<Dot1dBasePortTable> getDot1dBasePortTable(SnmpSession session){
        List<Map<String, VariableBinding>> ls = session.getListByOids(
            new String[]{"1.3.6.1.2.1.17.1.4.1.1","1.3.6.1.2.1.17.1.4.1.2"},false);

        List<Dot1dBasePortTable> result = new ArrayList<>();
        ls.forEach(x ->  {
            Dot1dBasePortTable table = new Dot1dBasePortTable();
            table.setDot1dBasePort(SnmpTools.getInt(x.get("1.3.6.1.2.1.17.1.4.1.1")));
            table.setDot1dBasePortIfIndex(SnmpTools.getInt(x.get("1.3.6.1.2.1.17.1.4.1.2")));
            result.add(table);
        });
        return result;
    }

    /**
     * Reads the STP port number, state and designated bridge. The designated bridge is an octet
     * string and is stored through getString as-is.
     */
    public static List<Dot1dStpPortTable> getDot1dStpPortTable(SnmpSession session){
        List<Map<String, VariableBinding>> ls = session.getListByOids(
                new String[]{"1.3.6.1.2.1.17.2.15.1.1","1.3.6.1.2.1.17.2.15.1.3",
                        "1.3.6.1.2.1.17.2.15.1.8"},false);

        List<Dot1dStpPortTable> result = new ArrayList<>();
        ls.forEach(x ->  {
            Dot1dStpPortTable table = new Dot1dStpPortTable();
            table.setDot1dStpPort(SnmpTools.getInt(x.get("1.3.6.1.2.1.17.2.15.1.1")));
            table.setDot1dStpPortDesignatedBridge(SnmpTools.getString(x.get("1.3.6.1.2.1.17.2.15.1.8")));

            Dot1dStpPortState dot1dStpPortState = Dot1dStpPortState.getEnum(SnmpTools.getInt(x.get("1.3.6.1.2.1.17.2.15.1.3")));
            table.setDot1dStpPortState(dot1dStpPortState == null ? "" : dot1dStpPortState.toString());
            result.add(table);
        });
        return result;
    }

    /**
     * 获取Dot1dTpFdbTable
     * @param snmpSession
     * @return
     */
    public static List<Dot1dTpFdbTable> getFdbTable(SnmpSession snmpSession,String vendor){
        // dfdbs collects rows from the dot1d walkers and qfdbs collects rows from the dot1q
        // walker. Both lists are merged into one dot1d-shaped list at the end.
        List<Dot1dTpFdbTable> dfdbs = new ArrayList<>();
        List<Dot1qTpFdbTable> qfdbs = new ArrayList<>();
        if("prirarix".equals(vendor)){
            dfdbs.addAll(getDot1dTpFdbTable(snmpSession));
        }else if("cisco".equals(vendor)){
            dfdbs.addAll(getDot1dTpFdbTableForCisco(snmpSession));
        }else if("h3c".equals(vendor)){
            qfdbs.addAll(getDot1qTpFdbTable(snmpSession));
        }else if("huawei".equals(vendor)){
            // For this vendor the Q-bridge table is tried first, and the plain bridge table is
            // walked only when no dot1q rows came back.
            qfdbs.addAll(getDot1qTpFdbTable(snmpSession));
            if(qfdbs.size() == 0){
                dfdbs.addAll(getDot1dTpFdbTable(snmpSession));
            }
        }else{
            // 无VTP vlan时思科方法即读取普通dot1d表
            qfdbs.addAll(getDot1qTpFdbTable(snmpSession));
            dfdbs.addAll(getDot1dTpFdbTableForCisco(snmpSession));
        }

        List<Dot1dTpFdbTable> rs = new ArrayList<>();
        // dot1d rows come first, then each dot1q row is copied into a Dot1dTpFdbTable. Only
        // address, port and status are copied, so the FDB id of a dot1q row is dropped.
        rs.addAll(dfdbs);
        qfdbs.forEach(x -> {
            Dot1dTpFdbTable d = new Dot1dTpFdbTable();
            d.setDot1dTpFdbAddress(x.getDot1qTpFdbAddress());
            d.setDot1dTpFdbPort(x.getDot1qTpFdbPort());
            d.setDot1dTpFdbStatus(x.getDot1qTpFdbStatus());
            rs.add(d);
        });

        return rs;
    }

    /**
     * 获取Dot1dTpFdbTable
     * @param session
     * @return
     */
    public static List<Dot1dTpFdbTable> getDot1dTpFdbTable(SnmpSession session){
        // Walks dot1dTpFdbTable columns address, port and status. The port is a bridge port
        // number, not an ifIndex; map it through getDot1dBasePortTable.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
                new String[]{"1.3.6.1.2.1.17.4.3.1.1","1.3.6.1.2.1.17.4.3.1.2",
                        "1.3.6.1.2.1.17.4.3.1.3"},false);

        List<Dot1dTpFdbTable> result = new ArrayList<>();
        ls.forEach(x ->  {
            Dot1dTpFdbTable table = new Dot1dTpFdbTable();
            table.setDot1dTpFdbPort(SnmpTools.getInt(x.get("1.3.6.1.2.1.17.4.3.1.2")));
            table.setDot1dTpFdbAddress(SnmpTools.getString(x.get("1.3.6.1.2.1.17.4.3.1.1")));
            TpFdbStatusType tpFdbStatusType = TpFdbStatusType.getEnum(SnmpTools.getInt(x.get("1.3.6.1.2.1.17.4.3.1.3")));
            table.setDot1dTpFdbStatus(tpFdbStatusType == null ? "" : tpFdbStatusType.toString());
            result.add(table);
        });
        return result;
    }

    /**
     * 获取Dot1dTpFdbTable
     * @param session
     * @return
     */
    public static List<Dot1dTpFdbTable> getDot1dTpFdbTableForCisco(SnmpSession session){
        List<Dot1dTpFdbTable> result = new ArrayList<>();
        // Walks one column of a per-VLAN table under the .9 enterprise subtree only to learn which
        // VLAN ids exist. Each VLAN id is the last arc of the returned OID.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
                new String[]{"1.3.6.1.4.1.9.9.46.1.3.1.1.18"},false);
        List<String> vlanList = new ArrayList<>();
        ls.forEach(x1 -> {
            VariableBinding v = x1.get("1.3.6.1.4.1.9.9.46.1.3.1.1.18");
            if(v == null){
                return;
            }
            String oid = v.getOid().toString();
            if(oid.lastIndexOf(".") >= 0){
                // For example, a binding OID ending "...1.1.18.1.10" adds "10" to vlanList.
                vlanList.add(oid.substring(oid.lastIndexOf(".") + 1));
            }
        });

        if(vlanList.size() > 0){
            for(String x : vlanList){
                // Each VLAN's bridge table is read through a new session whose community is the
                // read community plus "@" and the VLAN id. For example, "ro" and VLAN "10" give
                // "ro@10". That session is closed after its walk.
                SnmpSession vlanSession = SnmpUtils.getSession(session.getIp(),
                        session.getReadCommunity() + "@" + x);
                // A VLAN whose session could not be built is skipped, and the remaining VLANs are
                // still read.
                if(vlanSession == null){
                    continue;
                }
                result.addAll(getDot1dTpFdbTable(vlanSession));
                vlanSession.close();
            }
        }else{
            // With no VLAN list returned, the ordinary session's dot1d table is read once. This is
            // what makes this method usable as a generic fallback in getFdbTable.
            result.addAll(getDot1dTpFdbTable(session));
        }

        return result;
    }

    /**
     * 获取Dot1qTpFdbTable
     * @param session
     * @return
     */
    public static List<Dot1qTpFdbTable> getDot1qTpFdbTable(SnmpSession session){
        // Walks the Q-bridge FDB port and status columns. The MAC address is not a column here and
        // is recovered from the row index instead.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
                new String[]{"1.3.6.1.2.1.17.7.1.2.2.1.2","1.3.6.1.2.1.17.7.1.2.2.1.3"},false);

        List<Dot1qTpFdbTable> result = new ArrayList<>();
        ls.forEach(x ->  {
            Dot1qTpFdbTable table = new Dot1qTpFdbTable();
            // This assumes every row has a port binding; a row without one would throw a
            // NullPointerException here.
            String portOid = x.get("1.3.6.1.2.1.17.7.1.2.2.1.2").getOid().toString();
            // The row index is the FDB id followed by six MAC octets. For example,
            // "...2.1.2.5.0.17.34.51.68.85" gives indexValue "5.0.17.34.51.68.85", and dropping
            // the first arc leaves "0.17.34.51.68.85" for convertIndexStrToMac.
            String indexValue = portOid.substring("1.3.6.1.2.1.17.7.1.2.2.1.2".length()+1);
            String indexValueTemp = indexValue.substring(indexValue.indexOf(".") + 1);
            table.setDot1qTpFdbAddress(SnmpTools.convertIndexStrToMac(indexValueTemp));
            table.setDot1qTpFdbPort(SnmpTools.getInt(x.get("1.3.6.1.2.1.17.7.1.2.2.1.2")));
            TpFdbStatusType tpFdbStatusType = TpFdbStatusType.getEnum(SnmpTools.getInt(x.get("1.3.6.1.2.1.17.7.1.2.2.1.3")));
            table.setDot1qTpFdbStatus(tpFdbStatusType == null ? "" : tpFdbStatusType.toString());
            result.add(table);
        });
        return result;
    }

    /**
     * Light variant of the ARP walk that fills only the IP address of each row.
     */
    public static List<IpNetToMediaTable> getIpNetToMediaTableOnlyIpMac(SnmpSession session){
        List<Map<String, VariableBinding>> ls = session.getListByOids(
                new String[]{"1.3.6.1.2.1.4.22.1.3"},false);

        List<IpNetToMediaTable> result = new ArrayList<>();
        ls.forEach(x ->  {
            IpNetToMediaTable table = new IpNetToMediaTable();
            table.setIpNetToMediaNetAddress(SnmpTools.getString(x.get("1.3.6.1.2.1.4.22.1.3")));
            result.add(table);
        });
        return result;
    }

    /**
     * 获取LLDP本地系统基本信息
     * @param session
     * @return
     */
    public static LldpLocalSystemData getLldpLocalSystemData(SnmpSession session){
        LldpLocalSystemData result = new LldpLocalSystemData();
        // Reads three LLDP local scalars: chassis id subtype, chassis id and system name.
        VariableBinding type = session.get("1.0.8802.1.1.2.1.3.1.0");
        VariableBinding chassisId = session.get("1.0.8802.1.1.2.1.3.2.0");
        VariableBinding sysName = session.get("1.0.8802.1.1.2.1.3.3.0");

        // An empty chassis id is taken to mean LLDP is not running, and null is returned instead
        // of a half-filled object.
        if(StringUtils.isEmpty(SnmpTools.getString(chassisId))){
            return null;
        }

        result.setLldpLocChassisId(SnmpTools.getString(chassisId));
        // Unlike the table readers above, this enum result is used without an empty-string
        // fallback.
        result.setLldpLocChassisIdSubtype(ChassisIdSubtype.getEnum(SnmpTools.getInt(type)).toString());
        result.setLldpLocSysName(SnmpTools.getStringByEncoding4SNMPValueTry(sysName));
        return result;
    }

    /**
     * 获取LldpLocPortTable
     * @param session
     * @return
     */
    public static List<LldpLocPortTable> getLldpLocPortTable(SnmpSession session){
        List<LldpLocPortTable> result = new ArrayList<>();
        // Walks the LLDP local port subtype and port id columns. The local port number is not a
        // column and is recovered from the OID.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
            new String[]{"1.0.8802.1.1.2.1.3.7.1.2","1.0.8802.1.1.2.1.3.7.1.3"},true);

        ls.forEach(x ->  {
            LldpLocPortTable table = new LldpLocPortTable();
            table.setLldpLocPortId(SnmpTools.getString(x.get("1.0.8802.1.1.2.1.3.7.1.3")));
            table.setLldpLocPortIdSubtype(PortIdSubtype.getEnum(SnmpTools.getInt(x.get("1.0.8802.1.1.2.1.3.7.1.2"))).toString());
            // The local port number is the last index arc of the port id binding; see
            // getLLDPLocalTablePort.
            table.setLocalPortNum(getLLDPLocalTablePort(x.get("1.0.8802.1.1.2.1.3.7.1.3")));
            result.add(table);
        });
        return result;
    }

    /**
     * 获取LldpRemTable
     * @param session
     * @return
     */
    public static List<LldpRemTable> getLldpRemTable(SnmpSession session){
        List<LldpRemTable> result = new ArrayList<>();
        // Walks LLDP remote table columns for chassis subtype, chassis id, port subtype, port id
        // and system name. These columns share a three-part index: time mark, local port number,
        // remote index.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
                new String[]{"1.0.8802.1.1.2.1.4.1.1.4","1.0.8802.1.1.2.1.4.1.1.5",
                        "1.0.8802.1.1.2.1.4.1.1.6","1.0.8802.1.1.2.1.4.1.1.7","1.0.8802.1.1.2.1.4.1.1.9"},true);

        ls.forEach(x ->  {
            LldpRemTable table = new LldpRemTable();
            // The local port is pulled from the middle arc of the row index on the chassis-id
            // binding, which links this neighbour row to a local port.
            table.setLocalPortNum(getLLDPRemTableLocalPort(x.get("1.0.8802.1.1.2.1.4.1.1.5"),"1.0.8802.1.1.2.1.4.1.1.5"));
            table.setLldpRemChassisId(SnmpTools.getString(x.get("1.0.8802.1.1.2.1.4.1.1.5")));
            table.setLldpRemChassisIdSubtype(ChassisIdSubtype.getEnum(SnmpTools.getInt(x.get("1.0.8802.1.1.2.1.4.1.1.4"))).toString());
            table.setLldpRemPortId(SnmpTools.getString(x.get("1.0.8802.1.1.2.1.4.1.1.7")));
            table.setLldpRemPortIdSubtype(PortIdSubtype.getEnum(SnmpTools.getInt(x.get("1.0.8802.1.1.2.1.4.1.1.6"))).toString());
            table.setLldpRemSysName(SnmpTools.getStringByEncoding4SNMPValueTry(x.get("1.0.8802.1.1.2.1.4.1.1.9")));
            result.add(table);
        });
        return result;
    }

    /**
     * 获取VlanPhyPortsMap
     * @param session
     * @return
     */
    public static Map<Integer, byte[]> getVlanPhyPortsMap(SnmpSession session){
        Map<Integer, byte[]> map = new HashMap<>();
        // Walks one vendor column whose row index is a VLAN id. Each value is an octet string,
        // kept here as raw bytes.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
                new String[]{"1.3.6.1.4.1.4881.1.1.10.2.9.1.7.1.4"},true);

        ls.forEach(x ->  {
            VariableBinding vb = x.get("1.3.6.1.4.1.4881.1.1.10.2.9.1.7.1.4");
            // Everything after the column OID and its dot is taken as the VLAN id. For example,
            // "...7.1.4.20" gives key 20. A multi-arc index would make Integer.valueOf throw.
            String vlanId = vb.getOid().toString().substring(
                    "1.3.6.1.4.1.4881.1.1.10.2.9.1.7.1.4".length()+1);
            Integer index = Integer.valueOf(vlanId);
            // The cast assumes the agent returns an OctetString; any other variable type throws
            // ClassCastException. Duplicate VLAN ids replace earlier entries in the HashMap.
            byte[] values = ((OctetString)vb.getVariable()).getValue();
            map.put(index, values);
        });
        return map;
    }

    // 从LLDP远端表的索引（三段）中取出中间的本地端口号，否则返回0
    private static int getLLDPRemTableLocalPort(VariableBinding v, String oid){
        // Strips the column OID and its dot, then splits what is left on dots. For example, index
        // "0.7.3" yields local port 7.
        String indexStr = v.getOid().toString().substring(oid.length()+1);
        String[] indexOids = indexStr.split("\\.");
        if(indexOids.length == 3){
            // Only a three-part index is accepted; any other shape returns 0, so callers cannot
            // tell that case from a real port numbered 0.
            return Integer.valueOf(indexOids[1]);
        }
        return 0;
    }

    // 取OID最后一段作为本地端口号，否则返回0
    private static int getLLDPLocalTablePort(VariableBinding v){
        // A dotted OID always contains a dot, so in practice the last arc is parsed. For example,
        // "...7.1.3.12" gives port 12.
        String oid = v.getOid().toString();
        int lastIndex = oid.lastIndexOf(".");
        if(lastIndex >= 0){
            return Integer.valueOf(oid.substring(lastIndex + 1));
        }
        return 0;
    }

    public List<PrirarixIfPoeTable> loadPrirarixIfPoeTable(SnmpSession session){
        List<PrirarixIfPoeTable> rs = new ArrayList<>();
        // Walks four vendor PoE columns: index, max power, consumed power and a flag column.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
            new String[]{"1.3.6.1.4.1.4881.1.1.10.2.110.1.1.1.1", "1.3.6.1.4.1.4881.1.1.10.2.110.1.1.1.5", "1.3.6.1.4.1.4881.1.1.10.2.110.1.1.1.7", "1.3.6.1.4.1.4881.1.1.10.2.110.1.1.1.8"},
                true);

        ls.forEach(x -> {
            PrirarixIfPoeTable vo = new PrirarixIfPoeTable();
            // The flag is true only when the value's text is exactly "1". Every other value gives
            // false.
            vo.setIfIsHPoe("1".equals(x.get("1.3.6.1.4.1.4881.1.1.10.2.110.1.1.1.8").getVariable().toString()));
            // Power values are stored as the variable's raw text, not converted to numbers or
            // units.
            vo.setIfPoeConsumingPwr(x.get("1.3.6.1.4.1.4881.1.1.10.2.110.1.1.1.7").getVariable().toString());
            vo.setIfPoeIndex(x.get("1.3.6.1.4.1.4881.1.1.10.2.110.1.1.1.1").getVariable().toInt());
            vo.setIfPoeMaxPwr(x.get("1.3.6.1.4.1.4881.1.1.10.2.110.1.1.1.5").getVariable().toString());
            rs.add(vo);
        });
        return rs;
    }

    public List<PethPsePortTable> loadPethPsePortTable(SnmpSession session){
        // Walks the PSE port admin-enable column. Its row index is the group index followed by the
        // port index.
        List<Map<String, VariableBinding>> ls = session.getListByOids(
            new String[]{"1.3.6.1.2.1.105.1.1.1.3"},
            true);

        List<PethPsePortTable> rs = new ArrayList<>();
        ls.forEach(x -> {
            VariableBinding var = x.get("1.3.6.1.2.1.105.1.1.1.3");
            PethPsePortTable vo = new PethPsePortTable();
            String o = var.getOid().toString();
            String[] key = o.split("\\.");
            // The last two OID arcs give the group and port. For example, "...1.1.1.3.1.5" gives
            // group 1, port 5.
            int groupIndex = Integer.valueOf(key[key.length - 2]);
            int portIndex = Integer.valueOf(key[key.length - 1]);
            vo.setPethPsePortGroupIndex(groupIndex);
            vo.setPethPseIndex(portIndex);
            // The admin-enable code is mapped to its enum name and used directly, with no
            // empty-string fallback.
            vo.setPethPsePortAdminEnable(PoePortStatus.getEnum(var.getVariable().toInt()).toString());
            rs.add(vo);
        });
        return rs;
    }

    public static void main(String[] args) {
        // Manual run that opens a session, prints the dot1d FDB rows as JSON, and closes the
        // session.
        SnmpSession session = SnmpUtils.getSession("172.29.12.30","community");

        System.out.println(JSON.toJSON(getDot1dTpFdbTable(session)));

        session.close();
    }
}
