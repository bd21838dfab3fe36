/*
 * Runs network topology scans and turns their results into stored data. scanTopo starts a
 * background TopoScanThread and hands it this service bean; the public methods here are the read,
 * replace and save steps such a scan can call. Per-device LLDP, ARP and forwarding tables, and the
 * whole subnet, node and link tables, are replaced by delete-then-save inside a transaction.
 * createDeviceTree walks the stored links outward from the core device into parent-child sets,
 * splices out nodes whose device id is 0, and writes one tree row per device with a parent id and
 * a depth. addLink adds a user-drawn link after checking that both ports exist and are free.
 */
package com.prirarix.simplevlan.api.service.toposcan;

import com.prirarix.simplevlan.api.AllStaticCodeMsgs;
import com.prirarix.simplevlan.api.dto.topo.in.AddLinkIn;
import com.prirarix.simplevlan.api.dto.topo.out.TopoLinkOut;
import com.prirarix.simplevlan.api.service.BackupService;
import com.prirarix.simplevlan.api.service.DeviceTopoScanLogService;
import com.prirarix.simplevlan.api.service.DeviceVlanService;
import com.prirarix.simplevlan.api.service.discover.DeviceDiscoverService;
import com.prirarix.simplevlan.api.service.discover.DiscoverValueObj;
import com.prirarix.simplevlan.api.subnotify.DeviceTopoInfoService;
import com.prirarix.simplevlan.framework.exception.BSSException;
import com.prirarix.simplevlan.framework.exception.CodeMsg;
import com.prirarix.simplevlan.framework.exception.SystemException;
import com.prirarix.simplevlan.jpa.DeviceArpTableRepository;
import com.prirarix.simplevlan.jpa.DeviceBaseInfoRepository;
import com.prirarix.simplevlan.jpa.DeviceFdbTableRepository;
import com.prirarix.simplevlan.jpa.DeviceInterfaceRepository;
import com.prirarix.simplevlan.jpa.DeviceIpAddressRepository;
import com.prirarix.simplevlan.jpa.DeviceLldpLocPortTableRepository;
import com.prirarix.simplevlan.jpa.DeviceLldpLocalSystemDataRepository;
import com.prirarix.simplevlan.jpa.DeviceLldpRemTableRepository;
import com.prirarix.simplevlan.jpa.DeviceRouteTableRepository;
import com.prirarix.simplevlan.jpa.DeviceSubnetInfoRepository;
import com.prirarix.simplevlan.jpa.DeviceTopoLinkRepository;
import com.prirarix.simplevlan.jpa.DeviceTopoNodeRepository;
import com.prirarix.simplevlan.jpa.DeviceTreeRelaRepository;
import com.prirarix.simplevlan.jpa.SysCfgDeviceModelsRepository;
import com.prirarix.simplevlan.jpa.SysCfgDeviceSeriesRepository;
import com.prirarix.simplevlan.jpa.SysCfgDeviceVendorRepository;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceIpAddress;
import com.prirarix.simplevlan.jpa.bean.DeviceRouteTable;
import com.prirarix.simplevlan.jpa.bean.DeviceSubnetInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoLink;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoNode;
import com.prirarix.simplevlan.jpa.bean.DeviceTreeRela;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceModels;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceSeries;
import com.prirarix.simplevlan.jpa.bean.SysCfgDeviceVendor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.transaction.Transactional;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class TopoScanService {

	Log logger = LogFactory.getLog(getClass());
	@Autowired
	JdbcTemplate jdbcTemplate;

	@Autowired
	DeviceIpAddressRepository deviceIpAddressRepository;

	@Autowired
	DeviceInterfaceRepository deviceInterfaceRepository;

	@Autowired
	SysCfgDeviceModelsRepository sysCfgDeviceModelsRepository;

	@Autowired
	SysCfgDeviceSeriesRepository sysCfgDeviceSeriesRepository;

	@Autowired
	SysCfgDeviceVendorRepository sysCfgDeviceVendorRepository;

	@Autowired
	DeviceLldpLocalSystemDataRepository deviceLldpLocalSystemDataRepository;

	@Autowired
	DeviceLldpRemTableRepository deviceLldpRemTableRepository;

	@Autowired
	DeviceLldpLocPortTableRepository deviceLldpLocPortTableRepository;

	@Autowired
	DeviceFdbTableRepository deviceFdbTableRepository;

	@Autowired
	DeviceArpTableRepository deviceArpTableRepository;

	@Autowired
	DeviceDiscoverService deviceDiscoverService;

	@Autowired
	TopoScanService topoScanService;

	@Autowired
	DeviceRouteTableRepository deviceRouteTableRepository;

	@Autowired
	DeviceSubnetInfoRepository deviceSubnetInfoRepository;

	@Autowired
	DeviceTopoNodeRepository deviceTopoNodeRepository;

	@Autowired
	DeviceTopoLinkRepository deviceTopoLinkRepository;

	@Autowired
	DeviceBaseInfoRepository deviceBaseInfoRepository;

	@Autowired
	DeviceTreeRelaRepository deviceTreeRelaRepository;

	@Autowired
	DeviceTopoScanLogService deviceTopoScanLogService;

	@Autowired
	BackupService backupService;

	@Autowired
	DeviceVlanService deviceVlanService;

	@Autowired
	DeviceTopoInfoService deviceTopoInfoService;

	public void scanTopo() {

		// Only one scan may run at a time: a running device discovery or topology scan makes the
		// request fail. The check and the thread start are separate steps.
		if (DiscoverValueObj.isScanning() || TopoScanValueObj.topoScaning) {
			throw new BSSException(AllStaticCodeMsgs.DEVICE_DISCOVER_SCANNING);
		}

		TopoScanThread thread = new TopoScanThread(deviceDiscoverService, topoScanService, deviceTopoScanLogService);

		// Returns as soon as the thread starts; the scan's results are not available to the caller
		// here.
		thread.start();

	}

	public Map<Long, List<String>> getAllDeviceGateWayIps() {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append("  ip.device_id id, ");
		sql.append("	sb.gateway_ip gatewayIp ");
		sql.append("FROM ");
		sql.append("	device_subnet_info sb, ");
		sql.append("	device_ip_address ip ");
		sql.append("WHERE ");
		sql.append("ip.subnet_ip = sb.subnet_ip  ");
		sql.append("AND sb.mask = ip.mask ");
		sql.append("AND sb.gateway_ip <> ip.ip ");
		List<Map<String, Object>> gatewayRows = jdbcTemplate.queryForList(sql.toString());
		Map<Long, List<String>> map = new HashMap<>();
		gatewayRows.forEach(x -> {
			// The id column is cast to Long, so the driver must return device_id as a Long; the
			// list for a device is created on its first row.
			if (map.get((Long) x.get("id")) == null) {
				map.put((Long) x.get("id"), new ArrayList<>());
			}
			map.get((Long) x.get("id")).add((String) x.get("gatewayIp"));
		});

		return map;

	}

	public List<DeviceIpAddress> getAllDeviceIpAddress() {
		return deviceIpAddressRepository.findAll();
	}

	public List<DeviceInterface> getAllDeviceInterface() {
		return deviceInterfaceRepository.findAll();
	}

	/**
	 * These three lookups issue one IN query per call; ids with no matching row are simply absent
	 * from the result.
	 */
	public List<SysCfgDeviceModels> getDeviceModelsByIds(List<Long> modelsIds) {

		return sysCfgDeviceModelsRepository.findByIdIn(modelsIds);
	}

	public List<SysCfgDeviceVendor> getDeviceVendorByIds(List<Long> vendorIds) {

		return sysCfgDeviceVendorRepository.findByIdIn(vendorIds);

	}

	public List<SysCfgDeviceSeries> getDeviceSeriesByIds(List<Long> seriesIds) {

		return sysCfgDeviceSeriesRepository.findByIdIn(seriesIds);

	}

	/**
	 * Synchronized, so saves for different devices run one at a time on this bean, and each
	 * device's delete-then-save pairs commit together.
	 */
	@Transactional
	public synchronized void saveTopoDeviceVoOriginalInfo(TopoDeviceVO device) {
		// 当前设备是否支持lldp
		try {
			// LLDP tables are replaced only when LLDP local data was collected; otherwise the
			// device's earlier LLDP rows stay. ARP and forwarding rows are always replaced, so an
			// empty list clears them.
			if (device.getDeviceLldpLocalSystemData() != null) {
				deviceLldpLocalSystemDataRepository.deleteByDeviceId(device.getDevice().getId());
				deviceLldpLocalSystemDataRepository.save(device.getDeviceLldpLocalSystemData());
				deviceLldpLocPortTableRepository.deleteByDeviceId(device.getDevice().getId());
				deviceLldpLocPortTableRepository.save(device.getLldpLocalPortTable());
				deviceLldpRemTableRepository.deleteByDeviceId(device.getDevice().getId());
				deviceLldpRemTableRepository.save(device.getLldpRemTable());
			}
			deviceArpTableRepository.deleteByDeviceId(device.getDevice().getId());
			deviceArpTableRepository.save(device.getArps());
			deviceFdbTableRepository.deleteByDeviceId(device.getDevice().getId());
			deviceFdbTableRepository.save(device.getFdbs());
		} catch (Exception e) {
			logger.error(new StringBuilder().append("报错出错的设备ip是【").append(device.getDevice().getIp()).append("】").toString());
			e.printStackTrace();
			// Rethrown after logging the device's IP, so the caller and the transaction still see
			// the failure.
			throw e;
		}
	}

	public List<DeviceRouteTable> getAllRouteTable() {
		return deviceRouteTableRepository.findAll();
	}

	@Transactional
	public void saveDeviceSubnetInfo(List<DeviceSubnetInfo> subnets) {
		// Replaces the whole table, not just the given subnets; an empty list leaves it empty.
		deviceSubnetInfoRepository.deleteAll();
		deviceSubnetInfoRepository.save(subnets);
	}

	@Transactional
	public void saveTopoNodes(List<DeviceTopoNode> nodes) {
		// Same whole-table replace as the subnets; saveTopoNode below adds or updates one node
		// without deleting anything.
		deviceTopoNodeRepository.deleteAll();
		deviceTopoNodeRepository.save(nodes);
	}

	@Transactional
	public void saveTopoNode(DeviceTopoNode node) {
		deviceTopoNodeRepository.save(node);
	}

	@Transactional
	public void saveTopoLinks(List<DeviceTopoLink> links) {

		// Every stored link is deleted, including links created through addLink with userDefined
		// set, before the given list is saved.
		deviceTopoLinkRepository.deleteAll();
		deviceTopoLinkRepository.save(links);
	}

	/**
	 * Builds the device tree in three passes: link-based parent-child sets in memory, one root row
	 * per device saved to get row ids, then parent ids and levels set from those sets and saved
	 * again.
	 */
	@Transactional
	public void createDeviceTree() {

		List<DeviceBaseInfo> devices = deviceBaseInfoRepository.findAll();

		List<DeviceTopoNode> allNodes = deviceTopoNodeRepository.findAll();
		List<DeviceTopoLink> allLinks = deviceTopoLinkRepository.findAll();

		Map<Long, DeviceTopoNode> idNodeMap = new HashMap<>();
		allNodes.forEach(x -> idNodeMap.put(x.getId(), x));

		Map<DeviceTopoNode, Set<DeviceTopoNode>> parentChildRela = new HashMap<>();

		List<DeviceBaseInfo> coreDevices = deviceBaseInfoRepository.getByIsCore(true);

		if (coreDevices.size() == 0) {
			throw new SystemException("找不到核心设备");
		}
		// Only the first core device is used as the main root, even if several are flagged.
		DeviceBaseInfo core = coreDevices.get(0);
		DeviceTopoNode coreNode = null;
		for (DeviceTopoNode n : allNodes) {
			if (n.getDeviceId().equals(core.getId())) {
				coreNode = n;
				break;
			}
		}
		// If the core device has no topology node, every real device node is handled by the island
		// pass below.
		if (coreNode != null) {
			findChildrenLoop(coreNode, idNodeMap, allLinks, parentChildRela);
		}

		// Nodes already placed under the core subtree, as parent or child.
		Set<DeviceTopoNode> noIslandNodes = new HashSet<>();
		parentChildRela.forEach((k, v) -> {
			noIslandNodes.add(k);
			noIslandNodes.addAll(v);
		});
		// This set is not refreshed in the loop, so a node already pulled into an earlier island
		// subtree is walked again as a root; the parent check in findChildrenLoop stops it from
		// claiming its own parent as a child. Nodes with device id 0 never start a subtree.
		allNodes.forEach(x -> {
			if (!noIslandNodes.contains(x)) {
				if (x.getDeviceId() == 0L) {
					return;
				}
				// 不与核心设备相连的真实设备节点，单独建立子树
				findChildrenLoop(x, idNodeMap, allLinks, parentChildRela);
			}
		});

		// Nodes with device id 0 are removed here, so only device-backed nodes reach the tree
		// rows.
		removeDumpNode(parentChildRela);

		List<DeviceTreeRela> rs = new ArrayList<DeviceTreeRela>();

		devices.forEach(x -> {
			DeviceTreeRela r = new DeviceTreeRela();
			r.setDeviceId(x.getId());
			// Every device starts as a root at level 1; devices that end up with no parent in the
			// sets keep these values.
			r.setPid(0L);
			r.setLevel(1);
			rs.add(r);
		});

		// The rows are saved before any pid is set because each pid is taken from another row's
		// getId().
		deviceTreeRelaRepository.deleteAll();
		deviceTreeRelaRepository.save(rs);

		Map<Long, DeviceTreeRela> deviceIdTreeMap = new HashMap<>();
		Map<Long, DeviceTreeRela> idTreeMap = new HashMap<>();

		rs.forEach(x -> {
			deviceIdTreeMap.put(x.getDeviceId(), x);
			idTreeMap.put(x.getId(), x);
		});

		// A node that is a child in several sets gets the pid from whichever set HashMap iteration
		// reaches last. Nodes without a device row are skipped.
		parentChildRela.forEach((k, v) -> {
			v.forEach(x -> {
				DeviceTreeRela xr = deviceIdTreeMap.get(x.getDeviceId());
				DeviceTreeRela kr = deviceIdTreeMap.get(k.getDeviceId());
				if (xr == null || kr == null) {
					return;
				}
				xr.setPid(kr.getId());
			});
		});

		// Example: core row pid 0 gives level 1, a switch under it level 2, a device under that
		// switch level 3.
		rs.forEach(x -> {
			int level = calculateLevel(x, idTreeMap);
			x.setLevel(level);
		});

		deviceTreeRelaRepository.save(rs);

	}

	/**
	 * Walks the pid chain up to a root. The map passed in is keyed by tree row id, not device id.
	 * A pid that points to no row counts as a root, giving level 1.
	 */
	private int calculateLevel(DeviceTreeRela r, Map<Long, DeviceTreeRela> deviceIdTreeMap) {
		if (r.getPid().longValue() == 0) {
			return 1;
		} else {
			DeviceTreeRela p = deviceIdTreeMap.get(r.getPid());
			if (p == null) {
				return 1;
			}
			return calculateLevel(p, deviceIdTreeMap) + 1;
		}

	}

	/**
	 * Treats links as undirected: whichever end matches node, the other end becomes a candidate
	 * child. Links whose other end has no node are skipped.
	 */
	private void findChildrenLoop(DeviceTopoNode node, Map<Long, DeviceTopoNode> idNodeMap,
			List<DeviceTopoLink> allLinks, Map<DeviceTopoNode, Set<DeviceTopoNode>> parentChildRela) {

		allLinks.forEach(x -> {
			DeviceTopoNode child = null;
			if (x.getSrcTopoNodeId().equals(node.getId())) {
				child = idNodeMap.get(x.getDstTopoNodeId());
			} else if (x.getDstTopoNodeId().equals(node.getId())) {
				child = idNodeMap.get(x.getSrcTopoNodeId());
			}
			if (child == null) {
				return;
			}

			// Skips the link back to node's own parent, which already lists node as its child, so
			// edges are never reversed. Example: after A gets child B, walking B finds link A-B,
			// sees A's set holds B and does not add A under B.
			Set<DeviceTopoNode> childSiblings = parentChildRela.get(child);
			if (childSiblings != null && childSiblings.contains(node)) {
				return;
			}

			if (parentChildRela.get(node) == null) {
				parentChildRela.put(node, new HashSet<>());
			}
			// A child may be added under more than one parent when reached through different
			// links.
			parentChildRela.get(node).add(child);

		});

		// Recurses depth-first into every child of node, including children added by earlier
		// calls.
		Set<DeviceTopoNode> children = parentChildRela.get(node);
		if (children != null && children.size() > 0) {
			children.forEach(x -> {
				findChildrenLoop(x, idNodeMap, allLinks, parentChildRela);
			});
		}

	}

	/**
	 * Splices out nodes with device id 0: each such child is replaced in its parent's set by its
	 * own children, one level deep. Example: core C to D (id 0) to {S1, S2} becomes C to {S1, S2},
	 * and D's own entry is dropped.
	 */
	private void removeDumpNode(Map<DeviceTopoNode, Set<DeviceTopoNode>> parentChildRela) {

		Set<DeviceTopoNode> dumpKeys = new HashSet<>();
		parentChildRela.forEach((k, v) -> {
			Set<DeviceTopoNode> addChildrens = new HashSet<>();
			Set<DeviceTopoNode> deleteChildrens = new HashSet<>();
			// Changes are gathered in separate sets and applied after this loop, because editing v
			// while iterating it would throw ConcurrentModificationException.
			v.forEach(x -> {
				if (x.getDeviceId() == 0L) {
					deleteChildrens.add(x);
					Set<DeviceTopoNode> dumpChildren = parentChildRela.get(x);
					if (dumpChildren != null) {
						addChildrens.addAll(dumpChildren);
					}
				}
			});
			parentChildRela.get(k).removeAll(deleteChildrens);
			parentChildRela.get(k).addAll(addChildrens);
			if (k.getDeviceId() == 0) {
				dumpKeys.add(k);
			}
		});

		// Keys are removed after the map iteration ends, for the same reason.
		dumpKeys.forEach(x -> parentChildRela.remove(x));
	}

	public TopoLinkOut addLink(@RequestBody AddLinkIn in) {
		// findOne returns null for a missing id, which gives the not-found error for either end.
		DeviceTopoNode src = deviceTopoNodeRepository.findOne(in.getSrcTopoNodeId());
		DeviceTopoNode dest = deviceTopoNodeRepository.findOne(in.getDstTopoNodeId());

		if (src == null || dest == null) {
			throw new BSSException(AllStaticCodeMsgs.TOPO_NODE_NOT_FIND);
		}

		// Each port is looked up by the node's device id and the requested interface index, so the
		// port must already be recorded for that device.
		DeviceInterface srcIf = deviceInterfaceRepository.findByDeviceIdAndIfIndex(src.getDeviceId(), in.getSrcIfIndex());
		DeviceInterface destIf = deviceInterfaceRepository.findByDeviceIdAndIfIndex(dest.getDeviceId(),
				in.getDstIfIndex());

		if (srcIf == null) {
			throw new BSSException(new CodeMsg(new StringBuilder().append("设备【").append(src.getIp()).append("】的端口不存在")
					.toString()));
		}
		if (destIf == null) {
			throw new BSSException(new CodeMsg(new StringBuilder().append("设备【").append(dest.getIp()).append("】的端口不存在")
					.toString()));
		}

		List<DeviceTopoLink> srcLinks = new ArrayList<>();
		List<DeviceTopoLink> destLinks = new ArrayList<>();

		// Collects every link that touches each node, in either direction.
		srcLinks.addAll(deviceTopoLinkRepository.findByDstTopoNodeId(in.getSrcTopoNodeId()));
		srcLinks.addAll(deviceTopoLinkRepository.findBySrcTopoNodeId(in.getSrcTopoNodeId()));
		destLinks.addAll(deviceTopoLinkRepository.findByDstTopoNodeId(in.getDstTopoNodeId()));
		destLinks.addAll(deviceTopoLinkRepository.findBySrcTopoNodeId(in.getDstTopoNodeId()));

		// A port counts as taken if it sits on either end of any existing link. Example: with link
		// node 3 port 7 to node 9 port 2, a request using node 9 port 2 fails on the
		// destination-side check.
		for (DeviceTopoLink srcLink : srcLinks) {
			if (srcLink.getSrcTopoNodeId().equals(in.getSrcTopoNodeId()) && srcLink.getSrcIfIndex().equals(in.getSrcIfIndex())) {
				throw new BSSException(new CodeMsg(new StringBuilder().append("设备【").append(src.getIp()).append("】的端口序号")
						.append(in.getSrcIfIndex()).append("已经被占用").toString()));
			}
			if (srcLink.getDstTopoNodeId().equals(in.getSrcTopoNodeId()) && srcLink.getDstIfIndex().equals(in.getSrcIfIndex())) {
				throw new BSSException(new CodeMsg(new StringBuilder().append("设备【").append(src.getIp()).append("】的端口序号")
						.append(in.getSrcIfIndex()).append("已经被占用").toString()));
			}
		}

		for (DeviceTopoLink checkLink : destLinks) {
			if (checkLink.getSrcTopoNodeId().equals(in.getDstTopoNodeId()) && checkLink.getSrcIfIndex().equals(in.getDstIfIndex())) {
				throw new BSSException(new CodeMsg(new StringBuilder().append("设备【").append(dest.getIp()).append("】的端口序号")
						.append(in.getDstIfIndex()).append("已经被占用").toString()));
			}
			if (checkLink.getDstTopoNodeId().equals(in.getDstTopoNodeId()) && checkLink.getDstIfIndex().equals(in.getDstIfIndex())) {
				throw new BSSException(new CodeMsg(new StringBuilder().append("设备【").append(dest.getIp()).append("】的端口序号")
						.append(in.getDstIfIndex()).append("已经被占用").toString()));
			}
		}

		DeviceTopoLink link = new DeviceTopoLink();
		link.setSrcTopoNodeId(in.getSrcTopoNodeId());
		link.setSrcIfIndex(in.getSrcIfIndex());
		link.setDstTopoNodeId(in.getDstTopoNodeId());
		link.setDstIfIndex(in.getDstIfIndex());
		// New user links get bandwidth 1 and both ports marked available; userDefined marks them
		// as drawn by a user rather than found by a scan.
		link.setBandWidth(1);
		link.setDstIfAvailable(true);
		link.setSrcIfAvailable(true);
		link.setUserDefined(true);
		deviceTopoLinkRepository.save(link);

		TopoLinkOut out = new TopoLinkOut();
		// Copies properties with matching names and types from the saved link into the response.
		BeanUtils.copyProperties(link, out);

		return out;

	}

	/**
	 * These three wrappers expose other services' whole-network tasks through this bean; each runs
	 * in the caller's thread and returns when the delegate does.
	 */
	public void collectAllDeviceVlanInfo() {

		deviceVlanService.collectALLDeviceVlan();
	}

	public void allDeviceBackup() {
		backupService.backupAll();
	}

	public void runTopoEndTask() {
		deviceTopoInfoService.TopoScanEndTask();
	}

}
