/*
 * Spring Data repository for DeviceBaseInfo, adding lookups by IP, core flag, telnet or SNMP
 * template id and telnet connectivity, each query derived from its method name.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceBaseInfoRepository extends JpaRepository<DeviceBaseInfo,Long> {

    /**
     * Single-result query: null when no device has the IP, an exception when several share it.
     */
    public DeviceBaseInfo getByIp(String ip);

    public DeviceBaseInfo getById(Long id);

    public List<DeviceBaseInfo> getByIsCore(Boolean isCore);

    /**
     * Top1 caps the query at one row, so a template used by many devices yields just one of them,
     * and an unused one yields null.
     */
    public DeviceBaseInfo findTop1ByTelnetTmplId(Long telnetTmplId);

    public DeviceBaseInfo findTop1BySnmpTmplId(Long snmpTmplId);

    List<DeviceBaseInfo> findByTelnetConnective(Boolean telnetConnective);
}
