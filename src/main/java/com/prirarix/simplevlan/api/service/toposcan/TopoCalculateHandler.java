/*
 * Builds the interface-to-interface link graph of a topology scan from the static collections in
 * TopoScanValueObj: the device list, the IP-to-device and MAC-to-device maps, the subnets and the
 * id-to-device map. Each create method infers links from one source: LLDP neighbour tables,
 * address pairs on 30-bit masks, or forwarding tables checked against ARP. It stores each link in
 * both devices' maps, keyed by the local interface, so each end sees the other. findDeviceUpPort
 * fills each device's upPortMap, which getIndirectLinkForDump reads. mergeAllLink must run before
 * removeIndirectLink and linkRemoval, because those work on the merged maps and allMergeLink that
 * it fills. createVirtualIfForDumps then reshapes allMergeLink around interfaces that have several
 * peers.
 */
package com.prirarix.simplevlan.api.service.toposcan;

import com.prirarix.simplevlan.jpa.bean.DeviceArpTable;
import com.prirarix.simplevlan.jpa.bean.DeviceFdbTable;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceIpAddress;
import com.prirarix.simplevlan.jpa.bean.DeviceSubnetInfo;
import com.prirarix.simplevlan.utils.DeviceUtils;
import com.prirarix.simplevlan.utils.NetUtils;
import com.prirarix.simplevlan.utils.snmp.type.IfOperStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/**
 * Holds only static steps and a logger: every input and result lives in shared TopoScanValueObj
 * collections and TopoDeviceVO maps, which each call changes in place.
 */
public class TopoCalculateHandler {
	private static Log logger = LogFactory.getLog(TopoCalculateHandler.class);

	/**
	 * Matches every remote LLDP entry of each device against the chassis id and subtype of every
	 * other device, then against that device's local port table by port id and subtype. Each match
	 * links the two port numbers. Example: device A's entry names chassis X and port P; device B
	 * reports chassis X and has local port P with local port number 5, so A's port from the entry
	 * is linked to B's port 5. The cost grows with devices squared times entries times ports.
	 */
	public static void createLLDPLink() {
		TopoScanValueObj.allTopoDeviceVOs.forEach(localDev -> {
			if(localDev.getDeviceLldpLocalSystemData() ==null || StringUtils.isEmpty(localDev.getDeviceLldpLocalSystemData().getChassisId())) {
				return;
			}
			
			localDev.getLldpRemTable().forEach(lldpRemTable -> {
				String remPortIdSubtype = lldpRemTable.getPortIdSubtype();
				String remPortId =  lldpRemTable.getPortId();
				// An entry with no subtype or an empty port id cannot match any local port, so it
				// is skipped.
				if(remPortIdSubtype ==null || StringUtils.isEmpty(remPortId)) {
					return;
				}

				TopoScanValueObj.allTopoDeviceVOs.forEach(remDev -> {
					if(localDev == remDev) {
						return;
					}
					
					if(remDev.getLldpLocalPortTable() ==null || remDev.getDeviceLldpLocalSystemData()==null || StringUtils.isEmpty(remDev.getDeviceLldpLocalSystemData().getChassisId())) {
						return ;
					}
					
					// Chassis id and chassis subtype must both be equal; an equal id under another
					// subtype is treated as another device.
					if(!remDev.getDeviceLldpLocalSystemData().getChassisId().equals(lldpRemTable.getChassisId()) || !remDev.getDeviceLldpLocalSystemData().getChassisIdSubtype().equals(lldpRemTable.getChassisIdSubtype())) {
						 return;
					}
					
					remDev.getLldpLocalPortTable().forEach(remDevPort -> {
						if(!remDevPort.getPortIdSubtype().equals(lldpRemTable.getPortIdSubtype())||!remDevPort.getPortId().equals(lldpRemTable.getPortId())) {
							return ;
						}
						// The entry's local port number is the port on localDev where this
						// neighbour was heard.
						addLLDPLink(localDev, lldpRemTable.getLocalPortNum(), remDev, remDevPort.getLocalPortNum());
					});
					
				});
			});
		});
		removeLLDPCircle();
	}


	/**
	 * Resolves both port numbers to interfaces through DeviceInterface.getPort, taking the first
	 * match on each side. It then records the pair in both devices' lldpLink maps. Because the
	 * maps hold sets, a link reported by both ends is stored only once per side.
	 */
	private static void addLLDPLink(TopoDeviceVO localDev, int portNum, TopoDeviceVO remDev, int remDevPort) {
		DeviceInterface localIf = null;
		DeviceInterface remIf = null;
		
		for(DeviceInterface x : localDev.getIfs()) {
			if(x.getPort()==portNum) {
				localIf = x;
				break;
			}
		}
		
		for(DeviceInterface x : remDev.getIfs()) {
			if(x.getPort()==remDevPort) {
				remIf = x;
				break;
			}
		}

		// If either port cannot be resolved, an error is logged and neither side records anything,
		// so no one-sided link is left behind.
		if(remIf == null || localIf == null) {
			logger.error("找不到端口");
			return;
		}
		
		if(localDev.getLldpLink().get(localIf)==null) {
			localDev.getLldpLink().put(localIf, new HashSet<>());
		}
		localDev.getLldpLink().get(localIf).add(remIf);
		
		if(remDev.getLldpLink().get(remIf)==null) {
			remDev.getLldpLink().put(remIf, new HashSet<>());
		}
		remDev.getLldpLink().get(remIf).add(localIf);
	}


	private static void removeLLDPCircle() {
	}


	/**
	 * For each interface address with a 30-bit mask, derives the neighbour address with
	 * NetUtils.get30NeighborIp and finds the one device that owns it. It then finds that device's
	 * matching address and links the physical ports behind both addresses in both devices'
	 * thirtyLink maps.
	 */
	public static void createThirtyLink() {
		TopoScanValueObj.allTopoDeviceVOs.forEach(device->{
			device.getIps().forEach(ipObj->{
				String mask = ipObj.getMask();
				if(!NetUtils.is30Mask(mask)) {
					return;
				}
				DeviceInterface localinf = device.getIndexIfMap().get(ipObj.getIfIndex());
				// The interface that carries the address must report an operStatus equal to the UP
				// string; any other status means no link.
				if(localinf ==null || !localinf.getOperStatus().equals(IfOperStatus.UP.toString())) {
					return;
				}
				Integer localPort = ipObj.getIfIndex();
				// The order matters: a VLAN interface is first mapped to its single member port,
				// then a subinterface is mapped to its parent. Example: index 100 with vlanPhysMap
				// {100:[5]} becomes 5; if index 5 is described as "X.20", the result is the index
				// of "X".
				localPort = convertVlanIndexToPhyIndex(localPort, device.getVlanPhysMap());
				localPort = getParentIfIndex(localPort, device.getIfs());
				if(localPort ==null) {return;}
				
				//两端必须都是up的物理口.
				final DeviceInterface final_localinf = device.getIndexIfMap().get(localPort);
				// If the result is still a VLAN interface, such as a VLAN with several member
				// ports, the address gives no physical link.
				if(final_localinf ==null ||DeviceUtils.isIfVlan(final_localinf.getIfType())) {
					return;
				}
				
				String remIp = NetUtils.get30NeighborIp(ipObj.getIp());
				Set<TopoDeviceVO>  remDs = TopoScanValueObj.ipTopoDeviceVOMap.get(remIp);
				// The neighbour address must map to exactly one scanned device; if no device owns
				// it, or several share it, no link is made.
				if(remDs ==null||remDs.size()!=1) {
					return;
				}
				TopoDeviceVO remDevice = remDs.iterator().next();
				if(remDevice.equals(device)) {
					return;
				}
				/*
				 * 如果device==remDevice?则设备自己ping自己也是个线路的一个假象。
				 * 这个地址，其实是设备用来和邻居通信用的。同时被ping到了
				 */
				
				remDevice.getIps().forEach(remIpObj->{
					String tempIp = remIpObj.getIp();
					String tempMask = remIpObj.getMask();
					// Only the remote address equal to the neighbour address counts, and it must
					// also carry a 30-bit mask.
					if(!remIp.equals(tempIp) || !NetUtils.is30Mask(tempMask)) {
						return;
					}
					
					/*找到对方的口，必须是up的口。然后找到父端口的物理口才行*/
					DeviceInterface remInf = remDevice.getIndexIfMap().get(remIpObj.getIfIndex());
					if(remInf ==null || !remInf.getOperStatus().equals(IfOperStatus.UP.toString())) {
						return;
					}
					Integer remPort = remIpObj.getIfIndex();
					remPort = convertVlanIndexToPhyIndex(remPort, remDevice.getVlanPhysMap());
					remPort = getParentIfIndex(remPort, remDevice.getIfs());
					if(remPort ==null) {return;}
					
					// remInf is switched from the interface that holds the address to the physical
					// interface found for it, before the final VLAN check.
					remInf = remDevice.getIndexIfMap().get(remPort);
					
					if(remInf ==null ||DeviceUtils.isIfVlan(remInf.getIfType())) {
						return;
					}
					
					// The link is stored on both devices, so each side's map names the other
					// side's physical interface.
					if(device.getThirtyLink().get(final_localinf) ==null) {
						device.getThirtyLink().put(final_localinf, new HashSet<DeviceInterface>());
					}
					device.getThirtyLink().get(final_localinf).add(remInf);
					
					if(remDevice.getThirtyLink().get(remInf) ==null) {
						remDevice.getThirtyLink().put(remInf, new HashSet<DeviceInterface>());
					}
					remDevice.getThirtyLink().get(remInf).add(final_localinf);
				});
			});
		});
	}


	/**
	 * Returns the input unless vlan2PhyMap lists exactly one physical index for it. Example:
	 * {100:[5]} turns 100 into 5; {100:[5,6]} or a missing key leaves 100 as it is. A null index,
	 * or a null or empty map, passes the input through.
	 */
	private static Integer convertVlanIndexToPhyIndex(Integer vlanPortIndex, Map<Integer, List<Integer>> vlan2PhyMap) {
		if(vlanPortIndex ==null ||vlan2PhyMap==null || vlan2PhyMap.isEmpty()) {
			return vlanPortIndex;
		}
		List<Integer> phyIndexList = vlan2PhyMap.get(vlanPortIndex);
		if(phyIndexList==null || phyIndexList.size()!=1) {
			return vlanPortIndex;
		}else {
			return phyIndexList.get(0);
		}
	}

	/**
	 * Finds the interface with this ifIndex. If its description has a dot after the first
	 * character, it returns the ifIndex of the interface whose description equals the text before
	 * the first dot. Example: "Gi0/1.20" gives the index of "Gi0/1". If there is no dot, no
	 * parent, or no matching interface, it returns the input; a null input returns null.
	 */
	private static Integer getParentIfIndex(Integer ifIndex, List<DeviceInterface> ifs) {
		if(ifIndex ==null) {
			return null;
		}
		Integer resultPort =ifIndex;
		
		for(DeviceInterface inter : ifs) {
			if(!ifIndex.equals(inter.getIfIndex())) {
				continue;
			}
			int endIndex = inter.getIfDescr()==null?-1:inter.getIfDescr().indexOf(".");
			// endIndex > 0 skips descriptions that have no dot or that start with one.
			if(endIndex>0) {
				String parentDescr =  inter.getIfDescr().substring(0, endIndex); 
				for(DeviceInterface x : ifs) {
					if(parentDescr.equals(x.getIfDescr())) {
						resultPort = x.getIfIndex();
						break;
					}
				}
			}
		}
		return resultPort;
	}


	/**
	 * First builds two lookups: gateway IP to subnet, and every interface MAC of each device
	 * owning that gateway IP to the same subnet. A later subnet replaces an earlier one under the
	 * same key. Then each device runs the three uplink finders, and each one writes upPortMap
	 * keyed by subnet IP.
	 */
	public static void findDeviceUpPort() {
		/* key=网关的ip */
		Map<String,DeviceSubnetInfo> getwayIpSubnetMap = new HashMap<>();
		/*key=网关的mac*/
		Map<String,DeviceSubnetInfo> getwayMacSubnetMap = new HashMap<>();
		
		TopoScanValueObj.subnets.forEach(subnet->{
			if(getwayIpSubnetMap.get(subnet.getGatewayIp()) !=null) {
				// The exception is only printed, never thrown, so processing goes on and the later
				// subnet replaces the earlier one in the map.
				new Exception("一个网关存在多个子网").printStackTrace();;
			}
			
			getwayIpSubnetMap.put(subnet.getGatewayIp(), subnet);
			Set<TopoDeviceVO> gatewayDevices =  TopoScanValueObj.ipTopoDeviceVOMap.get(subnet.getGatewayIp());
			// A gateway IP that no scanned device owns still keeps its IP-map entry, but adds no
			// MAC entries.
			if(gatewayDevices ==null) {
				return;
			}
			if(gatewayDevices.size()>1) {new Exception("一个网关ip存在多个设备").printStackTrace();}
			gatewayDevices.forEach(d->{
				/*网关设备有好多接口，接口的mac地址与网关ip都在同一个子网。不仔细判断。存在众多口向同一个子网上联的情况*/
				d.getIfs().forEach(inf->{
					// A MAC on devices that serve several subnets maps to the last subnet
					// processed.
					getwayMacSubnetMap.put(inf.getMac(), subnet);
				});
			});
		});
		/* 根据设备查找设备的上联端口：根据网关ip、地址表、默认路由三个方式找上联口*/
		TopoScanValueObj.allTopoDeviceVOs.forEach(x->{
			
			// The order decides the result: for the same subnet key, a route result overwrites an
			// FDB result, which overwrites an ARP result.
			findDeviceUpPortByArp(x,getwayIpSubnetMap);
			findDeviceUpPortByFdb(x,getwayMacSubnetMap);
			findDeviceUpPortByDefaultRout(x, getwayIpSubnetMap);
			logger.info("设备【"+x.getDevice().getName()+"#"+x.getDevice().getIp()+"】的上联口"+x.getUpPortMap());
		});
	}


	/**
	 * For each ARP entry whose IP is a known gateway, records the physical interface that the
	 * entry was learned on as this device's uplink for that subnet. The entry is skipped if the
	 * device owns that gateway IP itself or has no address inside the gateway's subnet.
	 */
	private static void findDeviceUpPortByArp(TopoDeviceVO device,Map<String, DeviceSubnetInfo> getwayIpSubnetMap) {
		device.getArps().forEach(x->{
			if(getwayIpSubnetMap.containsKey(x.getNetAddress())) {
				DeviceSubnetInfo subnet = getwayIpSubnetMap.get(x.getNetAddress());
				/*该设备本身就是该子网的网关，并不知道它的上联口，不应该记录它的arp！*/
				boolean sameSubnet = false;
				for(DeviceIpAddress ip: device.getIps()) {
					if(subnet.getGatewayIp().equals(ip.getIp())) {
						// This return leaves only the lambda for the current ARP entry; the
						// remaining entries are still examined.
						return ;
					}
					// The subnet check runs against every address on the device; one match is
					// enough.
					if(NetUtils.isSameSubnet(subnet.getSubnetIp(), ip.getIp(), subnet.getMask())) {
						sameSubnet = true;
					}
				}
				if(!sameSubnet) {
					return ;
				}
				
				Integer port = x.getIfIndex();
				port = convertVlanIndexToPhyIndex(port, device.getVlanPhysMap());
				port = getParentIfIndex(port, device.getIfs());
				DeviceInterface inf = device.getIndexIfMap().get(port); 
				// The entry is skipped if the index maps to no interface or to one whose type is
				// not physical.
				if(inf ==null || !DeviceUtils.isIfPhy(inf.getIfType())) {
					return;
				}
				/*
				 * 默认，一个子网，在一台设备上只保存一个up口。[一般情况下，一个子网在设备上的地址表只会有一个唯一的口]
				 * 会有另一种情况，ap，10.1.1.11和10.1.1.33在设备A上。11和33接上了同一个ap。则同一个口24可能达到11和33.
				 */
				device.getUpPortMap().put(subnet.getSubnetIp(), inf);
			}
		});
	}
	
	/**
	 * For each FDB entry whose MAC belongs to a gateway device, the entry's port becomes this
	 * device's uplink for that subnet. This holds only if at least one device owning the gateway
	 * IP is another device that shares a subnet with this one.
	 */
	private static void findDeviceUpPortByFdb(TopoDeviceVO device,Map<String, DeviceSubnetInfo> getwayMacSubnetMap) {
		device.getFdbs().forEach(x->{
			/* 同一个子网的网关mac理论上只有一个！如果存在虚拟化，则不是一个网关vlan上的mac。两个网关ip都属于一个主机*/
			if(getwayMacSubnetMap.get(x.getFdbAddress())!=null) {
				DeviceSubnetInfo subnet = getwayMacSubnetMap.get(x.getFdbAddress());
				/* 该DeviceSubnetInfo 中的网关ip，对应着一个设备。
				 * 由于网关ip和网关mac永远存在于同一台设备上，当不存在虚拟化时，获取该网关ip对应的设备，可以得到唯一的设备
				*/
				Set<TopoDeviceVO> ds = TopoScanValueObj.ipTopoDeviceVOMap.get(subnet.getGatewayIp());
				// If no device owns the gateway IP, the device check cannot be made, so the entry
				// is skipped.
				if(ds ==null||ds.size()<1) {
					return ;
				}
				
				//这里过滤，必须两台设备都有同一个网段的ip地址
				/**********存在局限性！！！ 根据网关设备获取的设备不唯一！！***************/
				boolean sameSubnet = false;
				for(TopoDeviceVO d : ds) {
					if(deviceHasSameSubnet(d, device) && d.getDevice().getId()!=device.getDevice().getId() ) {
						sameSubnet = true;
					}
				}
				if(!sameSubnet) {
					return ;
				}
				
				Integer port = x.getFdbPort();
				// An FDB port is a bridge port number, so it is first turned into an interface
				// through portIfMap. Only then do the usual ifIndex-to-physical steps apply.
				DeviceInterface portInf = device.getPortIfMap().get(port);
				if(portInf ==null) {
					return ;
				}
				
				port = portInf.getIfIndex();
				port = convertVlanIndexToPhyIndex(port, device.getVlanPhysMap());
				port = getParentIfIndex(port, device.getIfs());
				DeviceInterface inf = device.getIndexIfMap().get(port); 
				if(inf ==null || !DeviceUtils.isIfPhy(inf.getIfType())) {
					return;
				}
				device.getUpPortMap().put(subnet.getSubnetIp(), inf);
			}
		});
	}


	/**
	 * Returns true as soon as any address pair falls in one subnet. Only device1's mask is used,
	 * so swapping the arguments can change the answer.
	 */
	private static boolean deviceHasSameSubnet(TopoDeviceVO device1, TopoDeviceVO device2) {
		for(DeviceIpAddress ip1 : device1.getIps()) {
			for(DeviceIpAddress ip2 : device2.getIps()) {
				if(NetUtils.isSameSubnet(ip1.getIp(), ip2.getIp(), ip1.getMask())) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Any route whose next hop is a known gateway IP counts, whatever its destination. Its
	 * outgoing interface, reduced to a physical port, becomes the uplink for that gateway's
	 * subnet.
	 */
	private static void findDeviceUpPortByDefaultRout(TopoDeviceVO device,Map<String, DeviceSubnetInfo> getwayIpSubnetMap) {
		device.getRoutes().forEach(x->{
			if(getwayIpSubnetMap.containsKey(x.getNextHopIp())) {
				DeviceSubnetInfo subnet = getwayIpSubnetMap.get(x.getNextHopIp());
				Integer port = x.getIfIndex();
				port = convertVlanIndexToPhyIndex(port, device.getVlanPhysMap());
				port = getParentIfIndex(port, device.getIfs());
				DeviceInterface inf = device.getIndexIfMap().get(port); 
				if(inf ==null || !DeviceUtils.isIfPhy(inf.getIfType())) {
					return;
				}
				device.getUpPortMap().put(subnet.getSubnetIp(), inf);
			}
		});
	}

	
	/**
	 * Works one subnet at a time over the devices that have an address in it. For each forwarding
	 * entry that points at another device's MAC, it runs the ARP consistency check and skips VLAN
	 * or uplink local interfaces. It then looks in the remote device's forwarding table for an
	 * entry pointing back at a MAC of this device, and links the two ports.
	 */
	public static void createSubnetMacLinkBySubnet() {
		TopoScanValueObj.subnets.forEach(subnet->{
			Set<TopoDeviceVO>  subnetDevices =  getDevicesBySubnet(subnet,TopoScanValueObj.allTopoDeviceVOs);
			Map<String,TopoDeviceVO> macDeviceMap = new HashMap<>();
			subnetDevices.forEach(x->{
				x.getIfs().forEach(y->{
					macDeviceMap.put(y.getMac(), x);
				});
			});
			subnetDevices.forEach(localDevice->{
				
				if(localDevice.getDevice().getIp().equals("172.21.147.1")) {
					System.out.println("进来断点调试了");
				}
				
				logger.info(localDevice.getDevice().getIp()+"进来创建子网topo了");
				localDevice.getFdbs().forEach(localFdb->{
					//获取到对端设备
					TopoDeviceVO remDevice = TopoScanValueObj.macTopoDeviceVOMap.get(localFdb.getFdbAddress());
					if(remDevice ==null ||remDevice.equals(localDevice)) {
						return;
					}
					if(!checkMacNoMultiByArp(localDevice, remDevice)) {
						return;
					}
					
					//找到本段接口。排除vlan口。
					DeviceInterface localIf = localDevice.getPortIfMap().get(localFdb.getFdbPort());
					if(localIf ==null || DeviceUtils.isIfVlan(localIf.getIfType())
							||localDevice.checkIfIsUpPort(localIf)) {
						return;
					}
					
					List<DeviceFdbTable> remFdbs = new ArrayList<>();
					for(DeviceFdbTable rFdb :remDevice.getFdbs()) {
						 TopoDeviceVO localDevice2 = macDeviceMap.get(rFdb.getFdbAddress());
						 if(localDevice2!=null && localDevice2.equals(localDevice)) {
							 remFdbs.add(rFdb);
							 // The break keeps only the first back-pointing entry, so each
							 // forwarding entry adds at most one link.
							 break;
						 }
					}
					
					if(remFdbs.size()>0) {
						remFdbs.forEach(x->{
							addSubnetMacLink(localDevice, localIf, localFdb, remDevice,x);
						});
					}else {
						// When the remote table has no entry pointing back, a link to the remote's
						// uplink is tried only if the remote device is inside this subnet.
						if(subnetDevices.contains(remDevice)) {
							addSubnetMacLink(localDevice, localIf, localFdb, remDevice,null);
						}else {
							return;
						}
					}
				});
			});
		});
	}

	/**
	 * Collects devices with at least one address inside the subnet, using the subnet's own mask;
	 * the set keeps each device once.
	 */
	private static Set<TopoDeviceVO> getDevicesBySubnet(DeviceSubnetInfo subnet, Vector<TopoDeviceVO> deivces) {
		Set<TopoDeviceVO> results = new HashSet<>();
		deivces.forEach(device->{
			device.getIps().forEach(x->{
				if(NetUtils.isSameSubnet(subnet.getSubnetIp(), x.getIp(), subnet.getMask())) {
					results.add(device);
				}
			});
		});
		return results;
	}

	/**
	 * Does the same matching as createSubnetMacLinkBySubnet, but over all devices at once, with
	 * one MAC map built from every interface. A MAC shared by several devices maps to the last one
	 * written. The fallback link is tried without any subnet check.
	 */
	public static void createSubnetMacLink() {
		Set<TopoDeviceVO>  subnetDevices = new HashSet<>();
		subnetDevices.addAll(TopoScanValueObj.allTopoDeviceVOs);
		
		Map<String,TopoDeviceVO> macDeviceMap = new HashMap<>();
		subnetDevices.forEach(x->{
			x.getIfs().forEach(y->macDeviceMap.put(y.getMac(), x));
		});
	
		subnetDevices.forEach(localDevice->{
			if(localDevice.getDevice().getIp().equals("172.29.12.25") ||localDevice.getDevice().getIp().equals("172.29.13.40")) {
				System.out.println("进来断点调试 ");
			}

			
			
			logger.info(localDevice.getDevice().getIp()+"进来创建子网topo了");
			localDevice.getFdbs().forEach(localFdb->{
				//获取到对端设备
				TopoDeviceVO remDevice = macDeviceMap.get(localFdb.getFdbAddress());
				if(remDevice ==null ||remDevice.equals(localDevice)) {
					return;
				}
				
				if(!checkMacNoMultiByArp(localDevice, remDevice)) {
					return;
				}
				
				//找到本段接口。排除vlan口。
				DeviceInterface localIf = localDevice.getPortIfMap().get(localFdb.getFdbPort());
				if(localIf ==null || DeviceUtils.isIfVlan(localIf.getIfType())
						||localDevice.checkIfIsUpPort(localIf)) {
					return;
				}
				
				List<DeviceFdbTable> remFdbs = new ArrayList<>();
				for(DeviceFdbTable rFdb :remDevice.getFdbs()) {
					 TopoDeviceVO localDevice2 = macDeviceMap.get(rFdb.getFdbAddress());
					 if(localDevice2!=null && localDevice2.equals(localDevice)) {
						 remFdbs.add(rFdb);
						 break;
					 }
				}
				
				if(remFdbs.size()>0) {
					remFdbs.forEach(x->{
						addSubnetMacLink(localDevice, localIf, localFdb, remDevice,x);
					});
				}else {
					addSubnetMacLink(localDevice, localIf, localFdb, remDevice,null);
				}
			});
		});
	}

	/**
	 * Picks the remote interface from the remote forwarding entry's port, or, when there is none,
	 * the remote's single uplink from getOneUpPort. getOneUpPort is used only if localIf is not an
	 * uplink. VLAN interfaces are rejected. Before adding the pair in both directions, it resolves
	 * clashes with links already recorded on either interface.
	 */
	private static void addSubnetMacLink(TopoDeviceVO localDevice, DeviceInterface localIf, DeviceFdbTable localFdb,
			TopoDeviceVO remDevice,DeviceFdbTable remFdb) {

		DeviceInterface remIf = null;
		if(remFdb!=null) {
			remIf  = remDevice.getPortIfMap().get(remFdb.getFdbPort());
		}else {
			if(!localDevice.checkIfIsUpPort(localIf)) {
				remIf = remDevice.getOneUpPort();
			}
		}

		if(remIf ==null) {
			return;
		}
		
		if(remIf ==null ||DeviceUtils.isIfVlan(remIf.getIfType())) {
			return;
		}

		/*防止有冲突的link产生*/
		if(localDevice.getSubnetMacLink().get(localIf)!=null || remDevice.getSubnetMacLink().get(remIf)!=null) {
			Set<DeviceInterface> localIfSets = localDevice.getSubnetMacLink().get(localIf);
			Set<DeviceInterface> remIfSets = remDevice.getSubnetMacLink().get(remIf);
			DeviceInterface crashIf = null;
			if(localIfSets!=null) {
				for(DeviceInterface x : localIfSets) {
					// A clash is an existing peer of localIf on the remote device that is a
					// different interface from remIf. If a clash is also found on the remote
					// side's set in the next loop, that one is the one used.
					if(x.getDeviceId().equals(remIf.getDeviceId()) && !x.getId().equals(remIf.getId())) {
						crashIf = x;
					}
				}
			}
			if(remIfSets!=null){
				for(DeviceInterface x : remIfSets) {
					if(x.getDeviceId().equals(localIf.getDeviceId()) && !x.getId().equals(localIf.getId())) {
						crashIf = x;
					}
				}
			}
			if(crashIf !=null) {
				if(crashIf.getDeviceId().equals(localIf.getDeviceId())) {
					/*earlier这一条link是基于mac推导出来的，之前那条更可信。这一条就不建立了*/
					if(remFdb ==null ||remFdb.getFdbAddress()==null|| !remFdb.getFdbAddress().equals(localIf.getMac())) {
						return;
					}else {
						//之前的link基于整个子网得来的，这一条基于了真是地址表，更准确
						localDevice.getSubnetMacLink().get(crashIf).remove(remIf);
						remDevice.getSubnetMacLink().get(remIf).remove(crashIf);
					}
				}else if(crashIf.getDeviceId().equals(remIf.getDeviceId())) {
					/*earlier这一条link是基于mac推导出来的，之前那条更可信。这一条就不建立了*/
					if(localFdb.getFdbAddress()==null|| !localFdb.getFdbAddress().equals(remIf.getMac())) {
						return;
					}else {
						//之前的link基于整个子网得来的，这一条基于了真是地址表，更准确
						localDevice.getSubnetMacLink().get(localIf).remove(crashIf);
						remDevice.getSubnetMacLink().get(crashIf).remove(localIf);
					}
				}
			}
		}
		
		if(localDevice.getSubnetMacLink().get(localIf)==null) {
			localDevice.getSubnetMacLink().put(localIf, new HashSet<>());
		}
		localDevice.getSubnetMacLink().get(localIf).add(remIf);
		
		if(remDevice.getSubnetMacLink().get(remIf)==null) {
			remDevice.getSubnetMacLink().put(remIf, new HashSet<>());
		}
		remDevice.getSubnetMacLink().get(remIf).add(localIf);
	}

	/**
	 * Returns false if either device's ARP table maps one of the other device's interface MACs to
	 * an IP that device does not own. Example: src has MAC m1 and IP a; dest's ARP has b→m1, so
	 * the result is false. With empty ARP tables the result is true.
	 */
	private static boolean checkMacNoMultiByArp(TopoDeviceVO srcDevice, TopoDeviceVO destDevice) {
		Set<String> srcMacs = new HashSet<>();
		Set<String> destMacs = new HashSet<>();
		Set<String> srcIps = new HashSet<>();
		Set<String> destIps = new HashSet<>();
		
		srcDevice.getIfs().forEach(x->srcMacs.add(x.getMac()));
		srcDevice.getIps().forEach(x->srcIps.add(x.getIp()));
		
		destDevice.getIfs().forEach(x->destMacs.add(x.getMac()));
		destDevice.getIps().forEach(x->destIps.add(x.getIp()));
		
		
		for(String srcMac :srcMacs) {
			for(DeviceArpTable arp : destDevice.getArps()) {
				if(arp.getPhysAddress().equals(srcMac)) {
					if(!srcIps.contains(arp.getNetAddress())) {
						return false;
					}
				}
			}
		}
		
		for(String destMac : destMacs) {
			for(DeviceArpTable arp :  srcDevice.getArps()) {
				if(arp.getPhysAddress().equals(destMac)) {
					if(!destIps.contains(arp.getNetAddress())) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Runs two pruning passes per device. Each pass gathers interfaces reachable through its
	 * direct neighbours, then deletes any direct link from this device to such an interface in
	 * both directions. The second pass uses the uplink-aware walk and then copies each device's
	 * merged map into allMergeLink, overwriting the entries with the same keys.
	 */
	public static void removeIndirectLink() {
		TopoScanValueObj.allTopoDeviceVOs.forEach(localDevice->{
			Set<DeviceInterface> indirectifs = new HashSet<>();
			Set<DeviceInterface> srcInfs = new HashSet<>();
			localDevice.getMergedLink().forEach((k,v)->{
				srcInfs.add(k);
			});
			// Example: a1 links to {b1, c1}, and B's port b2 links to c1. The walk through B puts
			// c1 into indirectifs, so a1–c1 is removed and A–B–C remains.
			getIndirectLink(localDevice,localDevice,indirectifs,srcInfs);
			
			//去除双向link
			localDevice.getMergedLink().forEach((k,v)->{
				indirectifs.forEach(x->{
					if(v.contains(x)) {
						TopoDeviceVO destDevice = TopoScanValueObj.idDeviceMap.get(x.getDeviceId());
						// The removal works on the peer device's set as well, so both directions
						// of the link go away together.
						destDevice.getMergedLink().get(x).remove(k);
						v.remove(x);
					}
				});
			});
		});
		
		TopoScanValueObj.allTopoDeviceVOs.forEach(localDevice->{
			Set<DeviceInterface> indirectifs = new HashSet<>();
			Set<DeviceInterface> srcInfs = new HashSet<>();
			localDevice.getMergedLink().forEach((k,v)->{
				srcInfs.add(k);
			});
			
			getIndirectLinkForDump(localDevice,localDevice,indirectifs,srcInfs);
			////去除双向link
			localDevice.getMergedLink().forEach((k,v)->{
				indirectifs.forEach(x->{
					if(v.contains(x)) {
						TopoDeviceVO destDevice = TopoScanValueObj.idDeviceMap.get(x.getDeviceId());
						destDevice.getMergedLink().get(x).remove(k);
						v.remove(x);
					}
				});
			});
			
			TopoScanValueObj.allMergeLink.putAll(localDevice.getMergedLink());
			
		});
	}


	/**
	 * Depth-first walk from srcDevice's interfaces in srcIfs. For each peer interface x on
	 * destDevice, it adds the not-yet-seen peers of destDevice's other interfaces to indirectIfs.
	 * It then recurses from the interfaces that added something. indirectIfs also serves as the
	 * visited set, so the walk ends when a hop adds nothing new. Returning to firstDev is cut off.
	 */
	private static void getIndirectLink(TopoDeviceVO firstDev,TopoDeviceVO srcDevice, Set<DeviceInterface> indirectIfs, Set<DeviceInterface> srcIfs) {
		srcDevice.getMergedLink().forEach((k1,v1)->{
			if(!srcIfs.contains(k1)) {
				return;
			}
			
			v1.forEach(x->{
				TopoDeviceVO destDevice = TopoScanValueObj.idDeviceMap.get(x.getDeviceId());
				
				// 这里可以防止出现回路。但会影响到同一设备相似虚拟化设备了！
				if(destDevice.getDevice().getId().equals(firstDev.getDevice().getId())) {
					return;
				}
				
				Set<DeviceInterface> ddestInfs = new HashSet<>();
				Set<DeviceInterface> dsrcInfs = new HashSet<>();
				destDevice.getMergedLink().forEach((k2,v2)->{
					try {
						// x's own key is skipped so the walk does not step back along the link it
						// arrived on. A null id throws, is printed, and the key is then treated as
						// not x.
						if(k2.getId().equals(x.getId())) {
							return;
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
					v2.forEach(inf->{
						if(!indirectIfs.contains(inf)) {
							dsrcInfs.add(k2);
							indirectIfs.add(inf);
							ddestInfs.add(inf);
						}
					});
				});
				if(ddestInfs.size()>0) {
					getIndirectLink(firstDev,destDevice,indirectIfs,dsrcInfs);
				}
			});
		});
	}
	
	/**
	 * Like getIndirectLink, except that x's own key is skipped only when x is one of destDevice's
	 * uplinks in upPortMap. Otherwise the peers of the arrival port count too. Deeper hops call
	 * getIndirectLink, so this rule applies only at the first hop from firstDev.
	 */
	private static void getIndirectLinkForDump(TopoDeviceVO firstDev,TopoDeviceVO srcDevice, Set<DeviceInterface> indirectIfs, Set<DeviceInterface> srcIfs) {
		srcDevice.getMergedLink().forEach((k1,v1)->{
			if(!srcIfs.contains(k1)) {
				return;
			}
			
			v1.forEach(x->{
				TopoDeviceVO destDevice = TopoScanValueObj.idDeviceMap.get(x.getDeviceId());
				
				// 这里可以防止出现回路。但会影响到同一设备相似虚拟化设备了！
				if(destDevice.getDevice().getId().equals(firstDev.getDevice().getId())) {
					return;
				}
				
				Set<DeviceInterface> ddestInfs = new HashSet<>();
				Set<DeviceInterface> dsrcInfs = new HashSet<>();
				destDevice.getMergedLink().forEach((k2,v2)->{
					if(k2.getId().equals(x.getId())) {
						//是上行端口的话
						Set<DeviceInterface> upPorts =new HashSet<>();
						destDevice.getUpPortMap().forEach((subnet,inf)->{
							upPorts.add(inf);
						});
						if(upPorts.contains(k2)) {
							return;
						}
					}
					v2.forEach(inf->{
						if(!indirectIfs.contains(inf)) {
							dsrcInfs.add(k2);
							indirectIfs.add(inf);
							ddestInfs.add(inf);
						}
					});
				});
				if(ddestInfs.size()>0) {
					getIndirectLink(firstDev,destDevice,indirectIfs,dsrcInfs);
				}
			});
		});
	}
	
	public static void createRouteLink() {
		
	}

	public static void createVrrfStpLink() {
		
	}

	/**
	 * 把所有的link，放到了allMergeLink中
	 */
	public static void mergeAllLink() {
		// Conflicting MAC and 30-bit links are removed first, so the union below is built from the
		// filtered maps. LLDP is merged first, so when a key is new, the LLDP set object becomes
		// the merged entry.
		removeConflictLink();
		Map<DeviceInterface, Set<DeviceInterface>> lldp = new HashMap<>();
		Map<DeviceInterface, Set<DeviceInterface>> thirty = new HashMap<>();
		Map<DeviceInterface, Set<DeviceInterface>> mac = new HashMap<>();
		TopoScanValueObj.allTopoDeviceVOs.forEach(x->{
			linkMapMerge(lldp, x.getLldpLink());
			linkMapMerge(thirty, x.getThirtyLink());
			linkMapMerge(mac, x.getSubnetMacLink());
			
			linkMapMerge(x.getMergedLink(), x.getLldpLink());
			linkMapMerge(x.getMergedLink(), x.getThirtyLink());
			linkMapMerge(x.getMergedLink(), x.getSubnetMacLink());
		});
		linkMapMerge(TopoScanValueObj.allMergeLink, lldp);
		linkMapMerge(TopoScanValueObj.allMergeLink, thirty);
		linkMapMerge(TopoScanValueObj.allMergeLink, mac);
		
		logger.info("LLDP:"+lldp.toString());
		logger.info("thirty"+thirty.toString());
		logger.info("mac"+mac.toString());
	}

	/**
	 * Adds part into main. For a key missing from main, part's own set object is stored, not a
	 * copy, so a later addAll on that key also changes the set seen through part.
	 */
	private static void linkMapMerge(Map<DeviceInterface, Set<DeviceInterface>> main,Map<DeviceInterface, Set<DeviceInterface>> part) {
		part.forEach((k,v)->{
			if(main.get(k)==null) {
				main.put(k, v);
			}else {
				main.get(k).addAll(v);
			}
		});
	}

	/**
	 * Builds global views of the three link kinds. It drops every MAC link k→m where k also has an
	 * LLDP link to a different interface on m's device, removing m→k too. It then drops 30-bit
	 * links that clash in the same way with LLDP or with the already-filtered MAC links. Example:
	 * LLDP says a1–b1 and MAC says a1–b3, so a1–b3 is removed both ways.
	 */
	private static void removeConflictLink() {
		Map<DeviceInterface, Set<DeviceInterface>> lldp = new HashMap<>();
		Map<DeviceInterface, Set<DeviceInterface>> thirty = new HashMap<>();
		Map<DeviceInterface, Set<DeviceInterface>> mac = new HashMap<>();
		TopoScanValueObj.allTopoDeviceVOs.forEach(x->{
			linkMapMerge(lldp, x.getLldpLink());
			linkMapMerge(thirty, x.getThirtyLink());
			linkMapMerge(mac, x.getSubnetMacLink());
		});
		//去除 mac和 lldp同时存在的 (因为lldp可信)
		Map<DeviceInterface, Set<DeviceInterface>> macRemove = new HashMap<>();
		mac.forEach((k,v)->{
			Set<DeviceInterface> lldpLinks = lldp.get(k);
			if(lldpLinks ==null || lldpLinks.size() ==0) {
				return;
			}
			v.forEach(m->{
				lldpLinks.forEach(ll->{
					if(!ll.getId().equals(m.getId())&&ll.getDeviceId().equals(m.getDeviceId())) {
						if(macRemove.get(k)==null) {
							macRemove.put(k, new HashSet<>());
						}
						macRemove.get(k).add(m);
					}
				});
			});
		});
		macRemove.forEach((k,v)->{
			if(mac.get(k)==null) {
				return;
			}
			mac.get(k).removeAll(v);
			v.forEach(x->{
				if(mac.get(x)==null) {
					
				}else {
					mac.get(x).remove(k);
				}
			});
		});
		TopoScanValueObj.allTopoDeviceVOs.forEach(device->{
			// The device map is cleared and refilled with the entries whose key belongs to this
			// device id. Keys whose device id matches no device are dropped.
			device.getSubnetMacLink().clear();
			mac.forEach((k,v)->{
				if(k.getDeviceId().equals(device.getDevice().getId())) {
					device.getSubnetMacLink().put(k, v);
				}
			});
		});
		
		
		//去除30地址和 lldp、mac同时存在的 (因为mac可能是网关设备。mac地址表和地址会造成30的假象。lldp 不可能)
		Map<DeviceInterface, Set<DeviceInterface>> thirtyRemove = new HashMap<>();
		thirty.forEach((k,v)->{
			Set<DeviceInterface> lldpLinks = lldp.get(k);
			if(lldpLinks !=null && lldpLinks.size() !=0) {
				v.forEach(m->{
					lldpLinks.forEach(ll->{
						if(!ll.getId().equals(m.getId())&&ll.getDeviceId().equals(m.getDeviceId())) {
							if(thirtyRemove.get(k)==null) {
								thirtyRemove.put(k, new HashSet<>());
							}
							thirtyRemove.get(k).add(m);
						}
					});
				});
			}
			
			Set<DeviceInterface> macLinks = mac.get(k);
			if(macLinks !=null && macLinks.size() !=0) {
				v.forEach(m->{
					macLinks.forEach(ll->{
						if(!ll.getId().equals(m.getId())&&ll.getDeviceId().equals(m.getDeviceId())) {
							if(thirtyRemove.get(k)==null) {
								thirtyRemove.put(k, new HashSet<>());
							}
							thirtyRemove.get(k).add(m);
						}
					});
				});
			}
		});
		thirtyRemove.forEach((k,v)->{
			if(thirty.get(k)==null) {
				return;
			}
			thirty.get(k).removeAll(v);
			v.forEach(x->{
				if(thirty.get(x)==null) {
					
				}else {
					thirty.get(x).remove(k);
				}
			});
		});
		TopoScanValueObj.allTopoDeviceVOs.forEach(device->{
			device.getThirtyLink().clear();
			thirty.forEach((k,v)->{
				if(k.getDeviceId().equals(device.getDevice().getId())) {
					device.getThirtyLink().put(k, v);
				}
			});
		});
		
	}

	/**
	 * First removes self-links. For each k→x it then removes k from x's set, so each two-way pair
	 * keeps only the direction of the key visited first. Example: with a1→{b1} and b1→{a1},
	 * visiting a1 first leaves b1→{}. Finally it rebuilds each device's merged map from
	 * allMergeLink by owner id.
	 */
	public static void linkRemoval() {
		//冗余link移除
		TopoScanValueObj.allMergeLink.forEach((k,v)->{
			v.remove(k);
		});
		
		TopoScanValueObj.allMergeLink.forEach((k,v)->{
			v.forEach(x->{
				if(TopoScanValueObj.allMergeLink.get(x) !=null) {
					TopoScanValueObj.allMergeLink.get(x).remove(k);
				}
			});
		});
		
		TopoScanValueObj.allTopoDeviceVOs.forEach(device->{
			device.getMergedLink().clear();
			TopoScanValueObj.allMergeLink.forEach((k,v)->{
				if(k.getDeviceId().equals(device.getDevice().getId())) {
					device.getMergedLink().put(k, v);
				}
			});
		});
	}

	/**
	 * Every interface with more than one peer gets a placeholder interface whose id, deviceId,
	 * ifIndex and port are all 0. Each peer whose set contains k is rewired to the placeholder,
	 * and k then points only to it. Example: a1→{b1,c1} and b1→{a1} give b1→{V}, V→{b1,a1} and
	 * a1→{V}; c1, which lacks a1, is not attached. Candidates are collected first so that
	 * allMergeLink is not grown while it is being iterated.
	 */
	public static void createVirtualIfForDumps() {
		Map<DeviceInterface, Set<DeviceInterface>> multiLinks = new HashMap<>();
		TopoScanValueObj.allMergeLink.forEach((k,v)->{
			if(v!=null ) {
				if(v.size()>1) {
					multiLinks.put(k, v);
				}
			}
		});
		List<DeviceInterface> virtualIfs = new ArrayList<>();
		multiLinks.forEach((k,vno)->{
			DeviceInterface virtualIf = new DeviceInterface();
			virtualIf.setId(0L);
			virtualIf.setDeviceId(0L);
			virtualIf.setIfIndex(0);
			virtualIf.setPort(0);
			virtualIfs.add(virtualIf);
			TopoScanValueObj.allMergeLink.put(virtualIf, new HashSet<>());
			TopoScanValueObj.allMergeLink.get(k).forEach(x->{
				Set<DeviceInterface> ifs = TopoScanValueObj.allMergeLink.get(x);
				if(ifs ==null) {
					return;
				}
				if(ifs.contains(k)) {
					TopoScanValueObj.allMergeLink.get(x).remove(k);
					TopoScanValueObj.allMergeLink.get(x).add(virtualIf);
					TopoScanValueObj.allMergeLink.get(virtualIf).add(x);
				}
			});
			TopoScanValueObj.allMergeLink.get(virtualIf).add(k);
			
			TopoScanValueObj.allMergeLink.get(k).clear();
			TopoScanValueObj.allMergeLink.get(k).add(virtualIf);
			
		});
		
		for(DeviceInterface x: virtualIfs) {
			// After all placeholders exist, each one absorbs any other placeholder it is linked
			// to.
			mergeDumpLoog(x, TopoScanValueObj.allMergeLink.get(x));
		}
	}

	/**
	 * Absorbs every other placeholder, identified by id 0 and not the same object, found in links.
	 * Each one's peers are redirected to virtualMainIf, and its own entry is removed from
	 * allMergeLink. Changes to virtualMainIf's set are collected and applied after the loop,
	 * because links is that same set. The call repeats while anything was absorbed, so chains of
	 * placeholders collapse into one. Real interfaces must never have id 0.
	 */
	private static void mergeDumpLoog(DeviceInterface virtualMainIf, Set<DeviceInterface> links)
	{
		if(links ==null || links.size()==0) {
			return;
		}
		
		boolean flag = false;
		List<DeviceInterface> deleteLinks = new ArrayList<>();
		List<DeviceInterface> addLinks = new ArrayList<>();
		for(DeviceInterface link :links) {
			if(link.getId().equals(0L) && link != virtualMainIf) {
				flag = true;
				deleteLinks.add(link);
				Set<DeviceInterface> otherLink = TopoScanValueObj.allMergeLink.get(link);
				if(otherLink !=null && otherLink.size()>0) {
					otherLink.forEach(x->{
						if(x!= virtualMainIf && TopoScanValueObj.allMergeLink.get(x) != null) {
							TopoScanValueObj.allMergeLink.get(x).remove(link);
							TopoScanValueObj.allMergeLink.get(x).add(virtualMainIf);
						}
						addLinks.add(x);
					});
				}
				TopoScanValueObj.allMergeLink.remove(link);
			}
		}

		if(TopoScanValueObj.allMergeLink.get(virtualMainIf) != null) {
			TopoScanValueObj.allMergeLink.get(virtualMainIf).removeAll(deleteLinks);
			TopoScanValueObj.allMergeLink.get(virtualMainIf).addAll(addLinks);
			// An absorbed placeholder may have listed virtualMainIf as a peer, so the self-link it
			// brings in is removed.
			TopoScanValueObj.allMergeLink.get(virtualMainIf).remove(virtualMainIf);
		}
		
		if(flag) {
			mergeDumpLoog(virtualMainIf, TopoScanValueObj.allMergeLink.get(virtualMainIf));
		}
	}
	
}
