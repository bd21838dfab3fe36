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
	
	//启动扫描时是否自动设置snm
	private boolean autoSetSnm ;
	
	public static  List<String> ips = Collections.synchronizedList(new ArrayList<String>()) ;
	
	Log logger = LogFactory.getLog(getClass());
	
	private DeviceDiscoverServcie service;
	
	private DeviceTopoScanLogService deviceTopoScanLogService;
	
	final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(500, 1000, 0,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) ;
	
	public DiscoverThread(DeviceDiscoverServcie service,DeviceTopoScanLogService deviceTopoScanLogService, String seedIp,Boolean autoSetSnm) {
		this.seedIp = seedIp;
		this.service = service;
		this.deviceTopoScanLogService = deviceTopoScanLogService;
		if(autoSetSnm != null){
			this.autoSetSnm = autoSetSnm;
		}else{
			this.autoSetSnm = false;
		}
		//初始化全局数据（未添加snmp模板时在这里报错）
		initGloableData() ;
	}
	
	@Override
	public void run() {
		
		logger.info("进来运行设备发现-开始") ;
		deviceTopoScanLogService.saveLogForDeviceScan("开始扫描发现设备", 5);
		long time = System.currentTimeMillis() ;
		
		while(!DicoverValueObj.waitSnmpTestIps.isEmpty() || DicoverValueObj.discovingThreadCount.get() >= 1){
			
			logger.error("线程还有："+threadPool.getCorePoolSize()+",线程计数："+DicoverValueObj.discovingThreadCount+",等待扫描的ip："+DicoverValueObj.waitSnmpTestIps.size()+",已经扫描的ip数量："+DicoverValueObj.ipScanAdded.size()) ;
			logger.error("ips长度："+ips.size()) ;
			logger.error("ips:"+ips.toString()) ;
			
			while(DicoverValueObj.discovingThreadCount.get() < threadPool.getMaximumPoolSize() 
					&& !DicoverValueObj.waitSnmpTestIps.isEmpty()){
				
				String ip = DicoverValueObj.waitSnmpTestIps.remove() ;
				
				if(!DicoverValueObj.ipScanAdded.containsKey(ip)) {
					DicoverValueObj.ipScanAdded.put(ip, true) ;
					DicoverValueObj.discovingThreadCount.getAndIncrement() ;
					threadPool.execute(new DiscoverHandlerThread(ip)) ;
				}
			}
			
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		threadPool.shutdown();

		System.gc() ;
		logger.info("进来运行设备发现-完毕,花费时间："+(System.currentTimeMillis() - time)/1000+"秒,共扫描了"+DicoverValueObj.ipCount+"个ip") ;
		deviceTopoScanLogService.saveLogForDeviceScan("设备发现结束,共扫描了"+DicoverValueObj.ipCount+"个ip,其中有效可纳管的设备"+DicoverValueObj.getScanedDeviceNum()+"台，共花费"+(System.currentTimeMillis() - time)/1000+"秒", 100);
		DicoverValueObj.scanning = false ;
		
		service.startTopoScan();
	}
	
	private void initGloableData() {
		//初始化是设备发现全局数据
		deviceTopoScanLogService.saveLogForDeviceScan("初始化是设备发现全局数据", 3);
		DicoverValueObj.seedIp = seedIp;
		DicoverValueObj.autoSetSnm = autoSetSnm;//启动扫描时是否自动设置snm
		DicoverValueObj.init(service,this.deviceTopoScanLogService);
		DicoverValueObj.waitSnmpTestIps.offer(seedIp) ;
	}

}
