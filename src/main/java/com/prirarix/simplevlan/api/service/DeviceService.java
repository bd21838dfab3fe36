/*
 * Spring service behind the device and topology screens. It clears or removes collected device
 * data, starts discovery on a background thread from a stored seed IP, and adds single devices as
 * topology nodes. It also lists nodes and free physical interfaces, tests telnet/SSH templates,
 * reads running configs, reports scan progress, builds the device-tree view, and exports an XLS
 * sheet. The static flags DiscoverValueObj.isScanning and TopoScanValueObj.isTopoScaning gate
 * clearing and starting a scan. The seed IP lives in one SysCfgParameter row with code SEED_IP,
 * replaced by delete-then-save. addDevice, removeDevice, removeLink and setDeviceCore end by
 * calling topoScanService.createDeviceTree.
 */
package com.prirarix.simplevlan.api.service;

import com.prirarix.simplevlan.api.AllStaticCodeMsgs;
import com.prirarix.simplevlan.api.dto.device.in.AddDeviceIn;
import com.prirarix.simplevlan.api.dto.device.in.DeviceInterfaceIn;
import com.prirarix.simplevlan.api.dto.device.in.DiscoverIn;
import com.prirarix.simplevlan.api.dto.device.in.RemoveDeviceIn;
import com.prirarix.simplevlan.api.dto.device.out.DeviceBaseInfoOut;
import com.prirarix.simplevlan.api.dto.device.out.DeviceCountInfo;
import com.prirarix.simplevlan.api.dto.device.out.DeviceInterfaceOut;
import com.prirarix.simplevlan.api.dto.device.out.DeviceTopoScanLogOut;
import com.prirarix.simplevlan.api.dto.device.out.DeviceTopoScanProcessOut;
import com.prirarix.simplevlan.api.dto.device.out.DeviceTreeInfoOut;
import com.prirarix.simplevlan.api.dto.topo.in.QueryDeviceNodeIn;
import com.prirarix.simplevlan.api.dto.topo.in.RemoveLinkIn;
import com.prirarix.simplevlan.api.dto.topo.out.TopoNodeOut;
import com.prirarix.simplevlan.api.service.discover.DeviceDiscoverService;
import com.prirarix.simplevlan.api.service.discover.DiscoverValueObj;
import com.prirarix.simplevlan.api.service.discover.DiscoverHandlerThread;
import com.prirarix.simplevlan.api.service.discover.DiscoverThread;
import com.prirarix.simplevlan.api.service.toposcan.TopoScanService;
import com.prirarix.simplevlan.api.service.toposcan.TopoScanValueObj;
import com.prirarix.simplevlan.api.subnotify.DeviceTopoInfoService;
import com.prirarix.simplevlan.framework.GlobalStaticValue;
import com.prirarix.simplevlan.framework.dto.BaseOut;
import com.prirarix.simplevlan.framework.exception.BSSException;
import com.prirarix.simplevlan.framework.exception.CodeMsg;
import com.prirarix.simplevlan.jpa.DeviceArpTableRepository;
import com.prirarix.simplevlan.jpa.DeviceBaseInfoRepository;
import com.prirarix.simplevlan.jpa.DeviceCfgBackupRepository;
import com.prirarix.simplevlan.jpa.DeviceDiscoverTestInfoRepository;
import com.prirarix.simplevlan.jpa.DeviceFdbTableRepository;
import com.prirarix.simplevlan.jpa.DeviceInterfaceRepository;
import com.prirarix.simplevlan.jpa.DeviceInterfaceVlanInfoRepository;
import com.prirarix.simplevlan.jpa.DeviceIpAddressRepository;
import com.prirarix.simplevlan.jpa.DeviceLldpLocPortTableRepository;
import com.prirarix.simplevlan.jpa.DeviceLldpLocalSystemDataRepository;
import com.prirarix.simplevlan.jpa.DeviceLldpRemTableRepository;
import com.prirarix.simplevlan.jpa.DevicePingGatewayTimeInfoRepository;
import com.prirarix.simplevlan.jpa.DeviceRouteTableRepository;
import com.prirarix.simplevlan.jpa.DeviceSubnetInfoRepository;
import com.prirarix.simplevlan.jpa.DeviceTopoLinkRepository;
import com.prirarix.simplevlan.jpa.DeviceTopoNodeRepository;
import com.prirarix.simplevlan.jpa.DeviceTopoScanLogRepository;
import com.prirarix.simplevlan.jpa.DeviceTreeRelaRepository;
import com.prirarix.simplevlan.jpa.SysCfgParameterRepository;
import com.prirarix.simplevlan.jpa.SysCfgSnmpTmplRepository;
import com.prirarix.simplevlan.jpa.SysCfgTelnetTmplRepository;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceIpAddress;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoLink;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoNode;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoScanLog;
import com.prirarix.simplevlan.jpa.bean.DeviceTreeRela;
import com.prirarix.simplevlan.jpa.bean.SysCfgParameter;
import com.prirarix.simplevlan.jpa.bean.SysCfgSnmpTmpl;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;
import com.prirarix.simplevlan.utils.DeviceUtils;
import com.prirarix.simplevlan.utils.NetUtils;
import com.prirarix.simplevlan.utils.snmp.SnmpSession;
import com.prirarix.simplevlan.utils.snmp.SnmpUtils;
import com.prirarix.simplevlan.utils.telnet.TelnetSshClientBase;
import com.prirarix.simplevlan.utils.telnet.TelnetSshCmd;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The class-level javax Transactional puts every public method in a transaction; BSSException is
 * thrown from methods without a throws clause, so it is unchecked and rolls back writes already
 * made in the same call.
 */
@Service
@Transactional
public class DeviceService {

    /**
     * Used to call createDeviceTree after nodes, links or the core flag change.
     */
    @Autowired
    TopoScanService topoScanService;

    @Autowired
    SysCfgParameterRepository sysCfgParameterRepository;

    @Autowired
    DeviceIpAddressRepository deviceIpAddressRepository;

    @Autowired
    DeviceRouteTableRepository deviceRouteTableRepository;

    @Autowired
    DeviceArpTableRepository deviceArpTableRepository;

    @Autowired
    DeviceFdbTableRepository deviceFdbTableRepository;

    @Autowired
    DeviceLldpLocalSystemDataRepository deviceLldpLocalSystemDataRepository;

    @Autowired
    DeviceLldpLocPortTableRepository deviceLldpLocPortTableRepository;

    @Autowired
    DeviceLldpRemTableRepository deviceLldpRemTableRepository;

    /**
     * Passed with deviceTopoScanLogService into DiscoverThread and DiscoverValueObj.init; this
     * class does not call them itself.
     */
    @Autowired
    DeviceDiscoverService deviceDiscoverService;

    @Autowired
    DeviceTopoNodeRepository deviceTopoNodeRepository;

    @Autowired
    DeviceTopoLinkRepository deviceTopoLinkRepository;

    @Autowired
    DeviceBaseInfoRepository deviceBaseInfoRepository;

    @Autowired
    DeviceTreeRelaRepository deviceTreeRelaRepository;

    @Autowired
    DeviceInterfaceRepository deviceInterfaceRepository;

    @Autowired
    DeviceTopoScanLogRepository deviceTopoScanLogRepository;

    @Autowired
    DeviceInterfaceVlanInfoRepository deviceInterfaceVlanInfoRepository;

    @Autowired
    DeviceDiscoverTestInfoRepository deviceDiscoverTestInfoRepository;

    @Autowired
    DevicePingGatewayTimeInfoRepository devicePingGatewayTimeInfoRepository;

    @Autowired
    DeviceSubnetInfoRepository deviceSubnetInfoRepository;

    /**
     * Telnet/SSH login templates tried by checkTelnet and used by readRealTimeCfg.
     */
    @Autowired
    SysCfgTelnetTmplRepository sysCfgTelnetTmplRepository;

    @Autowired
    DeviceTopoScanLogService deviceTopoScanLogService;

    /**
     * SNMP templates whose read communities are tried in checkIpSnmpReachAble.
     */
    @Autowired
    SysCfgSnmpTmplRepository sysCfgSnmpTmplRepository;

    @Autowired
    DeviceCfgBackupRepository deviceCfgBackupRepository;

    /**
     * Only used for the native SQL search in queryDeviceNode.
     */
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Told the ids of devices added or deleted so it can act on them.
     */
    @Autowired
    DeviceTopoInfoService deviceTopoInfoService;

    /** 设备清理 */
    @ApiOperation(value = "设备发现")
    @PostMapping(value = "/deleteAll")
    public void deleteAll() {
        // Refuses to clear while discovery or topology scanning is running, so a scan in progress
        // does not have its data wiped mid-run.
        if (DiscoverValueObj.isScanning() || TopoScanValueObj.isTopoScaning()) {
            throw new BSSException(AllStaticCodeMsgs.DEVICE_DISCOVER_SCANNING_NOT_DELETE);
        }
        // Empties every device, topology, tree, scan-log and config-backup table with no
        // per-device filter; the seed IP and the SNMP/telnet templates are kept.
        this.deviceArpTableRepository.deleteAll();
        this.deviceFdbTableRepository.deleteAll();
        this.deviceLldpLocalSystemDataRepository.deleteAll();
        this.deviceLldpLocPortTableRepository.deleteAll();
        this.deviceLldpRemTableRepository.deleteAll();
        this.deviceRouteTableRepository.deleteAll();
        this.deviceInterfaceRepository.deleteAll();
        this.deviceIpAddressRepository.deleteAll();
        this.deviceBaseInfoRepository.deleteAll();
        this.deviceInterfaceVlanInfoRepository.deleteAll();
        this.deviceDiscoverTestInfoRepository.deleteAll();
        this.devicePingGatewayTimeInfoRepository.deleteAll();
        this.deviceSubnetInfoRepository.deleteAll();
        this.deviceTopoLinkRepository.deleteAll();
        this.deviceTopoNodeRepository.deleteAll();
        this.deviceTreeRelaRepository.deleteAll();
        this.deviceTopoScanLogRepository.deleteAll();
        this.deviceCfgBackupRepository.deleteAll();
    }

    /** 设备发现 */
    public BaseOut discover(DiscoverIn in) {
        // 设置种子ip
        if (in.getIp() != null && NetUtils.ipV4Validator(in.getIp())) {
            // Only a non-null ip that passes the IPv4 check replaces the stored seed; otherwise
            // the previously saved seed is used below. Deleting by code first keeps a single
            // SEED_IP row.
            this.sysCfgParameterRepository.deleteByCode(GlobalStaticValue.SEED_IP);
            SysCfgParameter p = new SysCfgParameter();
            p.setCode(GlobalStaticValue.SEED_IP);
            p.setNote("种子ip");
            p.setType("String");
            p.setValue(in.getIp());
            this.sysCfgParameterRepository.save(p);
        }

        // Only one discovery or topology scan may run at a time.
        if (DiscoverValueObj.isScanning() || TopoScanValueObj.isTopoScaning()) {
            throw new BSSException(AllStaticCodeMsgs.DEVICE_DISCOVER_SCANNING);
        }
        // 获取种子ip是否存在
        SysCfgParameter seedIp = this.sysCfgParameterRepository.getTop1ByCode(GlobalStaticValue.SEED_IP);
        // The seed may come from this call or from checkIpSnmpReachAble; without one there is
        // nothing to start from.
        if (seedIp == null) {
            throw new BSSException(AllStaticCodeMsgs.SEED_IP_NO_SET);
        }
        // Guards against a stored seed that was saved invalid by other means.
        if (!NetUtils.ipV4Validator(seedIp.getValue())) {
            throw new BSSException(AllStaticCodeMsgs.SEED_IP_NO_VALID);
        }
        // 清理之前的扫描日志
        this.deviceTopoScanLogRepository.deleteAll();
        // 开始设备发现、数据采集
        DiscoverThread thread = new DiscoverThread(this.deviceDiscoverService, this.deviceTopoScanLogService,
                seedIp.getValue(), in.getAutoSetSnmp());
        // Discovery runs asynchronously, so success here only means the thread started; callers
        // follow progress through deviceTopoScanLog.
        thread.start();
        return new BaseOut().setDefaultSuccess();
    }

    @Transactional
    public TopoNodeOut addDevice(@RequestBody AddDeviceIn in) {
        // An IP already recorded as any address of any device is rejected, so the same box is not
        // added twice through a secondary address.
        List<DeviceIpAddress> ips = this.deviceIpAddressRepository.findByIp(in.getIp());
        if (ips.size() > 0) {
            throw new BSSException(AllStaticCodeMsgs.IP_EXIT_DEVICE);
        }
        // Without a running discovery the shared DiscoverValueObj context is initialised here;
        // during a scan the running context is reused.
        if (!DiscoverValueObj.isScanning()) {
            // 初始化设备发现上下文
            DiscoverValueObj.init(this.deviceDiscoverService, this.deviceTopoScanLogService);
        }
        // addOneDevice is called directly, not started as a thread, so the device is collected
        // before the node is built and IOException surfaces here.
        DiscoverHandlerThread discoverHandlerThread = new DiscoverHandlerThread(in.getIp());
        try {
            DeviceBaseInfo device = discoverHandlerThread.addOneDevice();
            // The new node is placed at the caller's x/y, marked available and labelled with the
            // collected device name.
            DeviceTopoNode node = new DeviceTopoNode();
            node.setAvailable(true);
            node.setDeviceId(device.getId());
            node.setIp(device.getIp());
            node.setLabel(device.getName());
            node.setX(in.getX());
            node.setY(in.getY());
            this.deviceTopoNodeRepository.save(node);
            // The response is the node's properties with the device info nested inside.
            TopoNodeOut out = new TopoNodeOut();
            BeanUtils.copyProperties(node, out);
            DeviceBaseInfoOut dbio = new DeviceBaseInfoOut();
            BeanUtils.copyProperties(device, dbio);
            out.setDevice(dbio);
            // Runs only after the node is saved, so the new node is already stored when the tree
            // is rebuilt and the device id is reported.
            this.topoScanService.createDeviceTree();
            this.deviceTopoInfoService.addDevice(new Long[] {device.getId()});
            return out;
        } catch (IOException e) {
            // Collection I/O failures become a BSSException carrying the exception message.
            throw new BSSException(new CodeMsg(e.getMessage()));
        }
    }

    public void removeDevice(@RequestBody RemoveDeviceIn in) {
        // Ids of deleted devices are gathered so deviceTopoInfoService is notified once after the
        // loop.
        List<Long> deviceIds = new ArrayList<>();
        for (Long nodeId : in.getNodeIds()) {
            DeviceTopoNode node = this.deviceTopoNodeRepository.findOne(nodeId);
            if (node == null) {
                // Throws on the first unknown node id; with the class transaction, deletions made
                // for earlier ids in the list are rolled back.
                throw new BSSException(AllStaticCodeMsgs.TOPO_NODE_NOT_FIND);
            }
            // Nodes with no device (deviceId null or 0) skip device cleanup and only lose their
            // links and the node row.
            if (node.getDeviceId() != null && node.getDeviceId() != 0) {
                DeviceBaseInfo device = this.deviceBaseInfoRepository.getById(node.getDeviceId());
                if (device == null) {
                    throw new BSSException(AllStaticCodeMsgs.DEVICE_NOT_FIND);
                }
                deviceIds.add(device.getId());
                // Removes the device row and its addresses, interfaces, route, ARP, FDB and LLDP
                // data by device id.
                this.deviceBaseInfoRepository.delete(device.getId());
                this.deviceIpAddressRepository.deleteByDeviceId(device.getId());
                this.deviceInterfaceRepository.deleteByDeviceId(device.getId());
                this.deviceRouteTableRepository.deleteByDeviceId(device.getId());
                this.deviceArpTableRepository.deleteByDeviceId(device.getId());
                this.deviceFdbTableRepository.deleteByDeviceId(device.getId());
                this.deviceLldpLocalSystemDataRepository.deleteByDeviceId(device.getId());
                this.deviceLldpLocPortTableRepository.deleteByDeviceId(device.getId());
                this.deviceLldpRemTableRepository.deleteByDeviceId(device.getId());
            }
            // 删除设备连接
            this.deviceTopoLinkRepository.deleteByDstTopoNodeId(node.getId());
            // Links are removed from both ends, incoming and outgoing, before the node so none
            // point at a deleted node.
            this.deviceTopoLinkRepository.deleteBySrcTopoNodeId(node.getId());
            this.deviceTopoNodeRepository.delete(node.getId());
        }
        // Only ids of nodes that had a device are reported; the array is empty when none did.
        this.deviceTopoInfoService.deleteDevice(deviceIds.toArray(new Long[0]));
        this.topoScanService.createDeviceTree();
    }

    /**
     * 删除连接
     */
    @Transactional
    public void removeLink(@RequestBody RemoveLinkIn in) {
        // A null list is a no-op and skips the tree rebuild.
        if (in.getLinkIds() == null) {
            return;
        }
        for (Long linkId : in.getLinkIds()) {
            DeviceTopoLink link = this.deviceTopoLinkRepository.findOne(linkId);
            // An unknown link id aborts the call, rolling back links already deleted in this loop.
            if (link == null) {
                throw new BSSException(AllStaticCodeMsgs.TOPO_LINK_NOT_FIND);
            }
            this.deviceTopoLinkRepository.delete(link);
        }
        this.topoScanService.createDeviceTree();
    }

    public List<TopoNodeOut> queryDeviceNode(@RequestBody QueryDeviceNodeIn in) {
        // The inner join on device_id means nodes without a device never match; GROUP BY node.id
        // folds several matching IPs into one row per node.
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ");
        sql.append("\tnode.* ");
        sql.append("FROM ");
        sql.append("\tdevice_topo_node node, ");
        sql.append("\tdevice_ip_address ip ");
        sql.append("WHERE ");
        sql.append("\tnode.device_id = ip.device_id ");
        sql.append("AND ( ");
        sql.append("\tnode.label LIKE ? ");
        sql.append("\tOR ip.ip LIKE ? ");
        sql.append(") ");
        sql.append("GROUP BY ");
        sql.append("\tnode.id ");
        // The keyword is wrapped for a substring match, e.g. "sw" becomes "%sw%", and the caller's
        // input object is modified. A null keyword stays null, and LIKE NULL matches no row, so
        // the result is empty.
        if (in.getKeyWord() != null) {
            in.setKeyWord(new StringBuilder("%").append(in.getKeyWord()).append("%").toString());
        }
        // Both placeholders get the same keyword, bound as parameters; BeanPropertyRowMapper maps
        // snake_case columns to TopoNodeOut properties by name.
        List<TopoNodeOut> links = this.jdbcTemplate.query(sql.toString(),
                new Object[] {in.getKeyWord(), in.getKeyWord()}, new BeanPropertyRowMapper(TopoNodeOut.class));
        return links;
    }

    public List<DeviceInterfaceOut> deviceInterface(DeviceInterfaceIn in) {
        List<DeviceInterfaceOut> rs = new ArrayList<>();
        List<DeviceInterface> ifs = new ArrayList<>();
        ifs.addAll(this.deviceInterfaceRepository.findByDeviceId(in.getDeviceId()));
        List<DeviceInterface> delelteifs = new ArrayList<>();
        // Non-physical interfaces are collected first and removed afterwards, since removing while
        // iterating the list would fail.
        ifs.forEach(x -> {
            if (!DeviceUtils.isIfPhy(x.getIfType())) {
                delelteifs.add(x);
            }
        });
        ifs.removeAll(delelteifs);
        // 过滤掉该设备已有连接的接口
        if (in.getLinkLimit()) {
            // With the link filter on, the device must have a topology node.
            DeviceTopoNode node = this.deviceTopoNodeRepository.getTop1ByDeviceId(in.getDeviceId());
            if (node == null) {
                throw new BSSException(AllStaticCodeMsgs.TOPO_NODE_NOT_FIND);
            }
            List<DeviceTopoLink> links = new ArrayList<>();
            links.addAll(this.deviceTopoLinkRepository.findByDstTopoNodeId(node.getId()));
            links.addAll(this.deviceTopoLinkRepository.findBySrcTopoNodeId(node.getId()));
            Set<Integer> ifIndexs = new HashSet<>();
            // For each link touching this node, the interface index on this node's end is taken.
            // Example: link src node 5 ifIndex 3 to dst node 7 ifIndex 9 excludes ifIndex 3 when
            // querying node 5 and ifIndex 9 for node 7.
            for (DeviceTopoLink link : links) {
                if (link.getSrcTopoNodeId().equals(node.getId())) {
                    ifIndexs.add(link.getSrcIfIndex());
                } else if (link.getDstTopoNodeId().equals(node.getId())) {
                    ifIndexs.add(link.getDstIfIndex());
                }
            }
            List<DeviceInterface> deleteIfs = new ArrayList<>();
            ifs.forEach(x -> {
                if (ifIndexs.contains(x.getIfIndex())) {
                    deleteIfs.add(x);
                }
            });
            // What remains are physical interfaces with no existing link, offered for new
            // connections.
            ifs.removeAll(deleteIfs);
        }
        ifs.forEach(x -> {
            DeviceInterfaceOut o = new DeviceInterfaceOut();
            BeanUtils.copyProperties(x, o);
            rs.add(o);
        });
        return rs;
    }

    public Boolean testTelnet(Long deviceId) {
        DeviceBaseInfo device = this.deviceBaseInfoRepository.findOne(deviceId);
        if (device == null) {
            throw new BSSException(AllStaticCodeMsgs.DEVICE_NOT_FIND);
        }
        // All templates are loaded and keyed by id for checkTelnet.
        List<SysCfgTelnetTmpl> telnets = this.sysCfgTelnetTmplRepository.findAll();
        Map<Long, SysCfgTelnetTmpl> telnetMap = new HashMap<>();
        telnets.forEach(x -> telnetMap.put(x.getId(), x));
        this.checkTelnet(device, telnetMap);
        // If the device already had a template id, checkTelnet tries nothing and this returns the
        // stored flag unchanged.
        return device.getTelnetConnective();
    }

    public void checkTelnet(DeviceBaseInfo device, Map<Long, SysCfgTelnetTmpl> idTelnetMap) {
        // Templates are tried in HashMap iteration order, which is unspecified, until one logs in.
        idTelnetMap.forEach((k, v) -> {
            // Returning from the lambda acts as continue: once a template id is set, before the
            // call or by an earlier success, remaining entries are skipped.
            if (device.getTelnetTmplId() != null) {
                return;
            }
            TelnetSshClientBase client = null;
            try {
                // The protocol string is chosen by the template's isSsh flag; vendor selects the
                // client implementation.
                client = TelnetSshClientBase.getInstance(device.getVendor(), device.getIp(),
                        v.getIsSsh() ? "ssh" : "telnet", v.getUserName(), v.getPassword(), v.getSuperPassword());
                if (client.isLoginSucess()) {
                    device.setTelnetConnective(true);
                    device.setTelnetTmplId(v.getId());
                }
            } catch (Exception e) {
                // A failing template is logged and the next one is tried.
                e.printStackTrace();
            } finally {
                if (client != null) {
                    // The session is closed whether login worked or not.
                    client.disconnect();
                }
            }
        });
        // save is only called on this path, when no template logged in, recording the device as
        // not telnet-reachable.
        if (device.getTelnetTmplId() == null) {
            device.setTelnetConnective(false);
            this.deviceBaseInfoRepository.save(device);
        }
    }

    public String readRealTimeCfg(Long deviceId) {
        DeviceBaseInfo device = this.deviceBaseInfoRepository.findOne(deviceId);
        if (device == null) {
            throw new BSSException(AllStaticCodeMsgs.DEVICE_NOT_FIND);
        }
        // A template id exists only after checkTelnet found a working one.
        if (device.getTelnetTmplId() == null) {
            throw new BSSException(AllStaticCodeMsgs.DEVICE_TELNET_NOT_FIND);
        }
        SysCfgTelnetTmpl telnet = this.sysCfgTelnetTmplRepository.findOne(device.getTelnetTmplId());
        // The template may have been deleted after it was assigned.
        if (telnet == null) {
            throw new BSSException(AllStaticCodeMsgs.DEVICE_TELNET_NOT_FIND);
        }
        return this.readDeviceCfg(device, telnet);
    }

    public String readDeviceCfg(DeviceBaseInfo device, SysCfgTelnetTmpl telnet) {
        // Returns the config text on success and a Chinese message otherwise, so callers get a
        // String in both cases and must tell them apart by content.
        String cfg = "";
        TelnetSshClientBase client = null;
        try {
            client = TelnetSshClientBase.getInstance(device.getVendor(), device.getIp(),
                    telnet.getIsSsh() ? "ssh" : "telnet", telnet.getUserName(), telnet.getPassword(),
                    telnet.getSuperPassword());
            if (client.isLoginSucess()) {
                TelnetSshCmd cmd = new TelnetSshCmd();
                // Huawei and H3C devices use "display cur"; every other vendor gets "show run".
                switch (device.getVendor()) {
                    case "huawei":
                    case "h3c":
                        cmd.setCmd("display cur");
                        break;
                    default:
                        cmd.setCmd("show run");
                        break;
                }
                client.executeCmd(cmd, true);
                if (cmd.isSuccess()) {
                    // Returning from inside try still runs the finally block, so the client is
                    // disconnected.
                    return cmd.getResult();
                } else {
                    cfg = "telnet读取配置出错，请检查通信模板";
                }
            } else {
                // Login failure is reported as text rather than an exception.
                cfg = "读取失败(可能是网络波动或者是设备当前连接数已满)";
            }
        } catch (Exception e) {
            cfg = "telnet/ssh 连接错误，请检查网络/telnet通信是否正常！";
            // Any exception, including from client creation, becomes the connection-error text.
            e.printStackTrace();
        } finally {
            if (client != null) {
                client.disconnect();
            }
        }

        return cfg;
    }

    /** 设备扫描进度 */
    public DeviceTopoScanProcessOut deviceTopoScanLog(Long lastId) {
        DeviceTopoScanProcessOut result = new DeviceTopoScanProcessOut();
        // 设备扫描进度
        DeviceTopoScanLog lastDeviceLog = this.deviceTopoScanLogRepository.findTop1ByLogTypeOrderByIdDesc(1);
        // Counts come from the static discovery context, live from the running scan rather than
        // from the database.
        result.setFoundDeviceNum(DiscoverValueObj.getScanedDeviceNum());
        result
                .setWaitScanIpNum(DiscoverValueObj.getWaitSnmpTestIpNum() + DiscoverValueObj.getDiscovingThreadCount());
        if (lastDeviceLog != null) {
            result.setDeviceScanProcess(lastDeviceLog.getProcess().intValue());
            // Topology progress defaults to 0 once device scanning has logged, and is overwritten
            // below if a topology log exists.
            result.setTopoScanProcess(0);
        }

        // 拓扑扫描进度
        DeviceTopoScanLog lastTopoLog = this.deviceTopoScanLogRepository.findTop1ByLogTypeOrderByIdDesc(2);
        if (lastTopoLog != null) {
            result.setTopoScanProcess(lastTopoLog.getProcess().intValue());
        }

        // Incremental polling: the client passes the last log id it has and gets only newer ones,
        // e.g. lastId 40 returns ids 41 and up.
        List<DeviceTopoScanLog> logs = this.deviceTopoScanLogRepository.findByIdGreaterThan(lastId);
        logs.forEach(x -> {
            DeviceTopoScanLogOut logo = new DeviceTopoScanLogOut();
            BeanUtils.copyProperties(x, logo);
            result.getLogs().add(logo);
        });

        return result;
    }

    public boolean checkIpSnmpReachAble(String ip) {
        if (!NetUtils.ipV4Validator(ip)) {
            // Malformed addresses are rejected before any SNMP traffic.
            throw new BSSException(AllStaticCodeMsgs.IP_NO_VALID);
        }
        List<SysCfgSnmpTmpl> snmps = this.sysCfgSnmpTmplRepository.findAll();
        boolean flag = false;
        // Each template's read community is tried in turn, stopping at the first that returns a
        // non-empty device OID; with no templates the result is false.
        for (SysCfgSnmpTmpl x : snmps) {
            SnmpSession session = SnmpUtils.getSession(ip, x.getReadCommunity());
            String oid = SnmpUtils.getDeviceOid(session);
            // The session is closed before the OID is checked so every attempt releases it.
            session.close();
            if (!StringUtils.isEmpty(oid)) {
                flag = true;
                break;
            }
        }
        // A reachable IP becomes the new seed for discover, replacing any previous one.
        if (flag) {
            // 设置种子ip
            SysCfgParameter p = new SysCfgParameter();
            p.setCode(GlobalStaticValue.SEED_IP);
            p.setNote("种子ip");
            p.setType("String");
            p.setValue(ip);
            this.sysCfgParameterRepository.deleteByCode(GlobalStaticValue.SEED_IP);
            this.sysCfgParameterRepository.save(p);
        }
        return flag;
    }

    /** 根据拓扑查询设备树 */
    public List<DeviceTreeInfoOut> queryDeviceTree() {
        List<DeviceTreeInfoOut> rs = new ArrayList<>();
        // 查询所有的设备基本信息
        List<DeviceBaseInfo> allDevice = this.deviceBaseInfoRepository.findAll();
        List<DeviceTreeRela> allDeviceTree = this.deviceTreeRelaRepository.findAll();
        Map<Long, DeviceBaseInfo> idDeviceMap = new HashMap<>();
        // The id map avoids a query per tree row.
        allDevice.forEach(x -> idDeviceMap.put(x.getId(), x));
        // One entry is produced per tree relation; device info is attached only when the
        // relation's deviceId matches an existing device, otherwise it stays unset.
        allDeviceTree.forEach(x -> {
            DeviceTreeInfoOut o = new DeviceTreeInfoOut();
            BeanUtils.copyProperties(x, o);
            DeviceBaseInfo device = idDeviceMap.get(x.getDeviceId());
            if (device != null) {
                DeviceBaseInfoOut dout = new DeviceBaseInfoOut();
                BeanUtils.copyProperties(device, dout);
                o.setDeviceBaseInfo(dout);
            }
            rs.add(o);
        });
        return rs;
    }

    /** 获取设备统计信息 */
    public DeviceCountInfo getDeviceCountInfo() {
        DeviceCountInfo out = new DeviceCountInfo();
        List<DeviceBaseInfo> ds = this.deviceBaseInfoRepository.findAll();
        int telnetcount = 0;
        for (DeviceBaseInfo x : ds) {
            // Counts devices with an assigned telnet template, regardless of the telnetConnective
            // flag.
            if (x.getTelnetTmplId() != null) {
                telnetcount++;
            }
        }
        out.setDeviceCount(ds.size());
        out.setTelnetAbleCount(telnetcount);
        return out;
    }

    public void exportAllDeviceNew(HttpServletResponse httpServletResponse) throws IOException {
        OutputStream out = httpServletResponse.getOutputStream();
        // The header is set before anything is written, so it reaches the client ahead of the file
        // body.
        httpServletResponse.setHeader("content-disposition", "attachment;filename=deviceInfoForExportNew.xls");
        List<DeviceBaseInfo> allDevice = this.deviceBaseInfoRepository.findAll();
        List<DeviceIpAddress> allIps = this.deviceIpAddressRepository.findAll();

        HSSFWorkbook workbook = null;
        InputStream in = null;
        try {
            in = this.getClass().getClassLoader().getResourceAsStream("deviceInfoForExportNew.xls");
            workbook = new HSSFWorkbook(in);
            HSSFCellStyle cellStyle = workbook.createCellStyle();
            cellStyle.setWrapText(true);
            HSSFSheet sheet = workbook.getSheetAt(0);
            for (int i = 0; i < allDevice.size(); i++) {
                // Data starts at row index 2, below two template rows, with a 1-based serial: the
                // first device goes to row index 2 with value 1 in column 0.
                int rowIndex = i + 2;
                DeviceBaseInfo d = allDevice.get(i);
                // Existing template rows are reused so their formatting survives; missing rows are
                // created.
                HSSFRow row = sheet.getRow(rowIndex);
                if (row == null) {
                    row = sheet.createRow(rowIndex);
                }
                row.createCell(0).setCellValue(i + 1);
                row.createCell(1).setCellValue(d.getIp());
                row.createCell(2).setCellValue(d.getName());
                row.createCell(3).setCellValue(d.getDeviceType());
                // Null means never tested (未测试), true reachable (可达), false unreachable (不可达).
                row.createCell(4).setCellValue(
                        d.getSnmpConnective() == null ? "未测试" : d.getSnmpConnective() ? "可达" : "不可达");
                row.createCell(5).setCellValue(
                        d.getTelnetConnective() == null ? "未测试" : d.getTelnetConnective() ? "可达" : "不可达");
                row.createCell(6).setCellValue(d.getVendor());

                StringBuilder ips = new StringBuilder();
                // Every address is scanned for every device, so the cost grows with devices times
                // addresses; each match adds "(ip,mask,subnet)" and a newline.
                for (DeviceIpAddress x : allIps) {
                    if (x.getDeviceId().equals(d.getId())) {
                        ips.append("(");
                        ips.append(x.getIp());
                        ips.append(",");
                        ips.append(x.getMask());
                        ips.append(",");
                        ips.append(x.getSubnetIp());
                        ips.append(")\n");
                    }
                }
                String ipsStr = ips.toString();
                // An .xls cell holds at most 32767 characters, so longer text is cut to its first
                // 32766.
                if (ipsStr.length() > 32767) {
                    ipsStr = ipsStr.substring(0, 32766);
                }
                row.createCell(7).setCellValue(ipsStr);
            }

            workbook.write(out);

        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and rethrown so the caller sees the failure.
            throw e;
        } finally {
            // The workbook and template stream are closed here; the response stream is left to the
            // container.
            if (workbook != null) {
                workbook.close();
            }

            if (in != null) {
                in.close();
            }
        }
    }

    public void setDeviceCore(Long deviceId) throws IOException {
        // Every device currently flagged core is cleared before the new one is set, keeping a
        // single core device.
        List<DeviceBaseInfo> cores = this.deviceBaseInfoRepository.getByIsCore(true);
        cores.forEach(x -> {
            x.setIsCore(false);
        });
        this.deviceBaseInfoRepository.save(cores);
        DeviceBaseInfo core = this.deviceBaseInfoRepository.getById(deviceId);
        if (core == null) {
            // An unknown id throws after the clearing above; the class transaction rolls that
            // clearing back.
            throw new BSSException(AllStaticCodeMsgs.DEVICE_NOT_FIND);
        }
        core.setIsCore(true);
        this.deviceBaseInfoRepository.save(core);
        // Runs after the new core is saved, so the flag change is stored before the tree is
        // rebuilt.
        this.topoScanService.createDeviceTree();
    }
}
