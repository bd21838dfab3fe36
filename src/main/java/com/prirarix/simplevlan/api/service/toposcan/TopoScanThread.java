/*
 * Runs one full network topology scan on its own thread and saves the result. It first fills the
 * static global state in TopoScanValueObj, then derives subnets and their gateways, and has
 * devices ping their gateways so their ARP and MAC tables hold fresh entries. Next it collects
 * each device's topology data in parallel and turns it into links through TopoCalculateHandler.
 * Devices around an interface with several peers ping each other, and the scan and link
 * calculation are repeated for them. Every step reads what the step before it left in that shared
 * state, so the order in scan must be kept.
 */
package com.prirarix.simplevlan.api.service.toposcan;

import com.prirarix.simplevlan.api.service.DeviceTopoScanLogService;
import com.prirarix.simplevlan.api.service.discover.DeviceDiscoverService;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceRouteTable;
import com.prirarix.simplevlan.jpa.bean.DeviceSubnetInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoLink;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoNode;
import com.prirarix.simplevlan.utils.NEUtils;
import com.prirarix.simplevlan.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/**
 * Meant to be started once per scan. All devices, links and subnets it reads or writes live in
 * static fields of TopoScanValueObj rather than in this object.
 */
public class TopoScanThread extends Thread {

    private Log logger = LogFactory.getLog(getClass());

    private DeviceDiscoverService service;
    private TopoScanService tsService;
    private DeviceTopoScanLogService deviceTopoScanLogService;

    public TopoScanThread(DeviceDiscoverService service, TopoScanService tsService, DeviceTopoScanLogService deviceTopoScanLogService) {
        this.service = service;
        this.tsService = tsService;
        this.deviceTopoScanLogService = deviceTopoScanLogService;
    }

    @Override
    public void run() {
        try {
            scan();
        } finally {
            TopoScanValueObj.topoScaning = false;
        }
        deviceTopoScanLogService.saveLogDeviceTopoScan("topo扫描完成", 100);
        logger.info("topo扫描任务结束");
        tsService.allDeviceBackup();
        tsService.collectAllDeviceVlanInfo();
        tsService.runTopoEndTask();
    }

    /**
     * The progress numbers passed to the log service rise from 2 to 95, and run writes 100 at the
     * end. The second scan and calculation happen only when the ping among devices around dumb
     * nodes returns a non-empty set.
     */
    private void scan() {
        deviceTopoScanLogService.saveLogDeviceTopoScan("初始化topo扫描全局基础数据", 2);
        //初始化
        TopoScanValueObj.init(service, tsService);
        deviceTopoScanLogService.saveLogDeviceTopoScan("计算所有设备的子网信息", 5);
        //计算子网
        calculateSubnet();
        deviceTopoScanLogService.saveLogDeviceTopoScan("设备ping网关，保活设备arp表，mac表", 10);
        //ping网关
        pingGateWay();
        deviceTopoScanLogService.saveLogDeviceTopoScan("扫描设备topo基础信息", 20);
        //扫描每台设备的topo信息
        ScanTopoAboutInfo(new HashSet<>(TopoScanValueObj.allTopoDeviceVOs));
        deviceTopoScanLogService.saveLogDeviceTopoScan("计算链路", 40);
        //进行topo链路计算
        calculate();
        deviceTopoScanLogService.saveLogDeviceTopoScan("哑设备周围设备互ping", 50);
        //哑设备周围的设备互ping
        Set<TopoDeviceVO> aroundDevices = dumpRoundDevicePing();
        if (aroundDevices.size() > 0) {
            deviceTopoScanLogService.saveLogDeviceTopoScan("重新扫描设备topo基础信息", 70);
            ScanTopoAboutInfo(aroundDevices);
            deviceTopoScanLogService.saveLogDeviceTopoScan("重新计算topo链路", 80);
            calculate();
        }
        deviceTopoScanLogService.saveLogDeviceTopoScan("移除topo重复链路", 85);
        TopoCalculateHandler.createVirtualIfForDumps();
        TopoCalculateHandler.linkRemoval();
        deviceTopoScanLogService.saveLogDeviceTopoScan("保存topo链路", 90);
        saveTopo();
        deviceTopoScanLogService.saveLogDeviceTopoScan("创建设备层级树", 95);
        tsService.createDeviceTree();
    }

    //计算链路
    private void calculate() {

        // Link calculation runs twice in one scan, so every per-device link list and the merged
        // map are emptied first to keep results of the first pass out of the second.
        TopoScanValueObj.allMergeLink.clear();
        TopoScanValueObj.allTopoDeviceVOs.forEach(x -> {
            x.getLldpLink().clear();
            x.getThirtyLink().clear();
            x.getSubnetMacLink().clear();
            x.getMergedLink().clear();
        });

        logger.info("开始计算lldp");
        TopoCalculateHandler.createLLDPLink();
        logger.info("开始计算30网段");
        TopoCalculateHandler.createThirtyLink();
        logger.info("开始计算设备上联口");
        TopoCalculateHandler.findDeviceUpPort();
        logger.info("开始计算设备mac子网topo");
        TopoCalculateHandler.createSubnetMacLink();
        logger.info("开始合并链路");
        // The merged map is cleared again right before merging, so only mergeAllLink output ends
        // up in it.
        TopoScanValueObj.allMergeLink.clear();
        TopoCalculateHandler.mergeAllLink();
        logger.info("开始移除重复链路");
        TopoCalculateHandler.removeIndirectLink();
    }

    //ping网关
    private void pingGateWay() {

        //下发设备ping任务
        Map<Long, List<String>> allDeviceGateWayIps = tsService.getAllDeviceGateWayIps();

        TopoScanValueObj.allTopoDeviceVOs.forEach(x -> {
            // A device missing from the gateway map gets null here and is skipped when tasks are
            // submitted below.
            x.setGateWayIps(allDeviceGateWayIps.get(x.getDevice().getId()));
        });

        ExecutorService exec = Executors.newFixedThreadPool(200);
        ArrayList<Future<String>> results = new ArrayList <>();
        // A Hashtable is used because ping tasks on many pool threads write into it at the same
        // time.
        Hashtable<String, List<String>> pingFails = new Hashtable <>();
        TopoScanValueObj.allTopoDeviceVOs.forEach(x -> {

            // Devices without a telnet template are skipped, since each ping task needs the
            // template looked up from telnetTmplMap.
            if (x.getDevice().getTelnetTmplId() == null) {
                return;
            }

            if (x.getGateWayIps() != null && x.getGateWayIps().size() > 0) {
                DevicePingGatewayCall task = new DevicePingGatewayCall(x.getDevice(),
                        TopoScanValueObj.telnetTmplMap.get(x.getDevice().getTelnetTmplId()), x.getGateWayIps(), pingFails,deviceTopoScanLogService);
                results.add(exec.submit(task));
            }
        });
        //等待所有的设备完成ping
        results.forEach(x -> {
            try {
                // Futures are awaited one after another, each for up to 30 seconds. A timeout is
                // only printed: the task is not cancelled and keeps running in the pool.
                String result = x.get(30, TimeUnit.SECONDS);
                logger.info(result);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                //设备ping失败的情况
                e.printStackTrace();
            }
        });


        //ping不通的情况
        Map<String, Set<String>> pingFailMap = new HashMap <>();
        // Inverts pingFails so that each listed address maps to the set of keys it was listed
        // under. For example {A:[g1,g2], B:[g1]} becomes {g1:{A,B}, g2:{A}}.
        pingFails.forEach((k, v) -> {
            v.forEach(x -> {
                if (pingFailMap.get(x) == null) {
                    pingFailMap.put(x, new HashSet <>());
                }
                pingFailMap.get(x).add(k);
            });
        });

        // Both collections are reused by the second round, whose tasks write into pingFails again.
        // Nothing reads pingFails after that.
        pingFails.clear();
        results.clear();

        pingFailMap.forEach((k, v) -> {
            // Every device owning the address k is asked to ping back every key that listed k, so
            // the ping now runs in the other direction.
            Set <TopoDeviceVO> ds = TopoScanValueObj.ipTopoDeviceVOMap.get(k);
            if (ds == null || ds.size() == 0) {
                return;
            }

            ds.forEach(x -> {
                if (x.getDevice().getTelnetTmplId() == null) {
                    return;
                }
                List <String> ips = new ArrayList <>();
                // Each task gets its own list, so tasks never share a mutable list.
                ips.addAll(v);
                DevicePingGatewayCall task = new DevicePingGatewayCall(x.getDevice(),
                        TopoScanValueObj.telnetTmplMap.get(x.getDevice().getTelnetTmplId()), ips, pingFails,deviceTopoScanLogService);
                results.add(exec.submit(task));
            });

        });
        //等待所有的设备完成ping
        results.forEach(x -> {
            try {
                // Second-round waits allow up to 60 seconds per future.
                String result = x.get(60, TimeUnit.SECONDS);
                logger.info(result);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                //设备ping失败的情况
                e.printStackTrace();
            }
        });
        // shutdown stops new submissions and lets tasks still running finish, without waiting for
        // them.
        exec.shutdown();
    }

    //通过计算lldp等信息创建虚拟链路后更加准确找出哪些哑设备需要再进行相互ping
    private Set <TopoDeviceVO> dumpRoundDevicePing() {

        // Collects groups of devices sharing one merged interface. A group is kept only when that
        // interface links to more than one peer interface and those peers belong to at least two
        // different devices.
        List <Set <TopoDeviceVO>> dumpRoundDevices = new ArrayList <>();
        TopoScanValueObj.allMergeLink.forEach((k, v) -> {
            //一个接口连着多个接口的情况
            if (v.size() > 1) {
                Set <TopoDeviceVO> ds = new HashSet <>();
                v.forEach(x -> {
                    TopoDeviceVO d = TopoScanValueObj.idDeviceMap.get(x.getDeviceId());
                    ds.add(d);
                });
                // Several peer interfaces on the same device collapse to one entry in the set.
                // Such a case fails this test and starts no pings.
                if (ds.size() > 1) {
                    //对端涉及多台设备
                    dumpRoundDevices.add(ds);
                }
            }
        });

        //发命令
        ExecutorService exec = Executors.newFixedThreadPool(200);
        ArrayList <Future<String>> results = new ArrayList <>();

        dumpRoundDevices.forEach(x -> {
            List <String> ips = new ArrayList <>();
            x.forEach(y -> {
                ips.add(y.getDevice().getIp());
            });

            x.forEach(y -> {
                if (y.getDevice().getTelnetTmplId() == null) {
                    return;
                }

                // Each member pings the IPs of all other members of its group. For a group with
                // IPs a, b and c, the device at a pings b and c.
                List <String> waitPingIps = new ArrayList <>(ips);
                waitPingIps.remove(y.getDevice().getIp());
                DevicePingGatewayCall task = new DevicePingGatewayCall(y.getDevice(),
                        TopoScanValueObj.telnetTmplMap.get(y.getDevice().getTelnetTmplId()), waitPingIps, new Hashtable <>(),deviceTopoScanLogService);
                results.add(exec.submit(task));
            });

        });

        //等待所有的设备完成ping
        results.forEach(x -> {
            try {
                String result = x.get(30, TimeUnit.SECONDS);
                logger.info(result);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                //设备ping失败的情况
                e.printStackTrace();
            }
        });
        exec.shutdown();

        //返回需要重新扫描的设备
        Set <TopoDeviceVO> tds = new HashSet <>();
        // The union of all groups is what gets rescanned. An empty result means scan skips the
        // second pass.
        dumpRoundDevices.forEach(x -> {
            x.forEach(y -> {
                tds.add(y);
            });
        });
        return tds;

    }

    /**
     * Starts one TopoInfoScanHandler per device on a pool of 100 threads. It then blocks with no
     * timeout until every handler has returned or failed, so link calculation only starts after
     * all collection is done.
     */
    private void ScanTopoAboutInfo(Set <TopoDeviceVO> devices) {
        ExecutorService futureExec = Executors.newFixedThreadPool(100);
        logger.info("进来采集数据了");
        List <Future<String>> results = new ArrayList <>();
        devices.forEach(x -> {
            results.add(futureExec.submit(new TopoInfoScanHandler(x,deviceTopoScanLogService)));
        });

        //等待所有的设备完成拓扑采集
        results.forEach(x -> {
            try {
                String str = x.get();
                logger.info(str);
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        });
        futureExec.shutdown();
    }

    //计算子网
    private void calculateSubnet() {
        // Builds a map from each IP to the devices owning it, and counts how often each subnet
        // occurs. The subnet key is the subnet address followed directly by the mask.
        Set <String> allIps = new HashSet <>();
        Map <String, DeviceSubnetInfo> subnetMap = new HashMap <>();
        Map <String, Integer> subnetCountMap = new HashMap <>();
        Set <DeviceRouteTable> effectiveRoutes = new HashSet <>();
        Map <String, Set <TopoDeviceVO>> ipDevicesMap = new HashMap <>();
        TopoScanValueObj.allTopoDeviceVOs.forEach(x -> {
            x.getIps().forEach(ipObj -> {
                if (!ipDevicesMap.containsKey(ipObj.getIp())) {
                    ipDevicesMap.put(ipObj.getIp(), new HashSet <TopoDeviceVO>());
                }
                ipDevicesMap.get(ipObj.getIp()).add(x);

                allIps.add(ipObj.getIp());

                String subIp = NetUtils.getIPSubnet(ipObj.getIp(), ipObj.getMask());
                if (subnetMap.get(subIp + ipObj.getMask()) == null) {
                    DeviceSubnetInfo subnet = new DeviceSubnetInfo();
                    subnet.setSubnetIp(subIp);
                    subnet.setMask(ipObj.getMask());
                    subnetMap.put(subIp + ipObj.getMask(), subnet);
                }

                if (subnetCountMap.get(subIp + ipObj.getMask()) == null) {
                    subnetCountMap.put(subIp + ipObj.getMask(), 0);
                }
                // If two devices hold addresses in the same subnet with the same mask, they
                // produce the same key, which ends with a count of 2.
                subnetCountMap.put(subIp + ipObj.getMask(), subnetCountMap.get(subIp + ipObj.getMask()) + 1);

            });
            effectiveRoutes.addAll(getGateways(x.getRoutes()));

        });

        subnetCountMap.forEach((k, v) -> {
            if (v < 2 || k.startsWith("127.0.0.0")) {
                subnetMap.remove(k);
            }
        });


        List <DeviceSubnetInfo> subnets = new ArrayList <>();
        effectiveRoutes.forEach(x -> {

            //不是所管理的ip
            if (!allIps.contains(x.getNextHopIp())) {
                // Only route next hops that are addresses of managed devices can name a gateway.
                return;
            }

            Set <TopoDeviceVO> ds1 = ipDevicesMap.get(x.getNextHopIp());
            if (ds1 == null) {
                System.out.println("有效路由是" + x.getNextHopIp());
            } else {
                ds1.forEach(d -> {
                    d.getIps().forEach(ip -> {
                        subnetMap.forEach((k, v) -> {
                            if (NetUtils.isSameSubnet(v.getSubnetIp(), ip.getIp(), v.getMask())) {
                                // Each subnet holding any IP of the device that owns the next hop
                                // gets that next hop as its gateway. The only exception is a
                                // subnet that already has a gateway and where this IP is not the
                                // next hop itself. So an exact match with the next hop overrides a
                                // gateway set earlier.
                                if (StringUtils.isEmpty(v.getGatewayIp()) || ip.getIp().equals(x.getNextHopIp())) {
                                    v.setGatewayIp(x.getNextHopIp());
                                }

                            }
                        });
                    });
                });
            }
        });

        subnetMap.forEach((k, v) -> {
            subnets.add(v);
        });

        List <TopoDeviceVO> ds = new ArrayList <>();
        ds.addAll(TopoScanValueObj.allTopoDeviceVOs);


        // First fallback for subnets still without a gateway. Only devices that NEUtils reports as
        // layer 3 are used, and the first of their IPs found inside such a subnet becomes its
        // gateway.
        ds.forEach(x -> {
            if (!NEUtils.isSupportLayer3(x.getDevice().getSysServices())) {
                return;
            }
            x.getIps().forEach(ip -> {
                subnets.forEach(subnet -> {
                    if (!StringUtils.isEmpty(subnet.getGatewayIp())) {
                        return;
                    }
                    if (NetUtils.isSameSubnet(subnet.getSubnetIp(), ip.getIp(), subnet.getMask())) {
                        subnet.setGatewayIp(ip.getIp());
                    }
                });
            });
        });

        // Second fallback, with the same rule applied to all devices, for subnets that neither
        // routes nor layer 3 devices could fill.
        ds.forEach(x -> {
            x.getIps().forEach(ip -> {
                subnets.forEach(subnet -> {
                    if (!StringUtils.isEmpty(subnet.getGatewayIp())) {
                        return;
                    }
                    if (NetUtils.isSameSubnet(subnet.getSubnetIp(), ip.getIp(), subnet.getMask())) {
                        subnet.setGatewayIp(ip.getIp());
                    }
                });
            });
        });

        tsService.saveDeviceSubnetInfo(subnets);

        //设置到全局变量中
        TopoScanValueObj.subnets.clear();
        TopoScanValueObj.subnets.addAll(subnets);

    }

    private Set <DeviceRouteTable> getGateways(List <DeviceRouteTable> routes) {
        Set <DeviceRouteTable> ls = new HashSet <>();
        for (DeviceRouteTable x : routes) {
            if ("0.0.0.0".equals(x.getIpDest())) {
                ls.add(x);
                return ls;
            }
            //防止死循环
            List <DeviceRouteTable> rs = new ArrayList <DeviceRouteTable>();
            rs.addAll(routes);
            getGatewaysLoop(ls, rs, x);
        }
        return ls;
    }

    private void getGatewaysLoop(Set <DeviceRouteTable> ls, List <DeviceRouteTable> routes, DeviceRouteTable ip) {
        DeviceRouteTable newIp = null;
        for (DeviceRouteTable x : routes) {
            if (x.getIpDest().equals(ip.getNextHopIp())) {
                newIp = x;
                break;
            }
        }
        if (newIp != null) {
            routes.remove(ip);
            getGatewaysLoop(ls, routes, newIp);
        } else {
            ls.add(ip);
            return;
        }
    }

    /**
     * Node and link ids link everything here. Device nodes are saved first, and the maps below
     * look nodes up by getId, so those ids must be set once the save calls return.
     */
    private void saveTopo() {
        //保存链路连线
        List <DeviceTopoLink> links = new ArrayList <>();
        List <DeviceTopoNode> nodes = new ArrayList <>();
        //创建设备节点
        TopoScanValueObj.allTopoDeviceVOs.forEach(x -> {
            DeviceTopoNode node = new DeviceTopoNode();
            node.setAvailable(true);
            node.setDeviceId(x.getDevice().getId());
            node.setIp(x.getDevice().getIp());
            node.setLabel(x.getDevice().getName());
            node.setX(0);
            node.setY(0);
            nodes.add(node);
        });

        tsService.saveTopoNodes(nodes);

        //创建虚拟节点
        Set <DeviceInterface> virtualIfs = new HashSet <>();
        // An interface with device id 0 in the merged links stands for a dumb node. Each distinct
        // such interface gets its own node.
        TopoScanValueObj.allMergeLink.forEach((k, v) -> {
            //deviceId为0
            if (k.getDeviceId() == 0) {
                virtualIfs.add(k);
            }
            v.forEach(x -> {
                if (x.getDeviceId() == 0) {
                    virtualIfs.add(x);
                }
            });
        });

        virtualIfs.forEach(x -> {
            DeviceTopoNode node = new DeviceTopoNode();
            node.setAvailable(true);
            node.setLabel("dump");
            node.setX(0);
            node.setDeviceId(0L);
            node.setY(0);
            node.setIp("");
            tsService.saveTopoNode(node);
            // The new node's id is written into the interface's device id. createLink and
            // checkExit then find the node by that id for interfaces whose interface id is 0.
            x.setDeviceId(node.getId());
            nodes.add(node);
        });

        Map <Long, DeviceTopoNode> idTopoNodeMap = new HashMap <>();
        Map <Long, DeviceTopoNode> deviceIdTopoNodeMap = new HashMap <>();
        nodes.forEach(x -> {
            idTopoNodeMap.put(x.getId(), x);
            // Every dumb node has device id 0, so they overwrite each other in
            // deviceIdTopoNodeMap. That is why interfaces with id 0 are resolved through
            // idTopoNodeMap instead.
            deviceIdTopoNodeMap.put(x.getDeviceId(), x);
        });

        TopoScanValueObj.allMergeLink.forEach((k, v) -> {
            v.forEach(x -> {

                // Adds one link for each pair of a key interface and one of its peers, unless the
                // same link is already in the list in either direction.
                if (checkExit(idTopoNodeMap, deviceIdTopoNodeMap, links, k, x)) {
                    return;
                }

                DeviceTopoLink link = createLink(idTopoNodeMap, deviceIdTopoNodeMap, k, x);
                links.add(link);
            });
        });

        tsService.saveTopoLinks(links);
    }

    /**
     * Resolves both ends to nodes with the same rule as checkExit. It builds a link with bandwidth
     * 1 and both interfaces marked available, and it is not user defined.
     */
    private DeviceTopoLink createLink(Map <Long, DeviceTopoNode> idTopoNodeMap, Map <Long, DeviceTopoNode> deviceIdTopoNodeMap,
                                      DeviceInterface src, DeviceInterface dest) {


        DeviceTopoLink link = new DeviceTopoLink();

        DeviceTopoNode srcNode;
        if (src.getId() == 0) {
            srcNode = idTopoNodeMap.get(src.getDeviceId());
        } else {
            srcNode = deviceIdTopoNodeMap.get(src.getDeviceId());
        }

        DeviceTopoNode destNode;
        if (dest.getId() == 0) {
            destNode = idTopoNodeMap.get(dest.getDeviceId());
        } else {
            destNode = deviceIdTopoNodeMap.get(dest.getDeviceId());
        }

        link.setBandWidth(1);
        link.setDstIfAvailable(true);
        link.setDstIfIndex(dest.getIfIndex());
        link.setDstTopoNodeId(destNode.getId());
        link.setSrcIfAvailable(true);
        link.setSrcIfIndex(src.getIfIndex());
        link.setSrcTopoNodeId(srcNode.getId());
        link.setUserDefined(false);
        return link;
    }


    /**
     * Scans all links collected so far, so each check costs time in proportion to the list size.
     * It returns true when an existing link has the same interfaces and nodes in the same or the
     * reverse direction. For example, with A port 1 to B port 2 stored, the pair B port 2 to A
     * port 1 matches the second test.
     */
    private boolean checkExit(Map <Long, DeviceTopoNode> idTopoNodeMap, Map <Long, DeviceTopoNode> deviceIdTopoNodeMap,
                              List <DeviceTopoLink> links,
                              DeviceInterface src, DeviceInterface dest) {

        DeviceTopoNode srcN;
        if (src.getId() == 0) {
            srcN = idTopoNodeMap.get(src.getDeviceId());
        } else {
            srcN = deviceIdTopoNodeMap.get(src.getDeviceId());
        }

        DeviceTopoNode destN;
        if (dest.getId() == 0) {
            destN = idTopoNodeMap.get(dest.getDeviceId());
        } else {
            destN = deviceIdTopoNodeMap.get(dest.getDeviceId());
        }


        for (DeviceTopoLink link : links) {

            DeviceTopoNode srcNode = idTopoNodeMap.get(link.getSrcTopoNodeId());
            DeviceTopoNode destNode = idTopoNodeMap.get(link.getDstTopoNodeId());

            if (link.getSrcIfIndex().equals(src.getIfIndex()) && srcNode.getId().equals(srcN.getId()) &&
                    link.getDstIfIndex().equals(dest.getIfIndex()) && destN.getId().equals(destNode.getId())) {
                return true;
            }

            if (link.getSrcIfIndex().equals(dest.getIfIndex()) && srcNode.getId().equals(destN.getId()) &&
                    link.getDstIfIndex().equals(src.getIfIndex()) && srcN.getId().equals(destNode.getId())) {
                return true;
            }
        }
        return false;
    }

}
