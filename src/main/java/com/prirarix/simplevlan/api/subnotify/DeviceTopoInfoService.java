/*
 * Broadcasts topology and device change events to every Spring bean that implements
 * DeviceTopoInfoChange, each event on a new thread so the caller does not wait. addDevice differs:
 * its thread starts only after the current transaction commits.
 */
package com.prirarix.simplevlan.api.subnotify;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**上报拓扑、设备信息变更事件的上报服务*/
@Transactional
@Service
public class DeviceTopoInfoService {
	@Autowired
	ApplicationContext applicationContext;
	
	/**
	 * Beans are looked up by type on every call, so each event reaches whatever listeners are
	 * registered at that moment.
	 */
	private List<DeviceTopoInfoChange> getAllDeviceTopoInfoChange(){
		List<DeviceTopoInfoChange> rs= new ArrayList<>();
		String[] beans = applicationContext.getBeanNamesForType(DeviceTopoInfoChange.class);
		for(String beanName : beans) {
			DeviceTopoInfoChange bean = (DeviceTopoInfoChange) applicationContext.getBean(beanName);
			if(bean!=null) {
				rs.add(bean);
			}
		}
		return rs;
	}
	
	/**拓扑扫描结束任务*/
	public void TopoScanEndTask() {
		// Fire-and-forget: an exception from one listener ends this thread, and the listeners
		// after it in the loop are not called.
		new Thread() {
			@Override
			public void run() {
				getAllDeviceTopoInfoChange().forEach(x->{
					x.TopoScanEndTask();
				});
			}
		}.start();
	}
	
	/**新增设备任务*/
	public void addDevice(Long [] deviceIds){
		Thread thread = new Thread() {
			@Override
			public void run() {
				getAllDeviceTopoInfoChange().forEach(x->{
					x.addDevice(deviceIds);
				});
			}
		};
		//新增的设备提交后才能被其他线程读到
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
			@Override
			public void afterCommit() {
				thread.start();
			}
		});
	}
	/**删除设备任务*/
	public void deleteDevice(Long [] deviceIds) {
		new Thread() {
			@Override
			public void run() {
				getAllDeviceTopoInfoChange().forEach(x->{
					x.deleteDevice(deviceIds);
				});
			}
		}.start();
	}
	/**新增链路任务*/
	public void addLink(Long [] linkIds){
		new Thread() {
			@Override
			public void run() {
				getAllDeviceTopoInfoChange().forEach(x->{
					x.addLink(linkIds);
				});
			}
		}.start();
	}
	/**删除链路任务*/
	public void deleteLink(Long []linkIds) {
		new Thread() {
			@Override
			public void run() {
				getAllDeviceTopoInfoChange().forEach(x->{
					x.deleteLink(linkIds);
				});
			}
		}.start();
	}
}
