/*
 * Appends progress rows for two scan phases: logType 1 for device discovery and logType 2 for
 * topology scanning. Most methods derive the new row's cumulative progress percentage from the
 * newest row of the same type plus an increment. They read the live counters in DiscoverValueObj.
 * The incremental methods, and the others when process is null, require an earlier row of that
 * type, because oldLog is dereferenced without a null check.
 */
package com.prirarix.simplevlan.api.service;

import com.prirarix.simplevlan.api.service.discover.DiscoverValueObj;
import com.prirarix.simplevlan.jpa.DeviceTopoScanLogRepository;
import com.prirarix.simplevlan.jpa.bean.DeviceTopoScanLog;

import java.sql.Timestamp;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class DeviceTopoScanLogService {
    @Autowired
    DeviceTopoScanLogRepository deviceTopoScanLogRepository;

    /**
     * Runs outside any transaction, and synchronized lets only one thread at a time read the
     * latest row and insert the next one, so concurrent discovery threads do not all start from
     * the same old progress.
     */
    @Transactional(Transactional.TxType.NOT_SUPPORTED)
    public synchronized void saveDeviceFoundLog(String ip, String name, int arpSize, int routeSize) {
        DeviceTopoScanLog oldLog = deviceTopoScanLogRepository.findTop1ByLogTypeOrderByIdDesc(1);
        DeviceTopoScanLog log = new DeviceTopoScanLog();
        //剩余进度按待扫描数量分摊，待扫描越多每次增加越少
        double leftProcess = 100.0-oldLog.getProcess();
        // Each step takes a share of the remaining progress, so progress moves toward 100 but
        // never reaches it; for example, old 40 and 30 waiting IPs plus 20 threads give 50/10+5 =
        // 10, so 60/10 = 6 is added and the new progress is 46.
        double addProcess  = leftProcess/((DiscoverValueObj.getWaitSnmpTestIpNum()+DiscoverValueObj.getDiscovingThreadCount())/10+5);
        double  thisProcess = oldLog.getProcess()+ addProcess;
        log.setProcess(thisProcess);
        log.setWaitScanIpNum(DiscoverValueObj.getWaitSnmpTestIpNum());
        log.setFoundDeviceNum(DiscoverValueObj.getScanedDeviceNum());
        log.setLog("发现设备【" + name + "#" + ip + "】,arp表数量：" + arpSize + ",路由表数量:" + routeSize);
        log.setCreateTime(new Timestamp(System.currentTimeMillis()));
        log.setLogType(1);
        deviceTopoScanLogRepository.save(log);
    }

    public void saveLogForDeviceScan(String content, Integer process) {
        DeviceTopoScanLog log = new DeviceTopoScanLog();
        log.setCreateTime(new Timestamp(System.currentTimeMillis()));
        log.setLog(content);
        log.setLogType(1);
        // A null process carries the previous progress forward; otherwise the given whole-number
        // percent replaces it.
        if (process == null) {
            DeviceTopoScanLog oldLog = deviceTopoScanLogRepository.findTop1ByLogTypeOrderByIdDesc(1);
            log.setProcess(oldLog.getProcess());
        } else {
            log.setProcess(process * 1.0);
        }
        log.setWaitScanIpNum(DiscoverValueObj.getWaitSnmpTestIpNum());
        log.setFoundDeviceNum(DiscoverValueObj.getScanedDeviceNum());
        deviceTopoScanLogRepository.save(log);
    }

    public void saveLogDeviceTopoScaned(String ip, String name, int arpSize, int routeSize, int macAddrSize, int lldpSize, int allDeviceCount) {
        //所有设备topo扫描完成共增加20%的进度
        DeviceTopoScanLog oldLog = deviceTopoScanLogRepository.findTop1ByLogTypeOrderByIdDesc(2);
        // Spreads 20 points across all devices; with 40 devices each completion adds 0.5.
        Double addProcess = 20.0 / allDeviceCount;
        Double thisProcess = oldLog.getProcess() + addProcess;
        DeviceTopoScanLog log = new DeviceTopoScanLog();
        log.setCreateTime(new Timestamp(System.currentTimeMillis()));
        // Topology rows set the found and waiting counts to zero instead of reading the discovery
        // counters.
        log.setFoundDeviceNum(0);
        log.setLog("设备【" + name + "#" + ip + "】topo信息扫描完成，" + "arp表数量：" + arpSize + ",路由表数量：" + routeSize + ",mac表数量：" + macAddrSize + "lldp数量：" + lldpSize);
        log.setLogType(2);
        log.setProcess(thisProcess);
        log.setWaitScanIpNum(0);
        deviceTopoScanLogRepository.save(log);
    }

    public void saveLogDevicePinged(String content, int allDeviceCount) {
        //所有设备ping完成共增加10%的进度
        DeviceTopoScanLog oldLog = deviceTopoScanLogRepository.findTop1ByLogTypeOrderByIdDesc(2);
        // Spreads 10 points across all devices; with 20 devices each ping adds 0.5.
        Double addProcess = 10.0 / allDeviceCount;
        Double thisProcess = oldLog.getProcess() + addProcess;
        DeviceTopoScanLog log = new DeviceTopoScanLog();
        log.setCreateTime(new Timestamp(System.currentTimeMillis()));
        log.setFoundDeviceNum(0);
        log.setLog(content);
        log.setLogType(2);
        log.setProcess(thisProcess);
        log.setWaitScanIpNum(0);
        deviceTopoScanLogRepository.save(log);
    }

    /**
     * Same as saveLogForDeviceScan, but writes logType 2 rows and carries the progress forward
     * from them.
     */
    public void saveLogDeviceTopoScan(String content, Integer process) {
        DeviceTopoScanLog log = new DeviceTopoScanLog();
        log.setCreateTime(new Timestamp(System.currentTimeMillis()));
        log.setLog(content);
        log.setLogType(2);
        if (process == null) {
            DeviceTopoScanLog oldLog = deviceTopoScanLogRepository.findTop1ByLogTypeOrderByIdDesc(2);
            log.setProcess(oldLog.getProcess());
        } else {
            log.setProcess(process * 1.0);
        }
        log.setWaitScanIpNum(DiscoverValueObj.getWaitSnmpTestIpNum());
        log.setFoundDeviceNum(DiscoverValueObj.getScanedDeviceNum());
        deviceTopoScanLogRepository.save(log);
    }
}
