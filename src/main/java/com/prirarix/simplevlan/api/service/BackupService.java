/*
 * Backs up device configurations concurrently, lists stored backups, restores one backup onto its
 * device, and exports every backup as a zip. For backups, backupAll and backupDeviceCfg build a
 * template-id map and hand the devices to backupDevices, which runs one BackUpCfgThread per device
 * on a thread pool and passes each task this service instance. Recovery runs in a fixed order:
 * write the stored text into the TFTP directory, log in over telnet or SSH, run the vendor's
 * downloadConfig commands, then run its reloadAtOnce commands. Export writes one text file per
 * backup into a folder under the web root, zips that folder into the response, then deletes it.
 */
package com.prirarix.simplevlan.api.service;

import com.prirarix.simplevlan.api.AllStaticCodeMsgs;
import com.prirarix.simplevlan.api.dto.backup.out.DeviceCfgBackupOut;
import com.prirarix.simplevlan.api.service.backup.BackUpCfgThread;
import com.prirarix.simplevlan.framework.exception.BSSException;
import com.prirarix.simplevlan.jpa.DeviceBaseInfoRepository;
import com.prirarix.simplevlan.jpa.DeviceCfgBackupRepository;
import com.prirarix.simplevlan.jpa.SysCfgTelnetTmplRepository;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceCfgBackup;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;
import com.prirarix.simplevlan.netserver.tftp.TftpProperties;
import com.prirarix.simplevlan.utils.DeviceUtils;
import com.prirarix.simplevlan.utils.ZipUtils;
import com.prirarix.simplevlan.utils.telnet.TelnetSshClientBase;
import com.prirarix.simplevlan.utils.telnet.TelnetSshCmd;
import com.prirarix.simplevlan.utils.telnetengine.TelnetCmdEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.FileSystemUtils;

@Service
@Transactional
public class BackupService {
    Log logger = LogFactory.getLog(BackupService.class);
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private SysCfgTelnetTmplRepository sysCfgTelnetTmplRepository;
    @Autowired
    private DeviceBaseInfoRepository deviceBaseInfoRepository;
    @Autowired
    private DeviceCfgBackupRepository deviceCfgBackupRepository;
    @Autowired
    private ServletContext servletContext;
    /**
     * Address the device is told to fetch the restore file from; recovery passes it as the hostIp
     * template argument.
     */
    @Value("${tftpServerIp}")
    private String tftpServerIp;
    @Autowired
    private TftpProperties tftpProperties;

    public void backupAll() {
        List<SysCfgTelnetTmpl> telnets = sysCfgTelnetTmplRepository.findAll();
        // Keyed by template id so each device finds its template with one lookup; if two templates
        // share an id, the later one wins.
        Map<Long, SysCfgTelnetTmpl> idTelnetMap = new HashMap<>();
        telnets.forEach(x -> idTelnetMap.put(x.getId(), x));
        List<DeviceBaseInfo> devices = deviceBaseInfoRepository.findAll();
        backupDevices(devices, idTelnetMap);
    }

    /**
     * Blocks until every submitted task has finished, failed or timed out, then logs the device
     * total and the success count.
     */
    private void backupDevices(List<DeviceBaseInfo> devices, Map<Long, SysCfgTelnetTmpl> idTelnetMap) {
        ExecutorService exec = Executors.newFixedThreadPool(50);
        ArrayList<Future<Boolean>> results = new ArrayList<>();
        devices.forEach(device -> {
            // A device with no template id gets no task, but devices.size() in the final log still
            // counts it.
            if (device.getTelnetTmplId() == null) {
                return;
            }
            // If the template id matches no loaded template, the task receives null as its
            // template.
            BackUpCfgThread t = new BackUpCfgThread(device, deviceService, this, idTelnetMap.get(device.getTelnetTmplId()));
            results.add(exec.submit(t));
        });
        int successCount = 0;
        for (Future<Boolean> future : results) {
            try {
                // Each wait starts only after the previous one ends, so the total wait grows with
                // the task count; with 100 tasks it can reach 100 × 30 = 3000 seconds. A task that
                // times out is not cancelled here and keeps running.
                Boolean flag = future.get(30, TimeUnit.SECONDS);
                if (flag) {
                    successCount++;
                }
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                e.printStackTrace();
            }
        }
        // Only stops new submissions; tasks that are still running continue after the method
        // returns.
        exec.shutdown();
        logger.info("备份设备数量为：" + devices.size() + "备份成功的设备数为：" + successCount);
    }

    /**
     * Same flow as backupAll but limited to the given ids; Spring Data's findAll(Iterable) returns
     * only the ids that exist, so unknown ids are dropped silently.
     */
    public void backupDeviceCfg(List<Long> deviceids) {
        List<SysCfgTelnetTmpl> telnets = sysCfgTelnetTmplRepository.findAll();
        Map<Long, SysCfgTelnetTmpl> idTelnetMap = new HashMap<>();
        telnets.forEach(x -> idTelnetMap.put(x.getId(), x));
        List<DeviceBaseInfo> devices = deviceBaseInfoRepository.findAll(deviceids);
        backupDevices(devices, idTelnetMap);
    }

    /**
     * Copies the properties that share a name and type into each output object; the result is
     * empty when the device has no backups.
     */
    public List<DeviceCfgBackupOut> queryBackups(Long deviceId) {
        List<DeviceCfgBackup> ls = deviceCfgBackupRepository.findByDeviceId(deviceId);
        List<DeviceCfgBackupOut> rs = new ArrayList<>();
        ls.forEach(x -> {
            DeviceCfgBackupOut o = new DeviceCfgBackupOut();
            BeanUtils.copyProperties(x, o);
            rs.add(o);
        });
        return rs;
    }

    /**
     * Stamps the backup with the current time and returns the same instance that was passed to
     * save.
     */
    public DeviceCfgBackup saveDeviceCfgBackup(Long deviceId, String cfgText) {
        DeviceCfgBackup backUp = new DeviceCfgBackup();
        backUp.setConfigText(cfgText);
        backUp.setCreateTime(new Timestamp(System.currentTimeMillis()));
        backUp.setDeviceId(deviceId);
        deviceCfgBackupRepository.save(backUp);
        return backUp;
    }

    /**
     * Returns true only when every step succeeds; each failure throws BSSException with a
     * step-specific code.
     */
    public Boolean recovery(Long backupId) {
        DeviceCfgBackup backup = deviceCfgBackupRepository.findOne(backupId);
        if (backup == null) {
            throw new BSSException(AllStaticCodeMsgs.BACKUP_NOT_FOUND);
        }
        DeviceBaseInfo device = deviceBaseInfoRepository.getById(backup.getDeviceId());
        if (device == null) {
            throw new BSSException(AllStaticCodeMsgs.DEVICE_NOT_FIND);
        }
        // The file goes into the TFTP directory resolved under the web application root; for
        // backupId 42 the device is told to fetch config42.text.
        String filePath = servletContext.getRealPath("/") + tftpProperties.getDir() + "/";
        String fileName = "config" + backupId + ".text";
        System.err.println(filePath);
        File tftpDir = new File(filePath);
        if (!tftpDir.exists()) {
            tftpDir.mkdirs();
        }

        File targetFile=new File(filePath + fileName);
        try (FileOutputStream fos = new FileOutputStream(targetFile)) {
            // getBytes() with no argument encodes with the platform default charset.
            fos.write(backup.getConfigText().getBytes());
            fos.flush();
        } catch (Exception e) {
            logger.error("设备【" + device.getName() + "#" + device.getIp() + "】写入配置文件出错，原因：" + "未知错误！\n");
            throw new BSSException(AllStaticCodeMsgs.WRITE_CONFIG_FILE_ERROR);
        }

        // A device without a template id and an id with no stored template both end as
        // TELNET_FIND_ERROR.
        SysCfgTelnetTmpl telnetTmpl = device.getTelnetTmplId() == null ? null : sysCfgTelnetTmplRepository.findOne(device.getTelnetTmplId());
        if (telnetTmpl == null) {
            logger.error("设备【" + device.getName() + "#" + device.getIp() + "】获取telnet模板出错" + "\n");
            throw new BSSException(AllStaticCodeMsgs.TELNET_FIND_ERROR);
        }
        TelnetSshClientBase client = null;
        try {
            // The protocol string comes from the template's isSsh flag; the credentials come from
            // the template, not from the device.
            client = TelnetSshClientBase.getInstance(device.getVendor(), device.getIp(), 40000, telnetTmpl.getIsSsh() ? "ssh" : "telnet", telnetTmpl.getUserName(), telnetTmpl.getPassword(), telnetTmpl.getSuperPassword());
            if (!client.isLoginSucess()) {
                logger.error("设备【" + device.getName() + "#" + device.getIp() + "】" + "telnet连接失败!" + "\n");
                client.disconnect();
                throw new BSSException(AllStaticCodeMsgs.TELNET_FIND_ERROR);
            }
            // These values fill the downloadConfig template: the TFTP server address and the file
            // name written above.
            Map<String, String> args = new HashMap<>();
            args.put("hostIp", tftpServerIp);
            args.put("srcFileName", fileName);
            List<TelnetSshCmd> downloadConfigCmds = TelnetCmdEngine.getCmd("downloadConfig", device.getVendor(), args);
            if (downloadConfigCmds == null || downloadConfigCmds.isEmpty()) {
                logger.error("设备【" + device.getName() + "#" + device.getIp() + "】" + "获取下发配置操作模板失败" + "\n");
                throw new BSSException(AllStaticCodeMsgs.TELNET_FIND_ERROR);
            }

            // Both templates are checked before any command is sent, so a missing reload template
            // leaves the device untouched.
            List<TelnetSshCmd> reloadAtOnceCmds = TelnetCmdEngine.getCmd("reloadAtOnce", device.getVendor());
            if (reloadAtOnceCmds == null || reloadAtOnceCmds.isEmpty()) {
                logger.error("设备【" + device.getName() + "#" + device.getIp() + "】" + "获取重启操作模板失败" + "\n");
                throw new BSSException(AllStaticCodeMsgs.GET_REBOOT_TEMPLATE_ERROR);
            }
            // Every command must report success before the reload runs; the first failure aborts
            // and the device is never rebooted.
            client.executeCmds(downloadConfigCmds);
            for (TelnetSshCmd cmd : downloadConfigCmds) {
                if (!cmd.isSuccess()) {
                    logger.error("设备【" + device.getName() + "#" + device.getIp() + "】" + "下发下载配置出错，原因：" + cmd.getResult() + "\n");
                    throw new BSSException(AllStaticCodeMsgs.CONFIG_ERROR);
                }
            }

            client.executeCmds(reloadAtOnceCmds);
            for (TelnetSshCmd cmd : reloadAtOnceCmds) {
                if (!cmd.isSuccess()) {
                    logger.error("设备【" + device.getName() + "#" + device.getIp() + "】" + "重启失败，原因：" + cmd.getResult() + "\n");
                    throw new BSSException(AllStaticCodeMsgs.REBOOT_ERROR);
                }
            }
            logger.error("设备【" + device.getName() + "#" + device.getIp() + "】" + "配置下发成功" + "\n");
            return true;
        } catch (BSSException eb) {
            throw eb;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("设备【" + device.getName() + "#" + device.getIp() + "】" + "telnet登陆失败" + "\n");
            throw new BSSException(AllStaticCodeMsgs.TELNET_LOGIN_ERROR);
        } finally {
            if (client != null) {
                client.disconnect();
            }
        }
    }

    /**
     * The folder path is the same fixed name for every call, so it is created, zipped and deleted
     * within this one request.
     */
    public void exportAllDeviceBackup(HttpServletResponse resp) {
        String exportPath = servletContext.getRealPath("/") + "allDeviceBackup";
        createAllBackupFile(exportPath);
        try {
            resp.setContentType("application/x-zip-compressed");
            ZipUtils.toZip(exportPath, resp.getOutputStream(), true);
            File file = new File(exportPath);
            if (file.exists()) {
                FileSystemUtils.deleteRecursively(file);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                resp.getOutputStream().flush();
                resp.getOutputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Names each file as filtered device name, IP and backup time in the pattern
     * name#ip#yyyy-MM-dd_HH_mm_ss.txt, so two backups of one device taken in the same second map
     * to one file and the later write replaces the earlier.
     */
    private void createAllBackupFile(String exportPath) {
        System.out.println(exportPath);
        File fold = new File(exportPath);
        if (!fold.exists()) {
            fold.mkdirs();
        }
        List<DeviceCfgBackup> backUps = deviceCfgBackupRepository.findAll();
        // Collects the distinct device ids so all devices load in one query and are then looked up
        // by id.
        Set<Long> deviceIds = new HashSet<>();
        backUps.forEach(x -> deviceIds.add(x.getDeviceId()));
        List<DeviceBaseInfo> devices = deviceBaseInfoRepository.findAll(deviceIds);
        Map<Long, DeviceBaseInfo> deviceMap = new HashMap<>();
        devices.forEach(x -> deviceMap.put(x.getId(), x));
        SimpleDateFormat aDate = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
        backUps.forEach(x -> {
            DeviceBaseInfo device = deviceMap.get(x.getDeviceId());
            // Backups whose device no longer exists are skipped without a file.
            if (device == null) {
                return;
            }
            String fileName = DeviceUtils.filterDeviceName(device.getName()) + "#" + device.getIp() + "#" + aDate.format(new Date(x.getCreateTime().getTime())) + ".txt";
            File file = new File(exportPath + "/" + fileName);
            FileOutputStream fos = null;
            PrintWriter pw = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Opening the stream truncates any existing file with the same name.
                fos = new FileOutputStream(file);
                pw = new PrintWriter(fos);
                pw.write(x.getConfigText());
                pw.flush();
            } catch (IOException e) {
                System.out.println(file.getAbsolutePath());
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (pw != null) {
                    pw.close();
                }
            }

        });

    }
}
