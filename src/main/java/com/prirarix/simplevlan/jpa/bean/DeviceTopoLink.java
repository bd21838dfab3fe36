/*
 * Represents one link between two topology nodes as a JPA entity. Each end is given by a node id
 * and an interface index, and the link also has a label, a bandwidth, an optional subnet id and a
 * separate availability flag for each end. The ends are plain Long and Integer values rather than
 * JPA associations, so reading a link loads no nodes, and the mapping itself does not require the
 * ids to exist. The Columns interface gives the snake_case spelling of all twelve field names as
 * string constants.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class DeviceTopoLink implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String label;

    private Integer bandWidth;

    /**
     * Source and destination only name the two ends, and nothing in this class stops both a link
     * from A to B and one from B to A being stored as separate rows.
     */
    private Long srcTopoNodeId;

    private Integer srcIfIndex;

    private Long dstTopoNodeId;

    private Integer dstIfIndex;

    private Long subnetId;

    /**
     * A Boolean rather than boolean, so it can be null as well as true or false, and code reading
     * it has to handle null before unboxing.
     */
    private Boolean userDefined;

    /**
     * Held as a Long, while the IP-named fields of the other entities are Strings.
     */
    private Long upTopoNodeIp;

    /**
     * Each end has its own availability flag, and each is also a nullable Boolean.
     */
    private Boolean srcIfAvailable;

    private Boolean dstIfAvailable;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(Integer bandWidth) {
        this.bandWidth = bandWidth;
    }

    public Long getSrcTopoNodeId() {
        return srcTopoNodeId;
    }

    public void setSrcTopoNodeId(Long srcTopoNodeId) {
        this.srcTopoNodeId = srcTopoNodeId;
    }

    public Integer getSrcIfIndex() {
        return srcIfIndex;
    }

    public void setSrcIfIndex(Integer srcIfIndex) {
        this.srcIfIndex = srcIfIndex;
    }

    public Long getDstTopoNodeId() {
        return dstTopoNodeId;
    }

    public void setDstTopoNodeId(Long dstTopoNodeId) {
        this.dstTopoNodeId = dstTopoNodeId;
    }

    public Integer getDstIfIndex() {
        return dstIfIndex;
    }

    public void setDstIfIndex(Integer dstIfIndex) {
        this.dstIfIndex = dstIfIndex;
    }

    public Long getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(Long subnetId) {
        this.subnetId = subnetId;
    }

    public Boolean getUserDefined() {
        return userDefined;
    }

    public void setUserDefined(Boolean userDefined) {
        this.userDefined = userDefined;
    }

    public Long getUpTopoNodeIp() {
        return upTopoNodeIp;
    }

    public void setUpTopoNodeIp(Long upTopoNodeIp) {
        this.upTopoNodeIp = upTopoNodeIp;
    }

    public Boolean getSrcIfAvailable() {
        return srcIfAvailable;
    }

    public void setSrcIfAvailable(Boolean srcIfAvailable) {
        this.srcIfAvailable = srcIfAvailable;
    }

    public Boolean getDstIfAvailable() {
        return dstIfAvailable;
    }

    public void setDstIfAvailable(Boolean dstIfAvailable) {
        this.dstIfAvailable = dstIfAvailable;
    }

    public interface Columns {
        public static final String ID = "id";
        public static final String LABEL = "label";
        public static final String BAND_WIDTH = "band_width";
        public static final String SRC_TOPO_NODE_ID = "src_topo_node_id";
        public static final String SRC_IF_INDEX = "src_if_index";
        public static final String DST_TOPO_NODE_ID = "dst_topo_node_id";
        public static final String DST_IF_INDEX = "dst_if_index";
        public static final String SUBNET_ID = "subnet_id";
        public static final String USER_DEFINED = "user_defined";
        public static final String UP_TOPO_NODE_IP = "up_topo_node_ip";
        public static final String SRC_IF_AVAILABLE = "src_if_available";
        public static final String DST_IF_AVAILABLE = "dst_if_available";

    }

}
