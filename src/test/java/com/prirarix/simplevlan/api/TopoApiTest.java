/*
 * Tests topology scanning and editing on the discovered network. a_ runs a discovery, deletes
 * stored links and LLDP neighbors, then runs a topology scan alone and checks that links, tree
 * levels and neighbor, FDB and ARP rows are rebuilt. Later tests read nodes and links, move a
 * node, remove and re-add the core–acc2 link, and move the core to a device without a node; link()
 * reads a link in either stored direction and puts it as the first device's port first. e_ calls
 * the SNMP utilities directly instead of the API.
 */
package com.prirarix.simplevlan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirarix.simplevlan.utils.snmp.SnmpSession;
import com.prirarix.simplevlan.utils.snmp.SnmpUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TopoApiTest extends ApiTest {

    /** a link between the nodes of two devices, as "srcIfIndex-dstIfIndex" seen from the first */
    private String link(String ip1, String ip2) {
        // Both ends use IN, so a link stored in either direction matches; only the first row is
        // used.
        List<Map<String, Object>> links = jdbc.queryForList("SELECT * FROM device_topo_link WHERE src_topo_node_id IN (?, ?) "
                + "AND dst_topo_node_id IN (?, ?)", nodeId(ip1), nodeId(ip2), nodeId(ip1), nodeId(ip2));
        if (links.isEmpty()) {
            return null;
        }
        Map<String, Object> l = links.get(0);
        // If ip1's node is the destination the pair is swapped, so "1-1" always reads as ip1's
        // port, then ip2's.
        boolean forward = nodeId(ip1).equals(((Number) l.get("src_topo_node_id")).longValue());
        return forward ? l.get("src_if_index") + "-" + l.get("dst_if_index") : l.get("dst_if_index") + "-" + l.get("src_if_index");
    }

    private Integer level(String ip) {
        return jdbc.queryForObject("SELECT level FROM device_tree_rela WHERE device_id = ?", Integer.class, deviceId(ip));
    }

    private Set<Object> islandIps() {
        List<Map<String, Object>> islands = rows("/topo/queryIsLands", null);
        // Collects the ip of each island's main node, so a device can be checked for being an
        // island.
        return islands.stream().map(i -> ((Map<?, ?>) i.get("mainNode")).get("ip")).collect(Collectors.toSet());
    }

    @Test
    public void a_topoScan() {
        discovered();
        long last = lastLogId();
        // Discovery from the stored seed; a topology scan requested while it runs answers 11010.
        ok("/device/discover", "{}");
        assertEquals(11010, post("/topo/topoScan", null).get("code"));
        waitScanEnd(last);
        // With links and LLDP rows gone, the scan below alone must rebuild them.
        jdbc.update("DELETE FROM device_topo_link");
        jdbc.update("DELETE FROM device_lldp_rem_table");

        last = lastLogId();
        ok("/topo/topoScan", null);
        waitScanEnd(last);
        // Core port 1 links to acc1 port 1 and core port 2 to acc2 port 1; the core sits at level
        // 1 and both access switches at level 2.
        assertEquals("1-1", link(CORE, ACC1));
        assertEquals("2-1", link(CORE, ACC2));
        assertEquals(Integer.valueOf(1), level(CORE));
        assertEquals(Integer.valueOf(2), level(ACC1));
        assertEquals(Integer.valueOf(2), level(ACC2));
        assertEquals(2, (int) jdbc.queryForObject("SELECT count(*) FROM device_lldp_rem_table WHERE device_id = ?",
                Integer.class, deviceId(CORE)));
        // The core learns the given MAC on port 2, the port toward acc2.
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT fdb_port FROM device_fdb_table WHERE device_id = ? "
                + "AND fdb_address = '00:1b:d4:00:04:00'", Integer.class, deviceId(CORE)));
        assertTrue(jdbc.queryForObject("SELECT count(*) FROM device_arp_table WHERE device_id = ?", Integer.class, deviceId(ACC1)) > 0);
        assertEquals(true, ok("/topo/getTopoScanedStatu", null));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void b_queryNodesAndLinks() {
        List<Map<String, Object>> nodes = rows("/topo/queryAllTopoNode", null);
        assertTrue(nodes.stream().anyMatch(n -> "acc1".equals(n.get("label")) && "h3c".equals(((Map<String, Object>) n.get("device")).get("vendor"))));
        List<Map<String, Object>> links = rows("/topo/queryAllTopoLink", null);
        assertTrue(links.stream().anyMatch(l -> "Gi 0/1".equals(l.get("srcIfDesc")) && "Gi1/0/1".equals(l.get("destIfDesc"))
                || "Gi1/0/1".equals(l.get("srcIfDesc")) && "Gi 0/1".equals(l.get("destIfDesc"))));

        // nodeId 0 and no nodeId return the same labels; f_ shows that 0 resolves through the core
        // device's node.
        List<Map<String, Object>> around = rows("/topo/queryAroundNodes", "{\"nodeId\":0}");
        Set<Object> labels = around.stream().map(n -> n.get("label")).collect(Collectors.toSet());
        assertTrue(labels.toString(), labels.containsAll(java.util.Arrays.asList("core", "acc1", "acc2")));
        assertEquals(labels, rows("/topo/queryAroundNodes", "{}").stream().map(n -> ((Map<String, Object>) n).get("label"))
                .collect(Collectors.toSet()));
        List<Map<String, Object>> aroundLinks = rows("/topo/queryAroundLinks", "{\"nodeId\":0}");
        assertTrue(aroundLinks.size() >= 2);

        // Exactly one link joins the core and acc2.
        List<Map<String, Object>> between = rows("/topo/queryTopoLinkByNodes",
                "{\"nodeIds\":[" + nodeId(CORE) + "," + nodeId(ACC2) + "]}");
        assertEquals(1, between.size());
        Map<String, Object> node = ok("/topo/getNodeByDeviceId", "{\"deviceId\":" + deviceId(ACC2) + "}");
        assertEquals(ACC2, node.get("ip"));
        assertEquals("cisco", ((Map<String, Object>) node.get("device")).get("vendor"));
    }

    @Test
    public void c_updateNodePosition() {
        // Positions are updated by node id and stored as sent.
        ok("/topo/updateNodePosition", "{\"nodes\":[{\"id\":" + nodeId(ACC1) + ",\"x\":300,\"y\":200}]}");
        Map<String, Object> node = jdbc.queryForMap("SELECT x, y FROM device_topo_node WHERE ip = ?", ACC1);
        assertEquals(300, node.get("x"));
        assertEquals(200, node.get("y"));
    }

    @Test
    public void d_removeAndAddLink() {
        // Removing the core–acc2 link twice answers 11011 the second time and leaves acc2 listed
        // as an island.
        Long link = jdbc.queryForObject("SELECT id FROM device_topo_link WHERE src_topo_node_id IN (?, ?) AND dst_topo_node_id IN (?, ?)",
                Long.class, nodeId(CORE), nodeId(ACC2), nodeId(CORE), nodeId(ACC2));
        ok("/topo/removeLink", "{\"linkIds\":[" + link + "]}");
        assertEquals(11011, post("/topo/removeLink", "{\"linkIds\":[" + link + "]}").get("code"));
        assertTrue(islandIps().contains(ACC2));

        // Placeholders are srcIfIndex, dst node id and dstIfIndex; the source is always the core.
        String add = "{\"srcTopoNodeId\":" + nodeId(CORE) + ",\"srcIfIndex\":%d,\"dstTopoNodeId\":%d,\"dstIfIndex\":%d}";
        // Core port 1, already linked to acc1, and acc2 ifIndex 99 are both answered 501; an
        // unknown node 9999 gives 11013.
        assertEquals(501, post("/topo/addLink", String.format(add, 1, nodeId(ACC2), 1)).get("code"));
        assertEquals(501, post("/topo/addLink", String.format(add, 4, nodeId(ACC2), 99)).get("code"));
        assertEquals(11013, post("/topo/addLink", String.format(add, 4, 9999L, 1)).get("code"));
        // Core port 4 to acc2 port 1 is stored as user-defined, puts acc2 back at level 2 and
        // removes it from the islands.
        Map<String, Object> added = ok("/topo/addLink", String.format(add, 4, nodeId(ACC2), 1));
        assertEquals(true, added.get("userDefined"));
        assertEquals("Gi 0/4", added.get("srcIfDesc"));
        assertEquals("4-1", link(CORE, ACC2));
        assertEquals(Integer.valueOf(2), level(ACC2));
        assertTrue(!islandIps().contains(ACC2));
    }

    @Test
    public void e_fdbOfUnknownVendorReadOnce() {
        // Reads the FDB table of the core with two vendor names and expects the same row count;
        // the session is closed at the end.
        SnmpSession session = SnmpUtils.getSession(CORE, "public");
        int plain = SnmpUtils.getFdbTable(session, "prirarix").size();
        assertTrue(plain > 0);
        assertEquals(plain, SnmpUtils.getFdbTable(session, "other").size());
        session.close();
    }

    @Test
    public void f_coreWithoutTopoNode() {
        // Pointing the core's node at device -1 leaves the core without a node: around-nodes for 0
        // answers 11012 and setting the core puts acc1 at level 1; restoring the node and setting
        // again returns acc1 to level 2.
        jdbc.update("UPDATE device_topo_node SET device_id = -1 WHERE device_id = ?", deviceId(CORE));
        assertEquals(11012, post("/topo/queryAroundNodes", "{\"nodeId\":0}").get("code"));
        ok("/device/setDeviceCore", form("deviceId", String.valueOf(deviceId(CORE))));
        assertEquals(Integer.valueOf(1), level(ACC1));

        jdbc.update("UPDATE device_topo_node SET device_id = ? WHERE device_id = -1", deviceId(CORE));
        ok("/device/setDeviceCore", form("deviceId", String.valueOf(deviceId(CORE))));
        assertEquals(Integer.valueOf(2), level(ACC1));
    }
}
