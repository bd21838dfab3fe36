/*
 * Collects and stores the VLAN data of each device's interfaces. Both public collect methods load
 * devices, either all of them or those with the given ids, and map every telnet template by id.
 * They then run one DeviceVlanAnalyzeService task per device on a thread pool, handing each task
 * this service, the device and its template, and log each task's String result. saveIfVlanInfo
 * replaces a device's stored VLAN rows, and queryDeviceVlanInfo reads them back as output DTOs.
 */
package com.prirarix.simplevlan.api.service;

import com.prirarix.simplevlan.api.dto.devicevlan.out.DeviceVlanInfoOut;
import com.prirarix.simplevlan.api.service.deviceVlan.DeviceVlanAnalyzeService;
import com.prirarix.simplevlan.jpa.DeviceBaseInfoRepository;
import com.prirarix.simplevlan.jpa.DeviceInterfaceRepository;
import com.prirarix.simplevlan.jpa.DeviceInterfaceVlanInfoRepository;
import com.prirarix.simplevlan.jpa.SysCfgTelnetTmplRepository;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceInterfaceVlanInfo;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.transaction.Transactional;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class DeviceVlanService {
	
	Log logger = LogFactory.getLog(DeviceVlanService.class);

	@Autowired
	DeviceInterfaceRepository deviceInterfaceRepository;

	@Autowired
	DeviceInterfaceVlanInfoRepository deviceInterfaceVlanInfoRepository;
	
	@Autowired
	DeviceBaseInfoRepository deviceBaseInfoRepository;
	
	@Autowired
	SysCfgTelnetTmplRepository sysCfgTelnetTmplRepository;
	
    public List<DeviceInterface> getDeviceInterface(Long deviceId) {
        return deviceInterfaceRepository.findByDeviceId(deviceId);
    }

    @Transactional
    public void saveIfVlanInfo(Long deviceId,List<DeviceInterfaceVlanInfo> vlanInfos){
        // Old rows are deleted before the new list is saved in the same transaction, so the
        // device's rows are replaced rather than merged.
        deviceInterfaceVlanInfoRepository.deleteByDeviceId(deviceId);
        deviceInterfaceVlanInfoRepository.save(vlanInfos);
    }
    
    public void collectALLDeviceVlan(){
    	List<DeviceBaseInfo> devices = deviceBaseInfoRepository.findAll();//获取所有设备
    	List<SysCfgTelnetTmpl> telnets = sysCfgTelnetTmplRepository.findAll();//获取所有telnet模板
    	// Templates are keyed by id, so each device's telnetTmplId is resolved with a map lookup
    	// instead of a query per device.
    	Map<Long,SysCfgTelnetTmpl> telnetMap = new HashMap<>();
    	telnets.forEach(x->{
    		telnetMap.put(x.getId(), x);
    	});
    	collectDeviceVlan(devices,telnetMap);
    }
    
    public void collectDeviceVlan(List<Long> deviceIds){
    	List<DeviceBaseInfo> devices = deviceBaseInfoRepository.findAll(deviceIds);//获取所有设备
    	List<SysCfgTelnetTmpl> telnets = sysCfgTelnetTmplRepository.findAll();//获取所有telnet模板
    	Map<Long,SysCfgTelnetTmpl> telnetMap = new HashMap<>();
    	telnets.forEach(x->{
    		telnetMap.put(x.getId(), x);
    	});
    	collectDeviceVlan(devices,telnetMap);
    }
    
    private void collectDeviceVlan(List<DeviceBaseInfo> devices,Map<Long,SysCfgTelnetTmpl> telnetTmplMap){
    	// Each call creates its own 50-thread pool, so at most 50 devices are analyzed at once and
    	// the rest wait in the queue.
    	ExecutorService exec = Executors.newFixedThreadPool(50);
    	List<Future<String>> results = new ArrayList<>();
    	devices.forEach(x->{
    		// Devices without a template id are skipped. An id that is missing from the map gives
    		// a null template to the task.
    		if(x.getTelnetTmplId()==null) return;
    		SysCfgTelnetTmpl telnet = telnetTmplMap.get(x.getTelnetTmplId());
    		DeviceVlanAnalyzeService t = new DeviceVlanAnalyzeService(this, x, telnet);
    		results.add(exec.submit(t));
    	});
    	results.forEach(x->{
    		try {
				// Results are awaited in submission order, each for up to 30 seconds from the
				// start of its own get. A timeout or failure is printed and the loop goes on, so
				// the method can return while tasks still run.
				String result = x.get(30, TimeUnit.SECONDS);
				logger.info(result);
			} catch (InterruptedException | ExecutionException | TimeoutException e) {
				e.printStackTrace();
			}
    	});
    	// shutdown refuses new tasks but lets the queued and running ones finish.
    	exec.shutdown();
    }

	public List<DeviceVlanInfoOut> queryDeviceVlanInfo(Long deviceId) {
		List<DeviceVlanInfoOut> rs = new ArrayList<>();
		List<DeviceInterfaceVlanInfo> ls = deviceInterfaceVlanInfoRepository.findByDeviceId(deviceId);
		ls.forEach(x->{
			DeviceVlanInfoOut o = new DeviceVlanInfoOut();
			BeanUtils.copyProperties(x, o);
			rs.add(o);
		});
		return rs;
	}
}
