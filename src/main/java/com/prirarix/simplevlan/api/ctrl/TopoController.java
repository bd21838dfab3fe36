/*
 * Serves the device topology under /topo: starting a link scan, reading nodes, links and island
 * groups, saving node positions, and adding or removing links. Handlers delegate to TopoService,
 * or to TopoScanService for the scan, and wrap the results in list or object responses. The two
 * node queries attach device data in a second pass. They collect each node's device id, load those
 * devices in one batch call and index them by id. Each node whose device was found then gets a
 * copied device record.
 */
package com.prirarix.simplevlan.api.ctrl;

import com.prirarix.simplevlan.api.dto.device.out.DeviceBaseInfoOut;
import com.prirarix.simplevlan.api.dto.topo.in.AddLinkIn;
import com.prirarix.simplevlan.api.dto.topo.in.GetNodeByDeviceIdIn;
import com.prirarix.simplevlan.api.dto.topo.in.QueryAroundIn;
import com.prirarix.simplevlan.api.dto.topo.in.QueryTopoLinkByNodesIn;
import com.prirarix.simplevlan.api.dto.topo.in.RemoveLinkIn;
import com.prirarix.simplevlan.api.dto.topo.in.UpdateTopoNodePositionIn;
import com.prirarix.simplevlan.api.dto.topo.out.TopoLinkOut;
import com.prirarix.simplevlan.api.dto.topo.out.TopoNodeIslands;
import com.prirarix.simplevlan.api.dto.topo.out.TopoNodeOut;
import com.prirarix.simplevlan.api.service.TopoService;
import com.prirarix.simplevlan.api.service.toposcan.TopoScanService;
import com.prirarix.simplevlan.framework.dto.BaseListOut;
import com.prirarix.simplevlan.framework.dto.BaseObjOut;
import com.prirarix.simplevlan.framework.dto.BaseOut;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoNode;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 扫描链路
 */
@ResponseBody
@RestController
@RequestMapping("/topo")
@Api(value = "topo相关", description = "topo相关的api")
public class TopoController {

    /**
     * Only topoScan uses this service; every other handler goes through topoService.
     */
    @Autowired
    TopoScanService topoScanService;

    @Autowired
    TopoService topoService;

    @ApiOperation("查询topo扫描状态,true:已经扫描过了,false:未扫描")
    @PostMapping("/getTopoScanedStatu")
    public BaseObjOut<Boolean> getTopoScanedStatu() {
        BaseObjOut<Boolean> out = new BaseObjOut<>();
        boolean flag = topoService.getTopoScanedStatu();
        out.setData(flag);
        return out;
    }

    @ApiOperation("设备链路扫描")
    @PostMapping("/topoScan")
    public BaseOut topoScan() {
        // Success is returned only after scanTopo returns without throwing.
        topoScanService.scanTopo();
        return new BaseOut().setDefaultSuccess();
    }

    @ApiOperation("查询topo节点")
    @PostMapping("/queryAllTopoNode")
    public BaseListOut<TopoNodeOut> queryAllTopoNode() {
        BaseListOut<TopoNodeOut> out = new BaseListOut<>();
        // First pass: each node entity is copied into a TopoNodeOut by matching property names,
        // and its device id is recorded alongside it.
        List<DeviceTopoNode> ls = topoService.queryAllTopoNode();
        List<Long> deviceIds = new ArrayList<>();
        ls.forEach(x -> {
            deviceIds.add(x.getDeviceId());
            TopoNodeOut o = new TopoNodeOut();
            BeanUtils.copyProperties(x, o);
            out.getData().getRows().add(o);
        });

        // A single batch lookup replaces one query per node. Devices are keyed by id, so repeated
        // ids share an entry. For example, with nodes for devices 5, 7 and 5, both nodes for 5
        // read the same device, but each gets its own DeviceBaseInfoOut copy.
        List<DeviceBaseInfo> ds = topoService.queryDeviceByIds(deviceIds);
        Map<Long, DeviceBaseInfo> dmap = new HashMap<>();
        ds.forEach(x -> dmap.put(x.getId(), x));

        out.getData().getRows().forEach(x -> {
            DeviceBaseInfo db = dmap.get(x.getDeviceId());
            // A node whose device the lookup did not return keeps no device data instead of
            // failing the whole request.
            if (db != null) {
                DeviceBaseInfoOut dout = new DeviceBaseInfoOut();
                BeanUtils.copyProperties(db, dout);
                x.setDevice(dout);
            }
        });

        return out;
    }

    @ApiOperation("查询某个设备周围的topo节点")
    @PostMapping("/queryAroundNodes")
    public BaseListOut<TopoNodeOut> queryAroundNodes(@RequestBody QueryAroundIn in) {
        BaseListOut<TopoNodeOut> out = new BaseListOut<>();
        // The service already returns TopoNodeOut objects here, so no entity copy is needed; only
        // the device enrichment is repeated.
        List<TopoNodeOut> nodes = topoService.queryAroundNodes(in);
        out.getData().setRows(nodes);

        List<Long> deviceIds = new ArrayList<>();
        nodes.forEach(x -> deviceIds.add(x.getDeviceId()));
        // Uses the same batch lookup, id map and skip of unmatched nodes as queryAllTopoNode.
        List<DeviceBaseInfo> ds = topoService.queryDeviceByIds(deviceIds);
        Map<Long, DeviceBaseInfo> dmap = new HashMap<>();
        ds.forEach(x -> dmap.put(x.getId(), x));

        out.getData().getRows().forEach(x -> {
            DeviceBaseInfo db = dmap.get(x.getDeviceId());
            if (db != null) {
                DeviceBaseInfoOut dout = new DeviceBaseInfoOut();
                BeanUtils.copyProperties(db, dout);
                x.setDevice(dout);
            }
        });

        return out;
    }

    @ApiOperation("查询某个设备周围的topo节点")
    @PostMapping("/queryAroundLinks")
    public BaseListOut<TopoLinkOut> queryAroundLinks(@RequestBody QueryAroundIn in) {
        BaseListOut<TopoLinkOut> out = new BaseListOut<>();
        // Links arrive from the service already in output form and are returned without device
        // enrichment.
        List<TopoLinkOut> links = topoService.queryAroundLinks(in);
        out.getData().setRows(links);
        return out;
    }

    @ApiOperation("查询topo链路")
    @PostMapping("/queryAllTopoLink")
    public BaseListOut<TopoLinkOut> queryAllTopoLink() {
        BaseListOut<TopoLinkOut> out = new BaseListOut<>();
        List<TopoLinkOut> ls = topoService.queryAllTopoLink();
        out.getData().setRows(ls);
        return out;
    }


    @ApiOperation("查询孤岛群信息")
    @PostMapping("/queryIsLands")
    public BaseListOut<TopoNodeIslands> queryIsLands() {
        // The island groups are built entirely by the service; this handler only wraps the list.
        List<TopoNodeIslands> ls = topoService.queryIsLands();
        BaseListOut<TopoNodeIslands> out = new BaseListOut<>();
        out.getData().setRows(ls);
        return out;
    }


    @ApiOperation("保存topo节点位置")
    @PostMapping("/updateNodePosition")
    public BaseOut updateNodePosition(@RequestBody UpdateTopoNodePositionIn in) {
        // Positions from the JSON body are stored by the service. Success is reported only if that
        // call returns without throwing.
        topoService.updateNodePosition(in);
        return new BaseOut().setDefaultSuccess();
    }


    @ApiOperation("添加一条链路")
    @PostMapping("/addLink")
    public BaseObjOut<TopoLinkOut> addLink(@RequestBody AddLinkIn in) {
        BaseObjOut<TopoLinkOut> out = new BaseObjOut<>();
        // Returns the TopoLinkOut produced by the service as the response data, not just a status.
        TopoLinkOut o = topoService.addLink(in);
        out.setData(o);
        return out;
    }


    @ApiOperation("删除；链路")
    @PostMapping("/removeLink")
    public BaseOut removeLink(@RequestBody RemoveLinkIn in) {
        topoService.removeLink(in);
        return new BaseOut();
    }

    @ApiOperation("查询相关设备的链路")
    @PostMapping("/queryTopoLinkByNodes")
    public BaseListOut<TopoLinkOut> queryTopoLinkByNodes(@RequestBody QueryTopoLinkByNodesIn in) {
        BaseListOut<TopoLinkOut> out = new BaseListOut<>();
        // Only the node id list is taken from the request object and passed to the service.
        List<TopoLinkOut> links = topoService.queryTopoLinkByNodes(in.getNodeIds());
        out.getData().setRows(links);
        return out;
    }

    @ApiOperation("通设备id获取Node信息")
    @PostMapping("/getNodeByDeviceId")
    public BaseObjOut<TopoNodeOut> getNodeByDeviceId(@RequestBody GetNodeByDeviceIdIn in) {
        BaseObjOut<TopoNodeOut> out = new BaseObjOut<>();
        // The node the service finds for the device id in the body is set as the response data
        // unchanged.
        TopoNodeOut o = topoService.getNodeByDeviceId(in.getDeviceId());
        out.setData(o);
        return out;
    }
}
