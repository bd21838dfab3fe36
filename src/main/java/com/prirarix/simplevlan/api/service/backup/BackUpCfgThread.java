/*
 * Backs up one device's running configuration as a Callable: it reads the configuration through
 * DeviceService with the given telnet template, then passes the text to BackupService to be stored
 * under the device id. A missing template or an empty read is logged and returns false, and true
 * means the save call returned; exceptions from reading or saving propagate to whoever collects
 * the result.
 */
package com.prirarix.simplevlan.api.service.backup;

import com.prirarix.simplevlan.api.service.BackupService;
import com.prirarix.simplevlan.api.service.DeviceService;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;

import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/**
 * 备份设备cfg
 */
public class BackUpCfgThread implements Callable<Boolean> {
    Log logger = LogFactory.getLog(BackUpCfgThread.class);

    DeviceService deviceService;
    SysCfgTelnetTmpl telnet;
    DeviceBaseInfo device;
    BackupService backupService;

    public BackUpCfgThread(DeviceBaseInfo device, DeviceService deviceService, BackupService backupService, SysCfgTelnetTmpl telnet) {
        this.deviceService = deviceService;
        this.backupService = backupService;
        this.telnet = telnet;
        this.device = device;
    }

    @Override
    public Boolean call() throws Exception {
        if (telnet == null) {
            logger.error("设备【" + device.getName() + "#" + device.getIp() + "】telnet模板为空");
            return false;
        }
        // Null or empty output counts as a failed read, and nothing is saved.
        String cfg = deviceService.readDeviceCfg(device, telnet);
        if (StringUtils.isEmpty(cfg)) {
            logger.error("设备【" + device.getName() + "#" + device.getIp() + "】show run 配置读取失败，内容为空");
            return false;
        }
        //存配置文件
        backupService.saveDeviceCfgBackup(device.getId(), cfg);
        return true;
    }
}
