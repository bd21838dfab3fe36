/*
 * Exposes device configuration backup as HTTP endpoints under /backup. Each handler delegates
 * straight to the injected BackupService and wraps the result in the framework's response objects.
 * Backup calls answer with a default success, recovery with a Boolean and queries with a row list,
 * while export writes directly to the servlet response.
 */
package com.prirarix.simplevlan.api.ctrl;

import com.prirarix.simplevlan.api.dto.backup.in.BackupDeviceCfgIn;
import com.prirarix.simplevlan.api.dto.backup.in.QueryBackupsIn;
import com.prirarix.simplevlan.api.dto.backup.in.RecoveryIn;
import com.prirarix.simplevlan.api.dto.backup.out.DeviceCfgBackupOut;
import com.prirarix.simplevlan.api.service.BackupService;
import com.prirarix.simplevlan.framework.dto.BaseListOut;
import com.prirarix.simplevlan.framework.dto.BaseObjOut;
import com.prirarix.simplevlan.framework.dto.BaseOut;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@ResponseBody
@RestController
@RequestMapping("/backup")
@Api(value = "设备配置备份、回复相关", description = "设备配置备份、回复相关的api")
public class BackupController {

	@Autowired
	BackupService backupService;
	
	@ApiOperation("备份所有设备配置")
	@PostMapping("/backupAllDevice")
	public BaseOut backupAllDevice() {
		// No result is inspected here, so the reply is a default success whenever backupAll
		// returns without throwing.
		backupService.backupAll();
		return new BaseOut().setDefaultSuccess();
	}
	
	@ApiOperation("备份部分设备配置")
	@PostMapping("/backupDeviceCfg")
	public BaseOut backupDeviceCfg(@RequestBody BackupDeviceCfgIn in) {
		// Only the deviceIds list from the body is used, and it is passed on unchecked, so an
		// empty or null list is left to the service.
		backupService.backupDeviceCfg(in.getDeviceIds());
		return new BaseOut().setDefaultSuccess();
	}
	
	@ApiOperation("查询设备的所有备份")
	@PostMapping("/queryBackups")
	public BaseListOut<DeviceCfgBackupOut> queryBackups(@RequestBody QueryBackupsIn in) {
		BaseListOut<DeviceCfgBackupOut> out = new BaseListOut<DeviceCfgBackupOut>();
		List<DeviceCfgBackupOut> rs = backupService.queryBackups(in.getDeviceId());
		// The rows are set on the data holder returned by getData() of the new BaseListOut, not on
		// a separately built container.
		out.getData().setRows(rs);
		return out;
	}
	
	@ApiOperation("恢复设备备份")
	@PostMapping("/recovery")
	public BaseObjOut<Boolean> recovery(@RequestBody RecoveryIn in) {
		BaseObjOut<Boolean> out = new BaseObjOut<Boolean>();
		// The Boolean from recovery becomes the response data unchanged, and no message is added
		// when it is false.
		Boolean flag = backupService.recovery(in.getId());
		out.setData(flag);
		return out;
	}
	
	@ApiOperation("导出所有设备备份")
	@GetMapping("/exportAllDeviceConfig")
	public void exportAllDeviceConfig(HttpServletResponse resp) {
		// The service writes the export straight into resp, so this handler returns nothing for
		// the framework to serialize.
		backupService.exportAllDeviceBackup(resp);
	}
	
}
