/*
 * Maps device endpoints under /device onto DeviceService. They cover discovery, adding and
 * removing devices or topology nodes, interface and fuzzy node queries, and live
 * running-configuration reads. They also cover scan log polling, SNMP and telnet reachability
 * checks, the device tree, counts, export and marking a core device. Each handler unpacks the
 * request body, calls one service method and wraps the return in BaseOut, BaseObjOut or
 * BaseListOut.
 */
package com.prirarix.simplevlan.api.ctrl;

import com.prirarix.simplevlan.api.dto.device.in.AddDeviceIn;
import com.prirarix.simplevlan.api.dto.device.in.CheckIpSnmpReachAbleIn;
import com.prirarix.simplevlan.api.dto.device.in.DeviceInterfaceIn;
import com.prirarix.simplevlan.api.dto.device.in.DeviceTopoScanProcessIn;
import com.prirarix.simplevlan.api.dto.device.in.DiscoverIn;
import com.prirarix.simplevlan.api.dto.device.in.ReadRealTimeCfgIn;
import com.prirarix.simplevlan.api.dto.device.in.RemoveDeviceIn;
import com.prirarix.simplevlan.api.dto.device.in.SetDeviceCoreIn;
import com.prirarix.simplevlan.api.dto.device.out.DeviceCountInfo;
import com.prirarix.simplevlan.api.dto.device.out.DeviceInterfaceOut;
import com.prirarix.simplevlan.api.dto.device.out.DeviceTopoScanProcessOut;
import com.prirarix.simplevlan.api.dto.device.out.DeviceTreeInfoOut;
import com.prirarix.simplevlan.api.dto.topo.in.QueryDeviceNodeIn;
import com.prirarix.simplevlan.api.dto.topo.out.TopoNodeOut;
import com.prirarix.simplevlan.api.service.DeviceService;
import com.prirarix.simplevlan.api.service.toposcan.TopoScanService;
import com.prirarix.simplevlan.framework.dto.BaseListOut;
import com.prirarix.simplevlan.framework.dto.BaseObjOut;
import com.prirarix.simplevlan.framework.dto.BaseOut;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@ResponseBody
@RestController
@RequestMapping("/device")
@Api(value = "设备相关", description = "设备相关的api")
public class DeviceController {

	@Autowired
	DeviceService deviceService;
	
	@Autowired
	TopoScanService topoScanService;
	
	@ApiOperation("删除所有的设备信息")
	@PostMapping("/deleteAll")
	public BaseOut deleteAll() {
		deviceService.deleteAll();
		return new BaseOut().setDefaultSuccess();
	}
	
	@ApiOperation("设备发现")
	@PostMapping("/discover")
	public BaseOut discover(@RequestBody DiscoverIn in) {
		// Returns the service's own BaseOut, so discover decides the outcome and message instead
		// of a default success set here.
		return deviceService.discover(in);
	}
	
	@ApiOperation("查詢设备的接口信息")
	@PostMapping("/deviceInterface")
	public BaseListOut<DeviceInterfaceOut> deviceInterface(@RequestBody DeviceInterfaceIn in) {
		List<DeviceInterfaceOut> os = deviceService.deviceInterface(in);
		BaseListOut<DeviceInterfaceOut> out = new BaseListOut<>();
		out.getData().setRows(os);
		return out;
	}
	
	@ApiOperation("添加一台设备")
	@PostMapping("/addDevice")
	public BaseObjOut<TopoNodeOut> addDevice(@RequestBody AddDeviceIn in) {
		BaseObjOut<TopoNodeOut> out = new BaseObjOut<>();
		TopoNodeOut node = deviceService.addDevice(in);
		out.setData(node);
		return out;
	}
	
	@ApiOperation("删除topo节点、设备")
	@PostMapping("/removeDevice")
	public BaseOut removeDevice(@RequestBody RemoveDeviceIn in) {
		// The service result is not inspected, so success is reported whenever removeDevice
		// returns without throwing.
		deviceService.removeDevice(in);
		return new BaseOut().setDefaultSuccess();
	}
	
	@ApiOperation("模糊查询设备")
	@PostMapping("/queryDeviceNode")
	public BaseListOut<TopoNodeOut> queryDeviceNode(@RequestBody QueryDeviceNodeIn in) {
		List<TopoNodeOut> ls = deviceService.queryDeviceNode(in);
		BaseListOut<TopoNodeOut> out = new BaseListOut<>();
		out.getData().setRows(ls);
		return out;
	}
	
	@ApiOperation("读取设备实时show run信息")
	@PostMapping("/readRealTimeCfg")
	public BaseObjOut<String> readRealTimeCfg(@RequestBody ReadRealTimeCfgIn in) {
		// The configuration text fetched by the service goes out as a single string in data.
		String cfg = deviceService.readRealTimeCfg(in.getDeviceId());
		BaseObjOut<String> out = new BaseObjOut<>();
		out.setData(cfg);
		return out;
	}
	
	@ApiOperation("获取设备发现、topo发现的日志")
	@PostMapping("/deviceTopoScanLog")
	public BaseObjOut<DeviceTopoScanProcessOut> deviceTopoScanLog(@RequestBody DeviceTopoScanProcessIn in) {
		BaseObjOut<DeviceTopoScanProcessOut> out = new BaseObjOut<>();
		// Forwards the client's lastId; deviceTopoScanLog decides which part of the scan log comes
		// back for it.
		DeviceTopoScanProcessOut result = deviceService.deviceTopoScanLog(in.getLastId());
		out.setData(result);
		return out;
	}
	
	@ApiOperation("验证种子ip是否snmp可达")
	@PostMapping("/checkIpSnmpReachAble")
	public BaseObjOut<Boolean> checkIpSnmpReachAble(@RequestBody CheckIpSnmpReachAbleIn in) {
		boolean flag = deviceService.checkIpSnmpReachAble(in.getIp());
		BaseObjOut<Boolean> out = new BaseObjOut<>();
		out.setData(flag);
		// A false result still returns data false, plus a message saying no usable SNMP template
		// matched the seed IP; a true result leaves the message unset.
		if (!flag) {
			out.setMsg("该种子ip匹配不到可用的snmp通信模板");
		}
		return out;
	}
	
	@ApiOperation("查询设备树")
	@PostMapping("/queryDeviceTree")
	public BaseListOut<DeviceTreeInfoOut> queryDeviceTree() {
		BaseListOut<DeviceTreeInfoOut> out = new BaseListOut<DeviceTreeInfoOut>();
		
		// Takes no request body; the whole tree comes back from the service as one list of rows.
		List<DeviceTreeInfoOut> rs = deviceService.queryDeviceTree();
		out.getData().setRows(rs);
		return out;
	}
	
	@ApiOperation("查询设备统计数据")
	@PostMapping("/getDeviceCountInfo")
	public BaseObjOut<DeviceCountInfo> getDeviceCountInfo() {
		BaseObjOut<DeviceCountInfo> out = new BaseObjOut<DeviceCountInfo>();
		DeviceCountInfo o = deviceService.getDeviceCountInfo();
		out.setData(o);
		return out;
	}
	
	@ApiOperation("导出设备信息")
	@GetMapping("/exportAllDeviceNew")
	public void exportAllDeviceNew(HttpServletResponse resp) throws IOException {
		// Writes the export straight into resp; an IOException propagates to Spring's error
		// handling instead of becoming a response object.
		deviceService.exportAllDeviceNew(resp);
	}
	
	@ApiOperation("设置设备为核心")
	@PostMapping("/setDeviceCore")
	public BaseOut setDeviceCore(SetDeviceCoreIn in) throws IOException {
		deviceService.setDeviceCore(in.getDeviceId());
		return new BaseOut().setDefaultSuccess();
	}
	
	@ApiOperation("测试设备的telnet连通性")
	@PostMapping("/testTelnet")
	public BaseObjOut<Boolean> testTelnet(@RequestBody ReadRealTimeCfgIn in) {
		// The telnet test result goes out as data with no message, whether it is true or false.
		boolean flag = deviceService.testTelnet(in.getDeviceId());
		BaseObjOut<Boolean> out = new BaseObjOut<Boolean>();
		out.setData(flag);
		return out;
	}
}
