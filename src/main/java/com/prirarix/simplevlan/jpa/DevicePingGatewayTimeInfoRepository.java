/*
 * Spring Data repository for DevicePingGatewayTimeInfo entities, exposing only the inherited CRUD,
 * paging and sorting by id.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DevicePingGatewayTimeInfo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DevicePingGatewayTimeInfoRepository  extends JpaRepository<DevicePingGatewayTimeInfo,Long> {
}
