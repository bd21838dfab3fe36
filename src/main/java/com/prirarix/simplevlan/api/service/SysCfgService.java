/*
 * Manages system configuration: the seed IP parameter, SNMP and telnet/SSH connection templates,
 * checks that template names are unique, and paged operation-log queries. If any device references
 * a template, that template can be neither updated nor deleted. New templates are saved with fixed
 * defaults. A new telnet template also starts a background thread that tries it on every device
 * whose telnet connectivity flag is false and then saves those devices. Operation logs are read
 * through JdbcTemplate with SQL built from the optional filters and bound with positional
 * parameters.
 */
package com.prirarix.simplevlan.api.service;

import com.prirarix.simplevlan.api.AllStaticCodeMsgs;
import com.prirarix.simplevlan.api.dto.syscfg.SysCfgSnmpTmplDto;
import com.prirarix.simplevlan.api.dto.syscfg.SysCfgTelnetTmplDto;
import com.prirarix.simplevlan.api.dto.syscfg.in.CheckSnmpTelnetNameIn;
import com.prirarix.simplevlan.api.dto.syscfg.in.QueryOperateLogsIn;
import com.prirarix.simplevlan.api.dto.syscfg.in.QueryTelnetTmplIn;
import com.prirarix.simplevlan.api.dto.syscfg.in.SetSeedIpIn;
import com.prirarix.simplevlan.api.dto.syscfg.in.SnmpTmplActIn;
import com.prirarix.simplevlan.api.dto.syscfg.in.TelnetTmplActIn;
import com.prirarix.simplevlan.api.dto.syscfg.out.SysOperateLogOut;
import com.prirarix.simplevlan.api.service.syscfg.TelnetAddCheckThread;
import com.prirarix.simplevlan.framework.GlobalStaticValue;
import com.prirarix.simplevlan.framework.dto.BasePageOut;
import com.prirarix.simplevlan.framework.exception.BSSException;
import com.prirarix.simplevlan.jpa.DeviceBaseInfoRepository;
import com.prirarix.simplevlan.jpa.SysCfgParameterRepository;
import com.prirarix.simplevlan.jpa.SysCfgSnmpTmplRepository;
import com.prirarix.simplevlan.jpa.SysCfgTelnetTmplRepository;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.SysCfgParameter;
import com.prirarix.simplevlan.jpa.bean.SysCfgSnmpTmpl;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.transaction.Transactional;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;

@Service
@Transactional
public class SysCfgService {

    @Autowired
    SysCfgSnmpTmplRepository sysCfgSnmpTmplRepository;

    @Autowired
    SysCfgTelnetTmplRepository sysCfgTelnetTmplRepository;

    @Autowired
    DeviceBaseInfoRepository deviceBaseInfoRepository;

    @Autowired
    SysCfgParameterRepository sysCfgParameterRepository;
    
    @Autowired
    JdbcTemplate jdbcTemplate;

    @Transactional
    public void setSeedIp(SetSeedIpIn request) {
        // The seed IP is kept as a single parameter row looked up by code. If no row exists, one
        // is created with its code, note and type "String"; otherwise only the existing row's
        // value is changed.
        SysCfgParameter p = sysCfgParameterRepository.getTop1ByCode(GlobalStaticValue.SEED_IP);
        if (p == null) {
            p = new SysCfgParameter();
            p.setCode(GlobalStaticValue.SEED_IP);
            p.setNote("种子ip");
            p.setType("String");
            p.setValue(request.getSeedIp());
        } else {
            p.setValue(request.getSeedIp());
        }
        sysCfgParameterRepository.save(p);
    }

    /**
     * 新增或更新snmp
     *
     * @param request
     */
    public void addOrUpdateSnmpTmpl(SysCfgSnmpTmplDto request) {
        // A non-null id means update. The template must exist and no device may reference it, or a
        // BSSException is thrown. copyProperties then copies every same-named property from the
        // DTO, null values included, onto the entity.
        if (request.getId() != null) {
            SysCfgSnmpTmpl snmp = sysCfgSnmpTmplRepository.findOne(request.getId());
            if (snmp == null) throw new BSSException(AllStaticCodeMsgs.SNMP_TMPL_NOT_FIND);
            DeviceBaseInfo device = deviceBaseInfoRepository.findTop1BySnmpTmplId(request.getId());
            if (device != null) throw new BSSException(AllStaticCodeMsgs.SNMP_TMPL_USED_DEL_FAIL);
            BeanUtils.copyProperties(request, snmp);
            sysCfgSnmpTmplRepository.save(snmp);
        } else {
            SysCfgSnmpTmpl snmp = new SysCfgSnmpTmpl();
            BeanUtils.copyProperties(request, snmp);
            // Defaults are applied after the copy, so these fields always take the fixed values
            // (port 161, 3 retries, 2000 timeout, SNMPV2c, no auth or privacy), whatever the DTO
            // held.
            snmp.setAuthType("MD5");// 权限验证类型
            snmp.setCreateTime(new Timestamp(System.currentTimeMillis()));
            snmp.setPort(161);
            snmp.setPrivacyType("DES56");
            snmp.setRetryCount(3);
            snmp.setSecurityLevel("NOAUTH_NOPRIV");
            snmp.setTimeOut(2000);
            snmp.setVersion("SNMPV2c");
            sysCfgSnmpTmplRepository.save(snmp);
        }
    }

    /**
     * 查询所有snmp模板
     *
     * @return
     */
    public List<SysCfgSnmpTmplDto> querySnmpTmpl() {
        List<SysCfgSnmpTmplDto> rs = new ArrayList<>();
        List<SysCfgSnmpTmpl> ls = sysCfgSnmpTmplRepository.findAll();
        ls.forEach(x -> {
            SysCfgSnmpTmplDto snmp = new SysCfgSnmpTmplDto();
            BeanUtils.copyProperties(x, snmp);
            rs.add(snmp);
        });
        return rs;
    }

    /**
     * 删除snmp模板
     *
     * @param request
     */
    public void deleteSnmpTmpl(SnmpTmplActIn request) {
        SysCfgSnmpTmpl snmp = sysCfgSnmpTmplRepository.findOne(request.getId());
        if (snmp == null) throw new BSSException(AllStaticCodeMsgs.SNMP_TMPL_NOT_FIND);
        DeviceBaseInfo device = deviceBaseInfoRepository.findTop1BySnmpTmplId(request.getId());
        if (device != null) throw new BSSException(AllStaticCodeMsgs.SNMP_TMPL_USED_DEL_FAIL);
        sysCfgSnmpTmplRepository.delete(request.getId());
    }

    /**
     * 新增或更新telnet模板，新增后在后台线程中检测telnet可用性
     *
     * @param request
     */
    public void addOrUpdateTelnetTmpl(SysCfgTelnetTmplDto request) {
        // Updating follows the SNMP rules: the template must exist and must not be referenced by
        // any device.
        if (request.getId() != null) {
            //更新
            SysCfgTelnetTmpl telnet = sysCfgTelnetTmplRepository.findOne(request.getId());
            if (telnet == null) throw new BSSException(AllStaticCodeMsgs.TELNET_NOT_FIND);
            DeviceBaseInfo device = deviceBaseInfoRepository.findTop1ByTelnetTmplId(request.getId());
            if (device != null) throw new BSSException(AllStaticCodeMsgs.TELNET_TMPL_USED_DEL_FAIL);
            BeanUtils.copyProperties(request, telnet);
            sysCfgTelnetTmplRepository.save(telnet);
        } else {
            SysCfgTelnetTmpl telnet = new SysCfgTelnetTmpl();
            BeanUtils.copyProperties(request, telnet);
            telnet.setAuthType("USER_PASSWORD");// 用户名密码认证方式
            telnet.setCreateTime(new Timestamp(System.currentTimeMillis()));

            // The port depends on the SSH flag copied from the request: SSH templates get 22 and
            // SSHV2, the others get 23.
            if (telnet.getIsSsh()) {
                telnet.setPort(22);
                telnet.setSshVersion("SSHV2");
            } else {
                telnet.setPort(23);
            }
            telnet.setTimeOut(3000);
            sysCfgTelnetTmplRepository.save(telnet);
            // The template is saved first and then passed to the background check. The check runs
            // on its own thread, so this method returns without waiting for any device to be
            // tried.
            checkTelnetForAddTmpl(telnet);
        }
    }

    public void deleteTelnetTmpl(TelnetTmplActIn request) {
        // A telnet template can be deleted only if it exists and no device references it.
        SysCfgTelnetTmpl telnet = sysCfgTelnetTmplRepository.findOne(request.getId());
        if (telnet == null) throw new BSSException(AllStaticCodeMsgs.TELNET_NOT_FIND);
        DeviceBaseInfo device = deviceBaseInfoRepository.findTop1ByTelnetTmplId(request.getId());
        if (device != null) throw new BSSException(AllStaticCodeMsgs.TELNET_TMPL_USED_DEL_FAIL);
        sysCfgTelnetTmplRepository.delete(request.getId());
    }

    /**
     * 查询所有telnet模板
     *
     * @return
     */
    public List<SysCfgTelnetTmplDto> queryTelnetTmpl(QueryTelnetTmplIn in) {
        List<SysCfgTelnetTmplDto> rs = new ArrayList<>();
        List<SysCfgTelnetTmpl> ls = sysCfgTelnetTmplRepository.findAll();
        ls.forEach(x -> {
        	// A null isSsh returns every template. True keeps only SSH templates and false keeps
        	// only non-SSH ones. For example, with one SSH and two telnet templates, true returns
        	// 1 row, false returns 2 and null returns 3.
        	if(in.getIsSsh()!=null&&in.getIsSsh()){//如果查询 是ssh
        		if(!x.getIsSsh()){
        			return;
        		}
        	}else if(in.getIsSsh()!=null&&!in.getIsSsh()&&x.getIsSsh()){//如果查询不是ssh
        		return;
        	}
            SysCfgTelnetTmplDto telnet = new SysCfgTelnetTmplDto();
            BeanUtils.copyProperties(x, telnet);
            rs.add(telnet);
        });
        return rs;
    }

    public BasePageOut<SysOperateLogOut> queryOperateLogs(@RequestBody QueryOperateLogsIn in) {
		BasePageOut<SysOperateLogOut> out = new BasePageOut<>();
		StringBuilder sql = new StringBuilder();
		List<Object> args = new ArrayList<>();
		sql.append("SELECT ");
		sql.append("	* ");
		sql.append("FROM ");
		sql.append("	sys_operate_log ");
		sql.append("WHERE ");
		// "1 = 1" lets each optional filter below be appended as "AND ..." whether or not an
		// earlier filter was added.
		sql.append("	1 = 1 ");
		if (!StringUtils.isEmpty(in.getKeyWord())) {
			// The request's keyword is overwritten with the wrapped form, e.g. "vlan" becomes
			// "%vlan%". The same value is bound to all three LIKE placeholders.
			in.setKeyWord(new StringBuilder("%").append(in.getKeyWord()).append("%").toString());
			sql.append("AND ( ");
			sql.append("	title LIKE ? ");
			sql.append("	OR content LIKE ? ");
			sql.append("	OR login_ip LIKE ? ");
			sql.append(") ");
			args.add(in.getKeyWord());
			args.add(in.getKeyWord());
			args.add(in.getKeyWord());
		}
		if (in.getBeginTime() != null) {
			// Both time bounds are strict, so a log written exactly at beginTime or endTime is
			// excluded.
			sql.append("AND create_time > ? ");
			args.add(in.getBeginTime());
		}
		if (in.getEndTime() != null) {
			sql.append("AND create_time < ? ");
			args.add(in.getEndTime());
		}
		if (in.getState() != null) {
			sql.append("AND state = ? ");
			args.add(in.getState());
		}
		
		// The count wraps the filtered SQL as a derived table before ORDER BY and LIMIT are
		// appended, and it reuses the same args. Args must therefore be added in the same order as
		// their placeholders.
		Integer total = jdbcTemplate.queryForObject("select count(1) from ( "+sql+" ) as a", args.toArray(),Integer.class);
		// LIMIT takes the offset first and then the count. For example, skip 20 with pageSize 10
		// returns rows 21 to 30 of the newest-first list.
		String sqlLimit = " ORDER BY create_time DESC LIMIT ?,? ";
		sql.append(sqlLimit);
		args.add(in.getSkip());
		args.add(in.getPageSize());
		
		// BeanPropertyRowMapper fills SysOperateLogOut by matching column names to properties,
		// with underscored names matched to camel case.
		List<SysOperateLogOut> ls = jdbcTemplate.query(sql.toString(), args.toArray(), new BeanPropertyRowMapper(SysOperateLogOut.class));
		in.setTotalRows(total);
		out.setTotal(total);
		out.setRows(ls);
		out.setPageIndex(in.getPageIndex());
		out.setPageSize(in.getPageSize());
		return out;

	}

    public void checkSnmpName(CheckSnmpTelnetNameIn request) {
        List<SysCfgSnmpTmpl> snmps = sysCfgSnmpTmplRepository.findAll();
        for (SysCfgSnmpTmpl x : snmps) {
            // The template with the request's id is skipped, so an edited template may keep its
            // own name. With a null request id no template is skipped, so a new name is checked
            // against all of them.
            if (x.getId().equals(request.getId())) continue;
            // The comparison uses String.equals, so it is exact and case-sensitive: "Core" and
            // "core" do not clash.
            if (x.getName().equals(request.getName())) {
                throw new BSSException(AllStaticCodeMsgs.SNMP_TMPL_NAME_EXITS);
            }
        }
    }

    public void checkTelnetName(CheckSnmpTelnetNameIn request) {
        List<SysCfgTelnetTmpl> telnets = sysCfgTelnetTmplRepository.findAll();
        for (SysCfgTelnetTmpl x : telnets) {
            if (x.getId().equals(request.getId())) continue;
            if (x.getName().equals(request.getName())) {
                throw new BSSException(AllStaticCodeMsgs.TELNET_TMP_NAME_EXITS);
            }
        }
    }

    public SysCfgSnmpTmpl getSnmpTmpl(Long snmpId) {
        SysCfgSnmpTmpl t = sysCfgSnmpTmplRepository.findOne(snmpId);
        // Unlike findOne, a missing id raises a BSSException instead of returning null.
        if (t == null) throw new BSSException(AllStaticCodeMsgs.SNMP_TMPL_NOT_FIND);
        return t;
    }

    public SysCfgTelnetTmpl getTelnetTmpl(Long telnetId) {
        SysCfgTelnetTmpl t = sysCfgTelnetTmplRepository.findOne(telnetId);
        if (t == null) throw new BSSException(AllStaticCodeMsgs.TELNET_NOT_FIND);
        return t;
    }

    /**
     * 新增telnet模板后，在后台线程中用该模板检测所有telnet未连通的设备，并保存检测结果
     *
     * @param telnet
     */
    public void checkTelnetForAddTmpl(SysCfgTelnetTmpl telnet) {
        // A new plain thread is started on every call, and its work runs outside the caller's
        // request.
        new Thread() {
            @Override
            public void run() {
                // Each check gets its own 150-thread pool, which runs one TelnetAddCheckThread per
                // device that is not yet telnet-connected.
                ExecutorService futureExec = Executors.newFixedThreadPool(150);
                List<Future<DeviceBaseInfo>> results = new ArrayList<>();
                List<DeviceBaseInfo> ds = deviceBaseInfoRepository.findByTelnetConnective(false);
                ds.forEach(x -> {
                    results.add(futureExec.submit(new TelnetAddCheckThread(x, telnet)));
                });

                results.forEach(x -> {
                    try {
                        // get is called without a timeout, so the save below waits until every
                        // device task has finished or failed; failures are only printed.
                        x.get();
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                });
                futureExec.shutdown();
                // The whole device list is saved after all tasks finish, so any changes the tasks
                // made to these device objects are persisted together.
                deviceBaseInfoRepository.save(ds);
            }
        }.start();
    }
}
