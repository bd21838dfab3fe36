/*
 * Logs into one device over Telnet or SSH with a stored template and has it ping each IP in a
 * list, as an executor task. Before doing anything it registers the device's IP and list in the
 * shared pingFails table. The entry is removed only after every ping command has been sent. Every
 * outcome (no template, failed login, exception or success) is returned as a message string. Each
 * outcome except a missing template is also written to the scan log with the size of
 * TopoScanValueObj.allTopoDeviceVOs.
 */
package com.prirarix.simplevlan.api.service.toposcan;

import com.prirarix.simplevlan.api.service.DeviceTopoScanLogService;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;
import com.prirarix.simplevlan.utils.telnet.TelnetSshClientBase;
import com.prirarix.simplevlan.utils.telnet.TelnetSshCmd;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DevicePingGatewayCall implements Callable<String> {
	
	private Log logger = LogFactory.getLog(DevicePingGatewayCall.class) ;
    
	//注册登录信息
    private SysCfgTelnetTmpl telnet ;
    
    //待登录的设备
    private DeviceBaseInfo device ;
    
    private Hashtable<String,List<String>> pingFails ;
    
    private List<String> waitPingIps ;
    
    private DeviceTopoScanLogService deviceTopoScanLogService;
    
    public DevicePingGatewayCall(DeviceBaseInfo device,SysCfgTelnetTmpl telnet,List<String> waitPingIps,Hashtable<String,List<String>> pingFails,DeviceTopoScanLogService deviceTopoScanLogService){
    	this.telnet = telnet;
    	this.device = device;
    	this.waitPingIps = waitPingIps;
    	this.pingFails = pingFails;
    	this.deviceTopoScanLogService = deviceTopoScanLogService;
    }
    
	@Override
	public String call(){
		// Registering first means a missing template, a failed login or an exception all leave
		// this device listed in pingFails.
		pingFails.put(device.getIp(), waitPingIps) ;

		if(telnet == null){
            return "设备【"+device.getIp()+"】无telnet模板" ;
        }
		
		TelnetSshClientBase client = null ;
		
		try {
			client = TelnetSshClientBase.getInstance(device.getVendor(), device.getIp(),telnet.getIsSsh() ? "ssh" : "telnet",
					  telnet.getUserName(), telnet.getPassword(), telnet.getSuperPassword());
					  
			if(client.isLoginSucess()) {
				
				for(String x :waitPingIps) {
					TelnetSshCmd cmd = new TelnetSshCmd() ;
					cmd.setCmd("ping "+x) ;
					client.executeCmd(cmd, true) ;
					
					// A failed ping is only logged. It does not stop the loop or change the
					// returned message.
					if(!cmd.isSuccess()) {
						logger.error("设备【"+device.getName()+"#"+device.getIp()+"】ping【"+x+"】失败,結果【"+cmd.getResult()+"】") ;
					}
				}
				
				// The entry is removed once every ping command has been issued, even when some of
				// them failed.
				pingFails.remove(device.getIp()) ;
				
				String result = "设备【"+device.getIp()+"】ping了ip列表："+waitPingIps;
				// A message that lists many IPs is cut to its first 250 characters before logging
				// and returning, so a 300-character message loses its last 50.
				if(result.length()>250){
					result = result.substring(0, 250);
				}
				deviceTopoScanLogService.saveLogDevicePinged(result, TopoScanValueObj.allTopoDeviceVOs.size());
				
				return result ;
			}
			
			else {
				String result = "设备【"+device.getIp()+"】telnet/ssh登陆失败，模板名称【"+telnet.getName()+"】" ;
				
				deviceTopoScanLogService.saveLogDevicePinged(result, TopoScanValueObj.allTopoDeviceVOs.size());
				
				return result ;
			}
		} catch (Exception e) {
			e.printStackTrace();
			String result = "设备【"+device.getIp()+"】ping网关出错：" + e.getMessage();
			deviceTopoScanLogService.saveLogDevicePinged(result, TopoScanValueObj.allTopoDeviceVOs.size());
			return result ;
		}
		finally {
			// The connection is closed on every path, including the early failure paths that
			// return from inside the try.
			if(client != null) {
			    client.disconnect();
			    client = null ;
			}
		}
	}
}
