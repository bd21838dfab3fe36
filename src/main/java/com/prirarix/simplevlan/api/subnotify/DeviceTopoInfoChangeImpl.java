/*
 * Listener that acts only on newly added devices, passing their ids to DeviceVlanService to
 * collect VLAN data; the other notifications are accepted and ignored.
 */
package com.prirarix.simplevlan.api.subnotify;

import com.prirarix.simplevlan.api.service.DeviceVlanService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 新增设备后 进行VLAN扫描
 *
 */
@Service
public class DeviceTopoInfoChangeImpl implements DeviceTopoInfoChange {
	@Autowired
	DeviceVlanService deviceVlanService;
	@Override
	public void TopoScanEndTask() {

	}

	@Override
	public void addDevice(Long[] deviceIds) {
		// collectDeviceVlan takes a List, so the array is copied element by element.
		List<Long> ids = new ArrayList<>();
		for (Long x : deviceIds) {
			ids.add(x);
		}
		//新增的设备进行 VLAN扫描
		deviceVlanService.collectDeviceVlan(ids);
	}

	@Override
	public void deleteDevice(Long[] deviceIds) {

	}

	@Override
	public void addLink(Long[] linkIds) {

	}

	@Override
	public void deleteLink(Long[] linkIds) {
		
	}
}
