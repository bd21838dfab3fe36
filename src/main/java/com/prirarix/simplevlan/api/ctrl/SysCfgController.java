/*
 * Exposes system configuration over HTTP POST under /syscfg, covering the seed IP, SNMP and Telnet
 * templates, template name checks and operation logs. Each handler passes its input to the
 * injected SysCfgService and wraps the result in a framework response object. The single-template
 * reads copy the entity the service returns into a DTO by matching property names. The two name
 * checks work differently from the rest: they catch exceptions and answer with a plain map of
 * status and info instead of letting errors propagate.
 */
package com.prirarix.simplevlan.api.ctrl;

import com.prirarix.simplevlan.api.dto.syscfg.SysCfgSnmpTmplDto;
import com.prirarix.simplevlan.api.dto.syscfg.SysCfgTelnetTmplDto;
import com.prirarix.simplevlan.api.dto.syscfg.in.CheckSnmpTelnetNameIn;
import com.prirarix.simplevlan.api.dto.syscfg.in.QueryOperateLogsIn;
import com.prirarix.simplevlan.api.dto.syscfg.in.QueryTelnetTmplIn;
import com.prirarix.simplevlan.api.dto.syscfg.in.SetSeedIpIn;
import com.prirarix.simplevlan.api.dto.syscfg.in.SnmpTmplActIn;
import com.prirarix.simplevlan.api.dto.syscfg.in.TelnetTmplActIn;
import com.prirarix.simplevlan.api.dto.syscfg.out.SysOperateLogOut;
import com.prirarix.simplevlan.api.service.SysCfgService;
import com.prirarix.simplevlan.framework.dto.BaseListOut;
import com.prirarix.simplevlan.framework.dto.BaseObjOut;
import com.prirarix.simplevlan.framework.dto.BaseOut;
import com.prirarix.simplevlan.framework.dto.BasePageOut;
import com.prirarix.simplevlan.framework.exception.BSSException;
import com.prirarix.simplevlan.jpa.bean.SysCfgSnmpTmpl;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@ResponseBody
@RestController
@RequestMapping("/syscfg")
@Api(value = "系统配置相关", description = "系统配置相关的api")
public class SysCfgController {

    /**
     * Injected by Spring field injection. Every handler here delegates to it, and the controller
     * keeps no state of its own.
     */
    @Autowired
    SysCfgService sysCfgService;


    @ApiOperation("设置核心（种子ip）")
    @PostMapping("/setSeedIp")
    public BaseOut setSeedIp(@RequestBody SetSeedIpIn request) {
        sysCfgService.setSeedIp(request);
        return new BaseOut().setDefaultSuccess();
    }

    @ApiOperation("检测snmp模板名称")
    @PostMapping("/checkSnmpName")
    public Map<String, Object> checkSnmpName(Long id, String param) {
        CheckSnmpTelnetNameIn in = new CheckSnmpTelnetNameIn();
        in.setId(id);
        in.setName(param);
        Map<String, Object> map = new HashMap<>();
        try {
            sysCfgService.checkSnmpName(in);
            map.put("status", "y");
            map.put("info", "");
        } catch (BSSException e) {
            map.put("status", "n");
            map.put("info", e.getCodeMsg().getMsg());
        } catch (Exception e) {
            map.put("status", "n");
            map.put("info", "后台错误");
        }
        return map;
    }


    @ApiOperation("检测telnet模板名称")
    @PostMapping("/checkTelnetName")
    public Map<String, Object> checkTelnetName(Long id, String param) {
        CheckSnmpTelnetNameIn in = new CheckSnmpTelnetNameIn();
        in.setId(id);
        in.setName(param);
        Map<String, Object> map = new HashMap<>();
        try {
            sysCfgService.checkTelnetName(in);
            map.put("status", "y");
            map.put("info", "");
        } catch (BSSException e) {
            map.put("status", "n");
            map.put("info", e.getCodeMsg().getMsg());
        } catch (Exception e) {
            map.put("status", "n");
            map.put("info", "后台错误");
        }
        return map;
    }

    @ApiOperation("添加/更新snmp模板")
    @PostMapping("/addOrUpdateSnmpTmpl")
    public BaseOut addOrUpdateSnmpTmpl(SysCfgSnmpTmplDto request) {
        sysCfgService.addOrUpdateSnmpTmpl(request);
        return new BaseOut().setDefaultSuccess();
    }


    @ApiOperation("查询snmp模板列表")
    @PostMapping("/querySnmpTmpl")
    public BaseListOut<SysCfgSnmpTmplDto> querySnmpTmpl() {

        BaseListOut<SysCfgSnmpTmplDto> out = new BaseListOut<>();
        List<SysCfgSnmpTmplDto> ls = sysCfgService.querySnmpTmpl();
        // The list returned by the service becomes the response rows as is; nothing is copied or
        // filtered here.
        out.getData().setRows(ls);
        return out;
    }


    @ApiOperation("获取snmp模板")
    @PostMapping("/getSnmpTmpl")
    public BaseObjOut<SysCfgSnmpTmplDto> getSnmpTmpl(SnmpTmplActIn request) {

        // The id is bound from request parameters. Spring's BeanUtils.copyProperties copies only
        // properties whose names and types match. If the service returns null, it throws
        // IllegalArgumentException instead of producing an empty DTO.
        SysCfgSnmpTmpl t = sysCfgService.getSnmpTmpl(request.getId());
        SysCfgSnmpTmplDto to = new SysCfgSnmpTmplDto();
        BeanUtils.copyProperties(t, to);
        BaseObjOut<SysCfgSnmpTmplDto> out = new BaseObjOut<>();
        out.setData(to);
        return out;
    }


    @ApiOperation("删除snmp模板")
    @PostMapping("/deleteSnmpTmpl")
    public BaseOut deleteSnmpTmpl(SnmpTmplActIn request) {
        // The whole parameter-bound SnmpTmplActIn is handed to the service, not just its id.
        sysCfgService.deleteSnmpTmpl(request);
        return new BaseOut().setDefaultSuccess();
    }

    @ApiOperation("添加/更新telnet模板")
    @PostMapping("/addOrUpdateTelnetTmpl")
    public BaseOut addOrUpdateTelnetTmpl(SysCfgTelnetTmplDto request) {
        sysCfgService.addOrUpdateTelnetTmpl(request);
        return new BaseOut().setDefaultSuccess();
    }


    @ApiOperation("删除telnet模板")
    @PostMapping("/deleteTelnetTmpl")
    public BaseOut deleteTelnetTmpl(TelnetTmplActIn request) {
        sysCfgService.deleteTelnetTmpl(request);
        return new BaseOut().setDefaultSuccess();
    }


    @ApiOperation("查询telnet模板列表")
    @PostMapping("/queryTelnetTmpl")
    public BaseListOut<SysCfgTelnetTmplDto> queryTelnetTmpl(QueryTelnetTmplIn in) {
        BaseListOut<SysCfgTelnetTmplDto> out = new BaseListOut<>();
        // The filter object, bound from request parameters, is passed unchanged to the service.
        List<SysCfgTelnetTmplDto> ls = sysCfgService.queryTelnetTmpl(in);
        out.getData().setRows(ls);
        return out;
    }


    @ApiOperation("获取telnet模板")
    @PostMapping("/getTelnetTmpl")
    public BaseObjOut<SysCfgTelnetTmplDto> getTelnetTmpl(SnmpTmplActIn request) {


        // The id is taken from an SnmpTmplActIn. The same copyProperties rules apply here as in
        // getSnmpTmpl, including the failure on a null entity.
        SysCfgTelnetTmpl t = sysCfgService.getTelnetTmpl(request.getId());
        SysCfgTelnetTmplDto to = new SysCfgTelnetTmplDto();
        BeanUtils.copyProperties(t, to);
        BaseObjOut<SysCfgTelnetTmplDto> out = new BaseObjOut<>();
        out.setData(to);
        return out;

    }


    @Deprecated
    @ApiOperation("查询操作日志(暂时不启用)")
    @PostMapping("/queryOperateLogs")
    public BasePageOut<SysOperateLogOut> queryOperateLogs(@RequestBody QueryOperateLogsIn in) {
        // Unlike the list endpoints, this returns the service's paged response object directly.
        // Its filter is read from the JSON body.
        return sysCfgService.queryOperateLogs(in);
    }

}
