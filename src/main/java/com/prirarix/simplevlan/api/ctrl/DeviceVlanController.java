/*
 * Serves VLAN endpoints under /deviceVlan through DeviceVlanService. They collect VLAN information
 * for every device or for listed device ids, and return one device's VLAN rows as a list.
 */
package com.prirarix.simplevlan.api.ctrl;

import com.prirarix.simplevlan.api.dto.devicevlan.in.CollectDeviceVlanIn;
import com.prirarix.simplevlan.api.dto.devicevlan.in.DeviceVlanInfoActIn;
import com.prirarix.simplevlan.api.dto.devicevlan.out.DeviceVlanInfoOut;
import com.prirarix.simplevlan.api.service.DeviceVlanService;
import com.prirarix.simplevlan.framework.dto.BaseListOut;
import com.prirarix.simplevlan.framework.dto.BaseOut;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@ResponseBody
@RestController
@RequestMapping("/deviceVlan")
@Api(value = "设备Vlan信息相关", description = "设备vlan信息相关的api")
public class DeviceVlanController {

	@Autowired
	DeviceVlanService deviceVlanService;
	
	@ApiOperation("收集所有设备的vlan信息")
	@PostMapping("/collectALLDeviceVlan")
	public BaseOut collectALLDeviceVlan() {
		// Answers with a default success once collectALLDeviceVlan returns, so the reply carries
		// no per-device outcome.
		deviceVlanService.collectALLDeviceVlan();
		return new BaseOut().setDefaultSuccess();
	}
	
	@ApiOperation("收集部分设备的vlan信息")
	@PostMapping("/collectDeviceVlan")
	public BaseOut collectDeviceVlan(@RequestBody CollectDeviceVlanIn in) {
		// Only the deviceIds list from the body is used, and it is passed on unchecked, so an
		// empty or null list is left to the service.
		deviceVlanService.collectDeviceVlan(in.getDeviceIds());
		return new BaseOut().setDefaultSuccess();
	}
	
	@ApiOperation("查询设备的vlan信息")
	@PostMapping("/queryDeviceVlanInfo")
	public BaseListOut<DeviceVlanInfoOut> queryDeviceVlanInfo(@RequestBody DeviceVlanInfoActIn in) {
		BaseListOut<DeviceVlanInfoOut> out = new BaseListOut<>();
		
		// The service's list becomes the response rows for the single requested device id.
		List<DeviceVlanInfoOut> os = deviceVlanService.queryDeviceVlanInfo(in.getDeviceId());
		
		out.getData().setRows(os);
		return out;
	}
}
