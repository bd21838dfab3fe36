/*
 * Reads and edits a network topology stored as topo nodes (one per device) and links between them,
 * with one device flagged as core. Read paths load all nodes and links into memory and walk them
 * with a depth-first search, getAllNodeByThisNodeLoop, which never expands past the core node;
 * this gives the core's neighbourhood, the subtree behind a node, and "islands" rooted at non-core
 * tree roots. Link details come from one SQL join that adds interface names. addLink and
 * removeLink change the link table, then rebuild the device tree through TopoScanService and
 * notify DeviceTopoInfoService.
 */
package com.prirarix.simplevlan.api.service;

import com.prirarix.simplevlan.api.AllStaticCodeMsgs;
import com.prirarix.simplevlan.api.dto.device.out.DeviceBaseInfoOut;
import com.prirarix.simplevlan.api.dto.topo.in.AddLinkIn;
import com.prirarix.simplevlan.api.dto.topo.in.QueryAroundIn;
import com.prirarix.simplevlan.api.dto.topo.in.RemoveLinkIn;
import com.prirarix.simplevlan.api.dto.topo.in.UpdateTopoNodePositionIn;
import com.prirarix.simplevlan.api.dto.topo.in.UpdateTopoNodePositionInfo;
import com.prirarix.simplevlan.api.dto.topo.out.TopoLinkOut;
import com.prirarix.simplevlan.api.dto.topo.out.TopoNodeIslands;
import com.prirarix.simplevlan.api.dto.topo.out.TopoNodeOut;
import com.prirarix.simplevlan.api.service.discover.DiscoverValueObj;
import com.prirarix.simplevlan.api.service.toposcan.TopoScanService;
import com.prirarix.simplevlan.api.service.toposcan.TopoScanValueObj;
import com.prirarix.simplevlan.api.subnotify.DeviceTopoInfoService;
import com.prirarix.simplevlan.framework.exception.BSSException;
import com.prirarix.simplevlan.framework.exception.CodeMsg;
import com.prirarix.simplevlan.jpa.DeviceBaseInfoRepository;
import com.prirarix.simplevlan.jpa.DeviceInterfaceRepository;
import com.prirarix.simplevlan.jpa.DeviceTopoLinkRepository;
import com.prirarix.simplevlan.jpa.DeviceTopoNodeRepository;
import com.prirarix.simplevlan.jpa.DeviceTreeRelaRepository;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoLink;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoNode;
import com.prirarix.simplevlan.jpa.bean.DeviceTreeRela;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.transaction.Transactional;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 获取topo的数据
 *
 */
@Service
@Transactional
public class TopoService {
	@Autowired
	DeviceTopoNodeRepository deviceTopoNodeRepository;
	@Autowired
	DeviceBaseInfoRepository deviceBaseInfoRepository;
	@Autowired
	DeviceTopoLinkRepository deviceTopoLinkRepository;
	@Autowired
	DeviceTreeRelaRepository deviceTreeRelaRepository;
    /**
     * Used only by queryAllTopoLink, whose join adds interface names to each link row.
     */
    @Autowired
    JdbcTemplate jdbcTemplate;
    @Autowired
    DeviceInterfaceRepository deviceInterfaceRepository;
    @Autowired
    TopoScanService topoScanService;
    @Autowired
	DeviceTopoInfoService deviceTopoInfoService;
	
	/**
	 * 获取拓扑节点
	 * @return 所有的节点
	 */
	public List<DeviceTopoNode> queryAllTopoNode() {
		return deviceTopoNodeRepository.findAll();
	}
	
	/**
	 * 查询自己一圈可以查到的节点
	 * @param in 节点
	 * @return 自己一圈的节点
	 */
	public List<TopoNodeOut> queryAroundNodes(QueryAroundIn in) {
		// When nodeId is null or 0 the core node is the centre; see getAllAroundNodes.
		List<TopoNodeOut> nodes = getAllAroundNodes(in.getNodeId());
		return nodes;
	}
	
	/**
	 * 获取一圈的节点
	 * @param nodeId 节点id
	 * @return 获取到的所有节点
	 */
	private List<TopoNodeOut> getAllAroundNodes(Long nodeId) {
		List<TopoNodeOut> result = new ArrayList<>();
		List<DeviceTopoNode> allNodes = deviceTopoNodeRepository.findAll();
		DeviceTopoNode thisNode = null; //本节点
		DeviceTopoNode coreNode = null; //核心节点
		// Takes the first core device even when several are flagged; queryIsLands instead fails
		// unless exactly one exists.
		List<DeviceBaseInfo> cores = deviceBaseInfoRepository.getByIsCore(true);
		if(cores.isEmpty()) {
			throw new BSSException(AllStaticCodeMsgs.CORE_DEVICE_NO_FIND);
		}
		DeviceBaseInfo core = cores.get(0);
		
		Map<Long, DeviceTopoNode> idNodeMap = new HashMap<>(); //id 对应 node对象的map
		Map<Long, DeviceTopoNode> deviceIdNodeMap = new HashMap<>(); //deviceId 对应 node对象的map
		//遍历所有的节点
		for(DeviceTopoNode node : allNodes) {
			idNodeMap.put(node.getId(), node);
			deviceIdNodeMap.put(node.getDeviceId(), node);
			//找到节点
			if(node.getId().equals(nodeId)) {
				thisNode = node;
			}
			//找到核心节点
			if(node.getDeviceId().equals(core.getId())) {
				coreNode = node;
			}
		}
		//如果没有传递过来 或者 传递为0，就使用核心设备作为节点
		if(nodeId == null || nodeId == 0) {
			thisNode = coreNode;
		}
		// Both checks come after the substitution, so a missing core node is reported even when
		// the caller gave no id.
		if(coreNode == null) {
			throw new BSSException(AllStaticCodeMsgs.CORE_DEVICE_NO_FIND);
		}
		if(thisNode == null) {
			throw new BSSException(AllStaticCodeMsgs.TOPO_NODE_NOT_FIND);
		}
		
		List<DeviceTopoLink> allLinks = deviceTopoLinkRepository.findAll(); //所有链接获取到
		
		Set<DeviceTopoNode> aroundNode = new HashSet<>();
		//本节点就是核心节点，应该获取到整个树
		if(coreNode.equals(thisNode)) {
			aroundNode.add(coreNode);
			//获取和核心关联的所有节点
			for(DeviceTopoLink link: allLinks) {
				if(link.getSrcTopoNodeId().equals(coreNode.getId())) {
					aroundNode.add(idNodeMap.get(link.getDstTopoNodeId()));
				} else if(link.getDstTopoNodeId().equals(coreNode.getId())) {
					aroundNode.add(idNodeMap.get(link.getSrcTopoNodeId()));
				}
			}
			Map<Long, Integer> nodeIdNumMap = new HashMap<>(); //记录节点可以访问到的下面的notes的数量
			//对于每一个节点遍历
			for(DeviceTopoNode x: aroundNode) {
				if(x == coreNode) {
					continue;
				}
				Set<DeviceTopoNode> aboutNodes = new HashSet<>();
				getAllNodeByThisNodeLoop(idNodeMap, allLinks, aboutNodes, x, coreNode);
				if(aboutNodes.size() > 0) {
					// The walk from x holds x itself, what lies behind it, and the core, where it
					// stops. Example: x linked to the core and to two leaves gives {x, core,
					// leaf1, leaf2}, size 4, so nodeNum is 3.
					nodeIdNumMap.put(x.getId(), aboutNodes.size() - 1); //大小减掉1
				} else {
					nodeIdNumMap.put(x.getId(), 1); //默认肯定是1表示可以获取到自己
				}
			}
			aroundNode.forEach(x -> {
				TopoNodeOut o = new TopoNodeOut();
				BeanUtils.copyProperties(x, o);
				Integer num = nodeIdNumMap.get(x.getId());
				if(num != null) {
					o.setNodeNum(num);
				} else {
					// The core has no entry in nodeIdNumMap, so it gets nodeNum 1.
					o.setNodeNum(1);
				}
				result.add(o);
			});
			return result;
		} else {
			// For any other node the full set reachable without passing through the core is
			// returned, including the core when reachable, and nodeNum is left unset.
			Set<DeviceTopoNode> aboutNodes = new HashSet<>();
			getAllNodeByThisNodeLoop(idNodeMap, allLinks, aboutNodes, thisNode, coreNode);
			//转换成返回的值
			aboutNodes.forEach(x -> {
				TopoNodeOut o = new TopoNodeOut();
				BeanUtils.copyProperties(x, o);
				result.add(o);
			});
			return result;
		}
	}
	
	/**
	 * 加载所有的节点
	 * @param idNodeMap idMapNode的对象
	 * @param allLinks 所有的链路
	 * @param aboutNodes 保存节点的集合
	 * @param node 检查的节点
	 * @param coreNode 核心节点
	 */
	private void getAllNodeByThisNodeLoop(Map<Long, DeviceTopoNode> idNodeMap, List<DeviceTopoLink> allLinks,
			Set<DeviceTopoNode> aboutNodes, DeviceTopoNode node, DeviceTopoNode coreNode) {
		// Adding before the core check puts the core in the set when reached, but its links are
		// never followed, so the walk cannot spread into the rest of the tree through it.
		aboutNodes.add(node);
		//到达核心节点，就可以退出去了，因为核心节点早就扫描过了
		if(node.getId().equals(coreNode.getId())) {
			return;
		}
		//判断所有的链路是否有关联
		allLinks.forEach(x -> {
			DeviceTopoNode destNode = null;
			if(x.getSrcTopoNodeId().equals(node.getId())) {
				destNode = idNodeMap.get(x.getDstTopoNodeId());
			} else if(x.getDstTopoNodeId().equals(node.getId())) {
				destNode = idNodeMap.get(x.getSrcTopoNodeId());
			}
			// Links not touching this node leave destNode null; an id missing from idNodeMap also
			// gives null and is skipped.
			if(destNode == null) {
				return;
			}
			//链路里面包含的节点已经被遍历过了
			if(aboutNodes.contains(destNode)) {
				return;
			}
			getAllNodeByThisNodeLoop(idNodeMap, allLinks, aboutNodes, destNode, coreNode);
		});
	}
	
	/**
	 * @param in 一圈节点
	 * @return 获取拓扑链路
	 */
	public List<TopoLinkOut> queryAroundLinks(QueryAroundIn in) {
		// Reuses the neighbourhood query, then keeps only links whose two ends both belong to that
		// node set.
		List<TopoNodeOut> nodes = getAllAroundNodes(in.getNodeId());
		Map<Long, TopoNodeOut> idNodeMap = new HashMap<>();
		nodes.forEach(x -> {
			idNodeMap.put(x.getId(), x);
		});
		List<TopoLinkOut> allLinks = queryAllTopoLink();
		List<TopoLinkOut> results = new ArrayList<>();
		allLinks.forEach(x -> {
			TopoNodeOut srcNode = idNodeMap.get(x.getSrcTopoNodeId());
			TopoNodeOut destNode = idNodeMap.get(x.getDstTopoNodeId());
			if(srcNode != null && destNode!= null) {
				results.add(x);
			}
		});
		return results;
	}
	
	/**
	 * 获取所有的链路
	 * @return 链路
	 */
	public List<TopoLinkOut> queryAllTopoLink() {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append("\tl.*, srcif.if_name src_if_desc, ");
		sql.append("\tdestif.if_name dest_if_desc ");
		sql.append("FROM ");
		sql.append("\tdevice_topo_link l ");
		sql.append("JOIN device_topo_node src ");
		// The two node joins have no ON clause; the WHERE conditions on src.id and dest.id make
		// them inner joins, so links whose nodes are gone are left out.
		sql.append("JOIN device_topo_node dest ");
		// Left joins keep a link even when no interface matches its device and ifIndex; the desc
		// columns are then null.
		sql.append("LEFT JOIN device_interface srcif ON srcif.if_index = l.src_if_index ");
		sql.append("AND srcif.device_id = src.device_id ");
		sql.append("LEFT JOIN device_interface destif ON destif.if_index = l.dst_if_index ");
		sql.append("AND destif.device_id = dest.device_id ");
		sql.append("WHERE ");
		sql.append("\tl.src_topo_node_id = src.id ");
		sql.append("AND l.dst_topo_node_id = dest.id ");
		// BeanPropertyRowMapper maps underscore column names such as src_if_desc to properties
		// such as srcIfDesc.
		List<TopoLinkOut> links = jdbcTemplate.query(sql.toString(), new Object[] {}, new BeanPropertyRowMapper<>(TopoLinkOut.class));
		return links;
	}
	
	/**
	 * 所有的孤岛
	 * @return 孤岛集合
	 */
	public List<TopoNodeIslands> queryIsLands() {
		List<TopoNodeIslands> results = new ArrayList<>();
		List<DeviceBaseInfo> devices = deviceBaseInfoRepository.getByIsCore(true);
		// Islands need exactly one core device; zero or several both raise CORE_DEVICE_NO_FIND.
		if(devices.size() == 0 || devices.size() > 1) {
			throw new BSSException(AllStaticCodeMsgs.CORE_DEVICE_NO_FIND);
		}
		DeviceBaseInfo coreDevice = devices.get(0);
		
		List<DeviceTreeRela> trees = deviceTreeRelaRepository.findAll();
		List<DeviceTopoNode> nodes = deviceTopoNodeRepository.findAll();
		// Both maps hold the same TopoNodeOut instances, so the main node and its entry in the
		// island's node list are one object and the device info attached below reaches both. Where
		// two nodes share a deviceId, the later one wins in deviceIdNodeMap.
		Map<Long, TopoNodeOut> deviceIdNodeMap = new HashMap<>();
		Map<Long, TopoNodeOut> idNodeOutMap = new HashMap<>();
		DeviceTopoNode foundCoreNode = null;
		List<DeviceBaseInfo> cores = deviceBaseInfoRepository.getByIsCore(true);
		if(cores.isEmpty()) {
			throw new BSSException(AllStaticCodeMsgs.CORE_DEVICE_NO_FIND);
		}
		DeviceBaseInfo core = cores.get(0);
		
		Map<Long, DeviceTopoNode> idNodeMap = new HashMap<>(); //id 对应 node对象的map
		//遍历所有的节点
		for(DeviceTopoNode node : nodes) {
			idNodeMap.put(node.getId(), node);
			TopoNodeOut ou = new TopoNodeOut();
			BeanUtils.copyProperties(node, ou);
			deviceIdNodeMap.put(node.getDeviceId(), ou);
			idNodeOutMap.put(node.getId(), ou);
			//找到核心节点
			if(ou.getDeviceId().equals(core.getId())) {
				foundCoreNode = node;
			}
		}
		DeviceTopoNode coreNode = foundCoreNode;
		//所有连接
		List<DeviceTopoLink> allLinks = deviceTopoLinkRepository.findAll();
		// Each tree entry with pid 0 other than the core device is an island root; its members are
		// everything reachable over links from the root's node without going through the core
		// node.
		trees.forEach(x -> {
			if(x.getPid() == 0 && !x.getDeviceId().equals(coreDevice.getId())) {
				TopoNodeIslands island = new TopoNodeIslands();
				TopoNodeOut mainNode = deviceIdNodeMap.get(x.getDeviceId());
				island.setMainNode(mainNode);
				//获取到对应的所有的子节点
				Set<DeviceTopoNode> aboutNodes = new HashSet<>();
				getAllNodeByThisNodeLoop(idNodeMap, allLinks, aboutNodes, idNodeMap.get(mainNode.getId()), coreNode);
				aboutNodes.forEach(y -> {
					island.getNodes().add(idNodeOutMap.get(y.getId()));
				});
				results.add(island);
			}
		});
		//获取DeviceBaseInfo信息过来
		List<Long> deviceIds = new ArrayList<>();
		results.forEach(x -> {
			x.getNodes().forEach(y -> {
				deviceIds.add(y.getDeviceId());
			});
		});
		List<DeviceBaseInfo> ds = deviceBaseInfoRepository.findAll(deviceIds);
		Map<Long, DeviceBaseInfoOut> douMap = new HashMap<>();
		ds.forEach(x -> {
			DeviceBaseInfoOut o = new DeviceBaseInfoOut();
			BeanUtils.copyProperties(x, o);
			douMap.put(x.getId(), o);
		});
		results.forEach(x -> {
			// Devices not returned by the lookup leave the node's device null.
			x.getMainNode().setDevice(douMap.get(x.getMainNode().getDeviceId()));
			x.getNodes().forEach(y -> {
				y.setDevice(douMap.get(y.getDeviceId()));
			});
		});
		return results;
	}
	
	/**
	 * 返回所有的孤岛
	 * @return 孤岛
	 */
	public List<TopoNodeIslands> queryIsLandsOld() {
		List<TopoNodeIslands> results = new ArrayList<>();
		List<DeviceBaseInfo> devices = deviceBaseInfoRepository.getByIsCore(true);
		if(devices.size() == 0 || devices.size() > 1) {
			throw new BSSException(AllStaticCodeMsgs.CORE_DEVICE_NO_FIND);
		}
		DeviceBaseInfo coreDevice = devices.get(0);
		
		List<DeviceTreeRela> trees = deviceTreeRelaRepository.findAll();
		List<DeviceTopoNode> nodes = deviceTopoNodeRepository.findAll();
		Map<Long, TopoNodeOut> deviceIdNodeMap = new HashMap<>();
		nodes.forEach(x -> {
			TopoNodeOut ou = new TopoNodeOut();
			BeanUtils.copyProperties(x, ou);
			deviceIdNodeMap.put(x.getDeviceId(), ou);
		});
		trees.forEach(x -> {
			// Same root rule as queryIsLands, but members come from the parent ids in the device
			// tree instead of from links.
			if(x.getPid() == 0 && !x.getDeviceId().equals(coreDevice.getId())) {
				TopoNodeIslands island = new TopoNodeIslands();
				island.setMainNode(deviceIdNodeMap.get(x.getDeviceId()));
				// The main node is added first; findAllChildren then appends descendants in
				// depth-first order.
				island.getNodes().add(island.getMainNode());
				findAllChildren(island, x.getId(), trees, deviceIdNodeMap);
				results.add(island);
			}
		});
		//获取DeviceBaseInfo信息过来
		List<Long> deviceIds = new ArrayList<>();
		results.forEach(x -> {
			x.getNodes().forEach(y -> {
				deviceIds.add(y.getDeviceId());
			});
		});
		List<DeviceBaseInfo> ds = deviceBaseInfoRepository.findAll(deviceIds);
		Map<Long, DeviceBaseInfoOut> douMap = new HashMap<>();
		ds.forEach(x -> {
			DeviceBaseInfoOut o = new DeviceBaseInfoOut();
			BeanUtils.copyProperties(x, o);
			douMap.put(x.getId(), o);
		});
		results.forEach(x -> {
			x.getMainNode().setDevice(douMap.get(x.getMainNode().getDeviceId()));
			x.getNodes().forEach(y -> {
				y.setDevice(douMap.get(y.getDeviceId()));
			});
		});
		return results;
	}
	
	/**
	 * 寻找 pid
	 * @param island 岛屿
	 * @param pid 父亲ID
	 * @param trees 所有的设备列表
	 * @param deviceIdNodeMap 创建节点map
	 */
	private void findAllChildren(TopoNodeIslands island, Long pid, List<DeviceTreeRela> trees, Map<Long, TopoNodeOut> deviceIdNodeMap) {
		// Matches entries whose pid equals the given tree entry id and recurses with each child's
		// id; it ends only if the pid chain has no cycle. Each call scans the whole tree list.
		trees.forEach(x -> {
			if(x.getPid().equals(pid)) {
				island.getNodes().add(deviceIdNodeMap.get(x.getDeviceId()));
				//寻找自己的孩子
				findAllChildren(island, x.getId(), trees, deviceIdNodeMap);
			}
		});
	}
	
	/**
	 * 更新节点位置
	 * @param in 更新的节点
	 */
	public void updateNodePosition(UpdateTopoNodePositionIn in) {
		List<Long> ids = new ArrayList<>();
		// Keyed by node id, so when one id appears twice in the request the later position wins.
		Map<Long, UpdateTopoNodePositionInfo> npMap = new HashMap<>();
		in.getNodes().forEach(x -> {
			ids.add(x.getId());
			npMap.put(x.getId(), x);
		});
		// Ids with no stored node are dropped by the lookup; only the nodes found are updated and
		// saved in one batch call.
		List<DeviceTopoNode> nodes = deviceTopoNodeRepository.findAll(ids);
		nodes.forEach(x -> {
			UpdateTopoNodePositionInfo np = npMap.get(x.getId());
			if(np != null) {
				x.setX(np.getX());
				x.setY(np.getY());
			}
		});
		deviceTopoNodeRepository.save(nodes);
	}
	
	/**
	 * 添加链路
	 * @param in 输入的链路
	 * @return 跟新的链路
	 */
	public TopoLinkOut addLink(@RequestBody AddLinkIn in) {
		// Both ends must exist as topo nodes before their interfaces can be looked up by the
		// device each node points to.
		DeviceTopoNode src = deviceTopoNodeRepository.findOne(in.getSrcTopoNodeId());
		DeviceTopoNode dest = deviceTopoNodeRepository.findOne(in.getDstTopoNodeId());
		if(src == null || dest == null) {
			throw new BSSException(AllStaticCodeMsgs.TOPO_NODE_NOT_FIND);
		}
		//检查端口
		DeviceInterface srcIf = deviceInterfaceRepository.findByDeviceIdAndIfIndex(src.getDeviceId(), in.getSrcIfIndex());
		DeviceInterface destIf = deviceInterfaceRepository.findByDeviceIdAndIfIndex(dest.getDeviceId(), in.getDstIfIndex());
		if(srcIf == null) {
			throw new BSSException(new CodeMsg(new StringBuilder("设备【").append(src.getIp()).append("】的端口不存在").toString()));
		}
		if(destIf == null) {
			throw new BSSException(new CodeMsg(new StringBuilder("设备【").append(dest.getIp()).append("】的端口不存在").toString()));
		}
		//检查链路端口是否被占用
		//收集所有的链路信息出来
		List<DeviceTopoLink> srcLinks = new ArrayList<>();
		List<DeviceTopoLink> destLinks = new ArrayList<>();
		srcLinks.addAll(deviceTopoLinkRepository.findByDstTopoNodeId(in.getSrcTopoNodeId()));
		srcLinks.addAll(deviceTopoLinkRepository.findBySrcTopoNodeId(in.getSrcTopoNodeId()));
		destLinks.addAll(deviceTopoLinkRepository.findByDstTopoNodeId(in.getDstTopoNodeId()));
		destLinks.addAll(deviceTopoLinkRepository.findBySrcTopoNodeId(in.getDstTopoNodeId()));
		//检查源端口
		for(DeviceTopoLink x: srcLinks) {
			if(x.getSrcTopoNodeId().equals(in.getSrcTopoNodeId())) {
				if(x.getSrcIfIndex().equals(in.getSrcIfIndex())) {
					throw new BSSException(new CodeMsg(new StringBuilder("设备【").append(src.getIp()).append("】的端口序号").append(in.getSrcIfIndex()).append("已经被占用").toString()));
				}
			}
			if(x.getDstTopoNodeId().equals(in.getSrcTopoNodeId())) {
				if(x.getDstIfIndex().equals(in.getSrcIfIndex())) {
					throw new BSSException(new CodeMsg(new StringBuilder("设备【").append(src.getIp()).append("】的端口序号").append(in.getSrcIfIndex()).append("已经被占用").toString()));
				}
			}
		}
		//检查对端端口
		for(DeviceTopoLink x: destLinks) {
			if(x.getSrcTopoNodeId().equals(in.getDstTopoNodeId())) {
				if(x.getSrcIfIndex().equals(in.getDstIfIndex())) {
					throw new BSSException(new CodeMsg(new StringBuilder("设备【").append(dest.getIp()).append("】的端口序号").append(in.getDstIfIndex()).append("已经被占用").toString()));
				}
			}
			if(x.getDstTopoNodeId().equals(in.getDstTopoNodeId())) {
				if(x.getDstIfIndex().equals(in.getDstIfIndex())) {
					throw new BSSException(new CodeMsg(new StringBuilder("设备【").append(dest.getIp()).append("】的端口序号").append(in.getDstIfIndex()).append("已经被占用").toString()));
				}
			}
		}
		//添加链路
		DeviceTopoLink link = new DeviceTopoLink();
		link.setSrcTopoNodeId(in.getSrcTopoNodeId());
		link.setSrcIfIndex(in.getSrcIfIndex());
		link.setDstTopoNodeId(in.getDstTopoNodeId());
		link.setDstIfIndex(in.getDstIfIndex());
		// Links added here always get bandwidth 1, both interfaces marked available, and
		// userDefined set, which sets them apart from links found by scanning.
		link.setBandWidth(1);
		link.setDstIfAvailable(true);
		link.setSrcIfAvailable(true);
		link.setUserDefined(true);
		deviceTopoLinkRepository.save(link);
		TopoLinkOut out = new TopoLinkOut();
		BeanUtils.copyProperties(link, out);
		// Interface names come from the lookups above instead of the SQL join, so no second query
		// is needed.
		out.setSrcIfDesc(srcIf.getIfName());
		out.setDestIfDesc(destIf.getIfName());
		
		//重新生成设备树
		topoScanService.createDeviceTree();
		this.deviceTopoInfoService.addLink(new Long[] { link.getId() });

		
		return out;
	}
	
	/**
	 * 删除链路
	 * @param in 输入的链路
	 */
	@Transactional
	public void removeLink(@RequestBody RemoveLinkIn in) {
		// A null id list does nothing, with no tree rebuild and no notification.
		if(in.getLinkIds() == null) {
			return;
		}
		//删除链路
		for(Long linkId : in.getLinkIds()) {
			DeviceTopoLink link = deviceTopoLinkRepository.findOne(linkId);
			if(link != null) {
				deviceTopoLinkRepository.delete(link);
			} else {
				// BSSException is unchecked, so throwing it here rolls back the transaction,
				// undoing deletes done earlier in this loop.
				throw new BSSException(AllStaticCodeMsgs.TOPO_LINK_NOT_FIND);
			}
		}
		// The notification and the tree rebuild come after every delete has succeeded.
		deviceTopoInfoService.deleteLink(in.getLinkIds().toArray(new Long[0]));
		//重新生成拓扑信息
		topoScanService.createDeviceTree();
	}
	
	/**
	 * 获取是否已经扫描拓扑了
	 * @return 是否已经扫描
	 */
	public Boolean getTopoScanedStatu() {
		List<DeviceTopoNode> nodes = deviceTopoNodeRepository.findAll();
		// Any stored node counts as already scanned; otherwise a discovery or topology scan that
		// is running also counts.
		if(nodes != null && nodes.size() > 0) {
			return true;
		}
		if(DiscoverValueObj.isScanning() || TopoScanValueObj.isTopoScaning()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 查询设备信息
	 * @param deviceIds 设备ID
	 * @return 获取
	 */
	public List<DeviceBaseInfo> queryDeviceByIds(List<Long> deviceIds) {
		return deviceBaseInfoRepository.findAll(deviceIds);
	}
	
	/**
	 * 查询这些拓扑节点之间的所有链路
	 * @param nodeIds 节点
	 * @return 链路
	 */
	public List<TopoLinkOut> queryTopoLinkByNodes(List<Long> nodeIds) {
		List<TopoLinkOut> allLinks = queryAllTopoLink();
		List<TopoLinkOut> results = new ArrayList<>();
		// A set makes each endpoint lookup constant time; a link is kept only when both its ends
		// are in the given list.
		Set<Long> nodeIdSet = new HashSet<>(nodeIds);
		allLinks.forEach(x -> {
			if(nodeIdSet.contains(x.getSrcTopoNodeId()) && nodeIdSet.contains(x.getDstTopoNodeId())) {
				results.add(x);
			}
		});
		return results;
	}
	
	/**
	 * 获取deviceID的节点
	 * @param deviceId 设备ID
	 * @return 节点并且包含设备信息
	 */
	public TopoNodeOut getNodeByDeviceId(Long deviceId) {
		DeviceBaseInfo device = deviceBaseInfoRepository.findOne(deviceId);
		if(device == null) {
			throw new BSSException(AllStaticCodeMsgs.DEVICE_NOT_FIND);
		}
		// Takes only the first node for the device, and fails if the device exists but has no topo
		// node.
		DeviceTopoNode node = deviceTopoNodeRepository.getTop1ByDeviceId(deviceId);
		if(node == null) {
			throw new BSSException(AllStaticCodeMsgs.TOPO_NODE_NOT_FIND);
		}
		TopoNodeOut out = new TopoNodeOut();
		BeanUtils.copyProperties(node, out);
		DeviceBaseInfoOut dout = new DeviceBaseInfoOut();
		BeanUtils.copyProperties(device, dout);
		out.setDevice(dout);
		return out;
	}

}
