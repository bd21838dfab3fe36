/*
 * Spring Data repository for topology links, queried or deleted by either endpoint's node id.
 */
package com.prirarix.simplevlan.jpa;

import com.prirarix.simplevlan.jpa.bean.DeviceTopoLink;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceTopoLinkRepository extends JpaRepository<DeviceTopoLink,Long> {

    /**
     * A node's links are split between the src and dst sides, so collecting all links of a node
     * takes this query and findByDstTopoNodeId together.
     */
    public List<DeviceTopoLink> findBySrcTopoNodeId(Long srcTopoNodeId);

    public List<DeviceTopoLink> findByDstTopoNodeId(Long dstTopoNodeId);

    /**
     * Pair it with deleteByDstTopoNodeId to remove every link touching a node.
     */
    public void deleteBySrcTopoNodeId(Long srcTopoNodeId);

    public void deleteByDstTopoNodeId(Long dstTopoNodeId);
}
