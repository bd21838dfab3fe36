/*
 * Checks whether a device accepts a Telnet or SSH login with a given template, as a task run
 * through an executor. On a successful login it marks the device connective and records the
 * template id, then returns the same device object.
 */
package com.prirarix.simplevlan.api.service.syscfg;

import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;
import com.prirarix.simplevlan.utils.telnet.TelnetSshClientBase;

import java.util.concurrent.Callable;

public class TelnetAddCheckThread implements Callable<DeviceBaseInfo>{

	private DeviceBaseInfo device ;
	private SysCfgTelnetTmpl telnet ;
	
	public TelnetAddCheckThread(DeviceBaseInfo device, SysCfgTelnetTmpl telnet) {
		this.device = device ;
		this.telnet = telnet ;
	}


	@Override
	public DeviceBaseInfo call() throws Exception {
		// With no template, or after a failed or throwing login, the device comes back unchanged.
		if(telnet != null) {
			TelnetSshClientBase client = null ;
			
			try {
				client = TelnetSshClientBase.getInstance(device.getVendor(), device.getIp(), telnet.getIsSsh() ? "ssh" : "telnet", telnet.getUserName(), telnet.getPassword(), telnet.getSuperPassword());
				
				if(client.isLoginSucess()) {
					device.setTelnetConnective(true) ;
					device.setTelnetTmplId(telnet.getId());
				}
			}catch(Exception ex) {
				ex.printStackTrace();
			}
			finally {
				// The client is disconnected whether login succeeded or not, as long as one was
				// created.
				if(client != null) client.disconnect(); 
			}
		}
		
		return device ;
	}

}
