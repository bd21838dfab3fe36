/*
 * Runs one device-discovery scan as a background thread, starting from a seed IP that the
 * constructor queues into the shared DiscoverValueObj state. The run loop takes IPs off the shared
 * queue, marks each one in ipScanAdded so it is dispatched at most once, and hands it to a
 * DiscoverHandlerThread in the pool. It then waits in 2-second rounds until the queue is empty and
 * the shared running counter is below 1. After that it logs totals, clears the scanning flag and
 * starts the topology scan on the service.
 */
package com.prirarix.simplevlan.api.service.discover;

import com.prirarix.simplevlan.api.service.DeviceTopoScanLogService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DiscoverThread extends Thread {
	
	//种子IP
	private String seedIp ;
	
	//启动扫描时是否自动设置snmp
	private boolean autoSetSnmp ;
	
	public static  List<String> ips = Collections.synchronizedList(new ArrayList<String>()) ;
	
	Log logger = LogFactory.getLog(getClass());
	
	private DeviceDiscoverService service;
	
	private DeviceTopoScanLogService deviceTopoScanLogService;
	
	/**
	 * The work queue is unbounded, so the pool keeps 500 core threads. The dispatch loop limits
	 * itself by the counter against the maximum size of 1000, not by the pool.
	 */
	final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(500, 1000, 0,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) ;
	
	public DiscoverThread(DeviceDiscoverService service,DeviceTopoScanLogService deviceTopoScanLogService, String seedIp,Boolean autoSetSnmp) {
		this.seedIp = seedIp;
		this.service = service;
		this.deviceTopoScanLogService = deviceTopoScanLogService;
		// A null flag means automatic SNMP setup is off.
		if(autoSetSnmp != null){
			this.autoSetSnmp = autoSetSnmp;
		}else{
			this.autoSetSnmp = false;
		}
		//初始化全局数据（未添加snmp模板时在这里报错）
		initGlobalData() ;
	}
	
	@Override
	public void run() {
		
		logger.info("进来运行设备发现-开始") ;
		deviceTopoScanLogService.saveLogForDeviceScan("开始扫描发现设备", 5);
		long time = System.currentTimeMillis() ;
		
		// Each dispatch raises the counter, so the scan keeps waiting even with an empty queue
		// while it is 1 or more.
		while(!DiscoverValueObj.waitSnmpTestIps.isEmpty() || DiscoverValueObj.discovingThreadCount.get() >= 1){
			
			logger.error("线程还有："+threadPool.getCorePoolSize()+",线程计数："+DiscoverValueObj.discovingThreadCount+",等待扫描的ip："+DiscoverValueObj.waitSnmpTestIps.size()+",已经扫描的ip数量："+DiscoverValueObj.ipScanAdded.size()) ;
			logger.error("ips长度："+ips.size()) ;
			logger.error("ips:"+ips.toString()) ;
			
			while(DiscoverValueObj.discovingThreadCount.get() < threadPool.getMaximumPoolSize() 
					&& !DiscoverValueObj.waitSnmpTestIps.isEmpty()){
				
				String ip = DiscoverValueObj.waitSnmpTestIps.remove() ;
				
				// An IP that was queued twice is dropped here, so it never gets a second handler
				// or a second count.
				if(!DiscoverValueObj.ipScanAdded.containsKey(ip)) {
					DiscoverValueObj.ipScanAdded.put(ip, true) ;
					DiscoverValueObj.discovingThreadCount.getAndIncrement() ;
					threadPool.execute(new DiscoverHandlerThread(ip)) ;
				}
			}
			
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// By the time the outer loop exits there is nothing left to dispatch, so shutdown lets any
		// queued handlers finish and then frees the pool.
		threadPool.shutdown();

		System.gc() ;
		logger.info("进来运行设备发现-完毕,花费时间："+(System.currentTimeMillis() - time)/1000+"秒,共扫描了"+DiscoverValueObj.ipCount+"个ip") ;
		deviceTopoScanLogService.saveLogForDeviceScan("设备发现结束,共扫描了"+DiscoverValueObj.ipCount+"个ip,其中有效可纳管的设备"+DiscoverValueObj.getScanedDeviceNum()+"台，共花费"+(System.currentTimeMillis() - time)/1000+"秒", 100);
		// The flag is cleared before the topology scan starts, so the follow-on step does not see
		// discovery as still running.
		DiscoverValueObj.scanning = false ;
		
		service.startTopoScan();
	}
	
	private void initGlobalData() {
		//初始化是设备发现全局数据
		deviceTopoScanLogService.saveLogForDeviceScan("初始化是设备发现全局数据", 3);
		DiscoverValueObj.seedIp = seedIp;
		DiscoverValueObj.autoSetSnmp = autoSetSnmp;//启动扫描时是否自动设置snmp
		DiscoverValueObj.init(service,this.deviceTopoScanLogService);
		// The seed is queued after init, and that is why run has a first IP to dispatch.
		DiscoverValueObj.waitSnmpTestIps.offer(seedIp) ;
	}

}
