package com.prirarix.simplevlan.api.subnotify;

/**拓扑、设备信息变更通知接口*/
public interface DeviceTopoInfoChange {
	/**拓扑扫描结束任务*/
	public void TopoScanEndTask();
	
	/**新增设备任务*/
	public void addDevice(Long [] deviceIds);
	/**删除设备任务*/
	public void deleteDevice(Long [] deviceIds);
	/**新增链路任务*/
	public void addLink(Long [] linkIds);
	/**删除链路任务*/
	public void deleteLink(Long []linkIds);
}
