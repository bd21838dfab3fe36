/*
 * Tests device endpoints from an empty database, since the suite runs this class first, building
 * the network step by step in name order. a_ and b_ check what discovery needs, c_ discovers from
 * the seed b_ stored, and e_ rediscovers with autoSetSnmp to add a fourth device. Later tests
 * remove and re-add acc2, move the core, switch acc2 to SSH and export; l_ deletes all devices and
 * m_ discovers from the core again, so the classes after this one start from a discovered network.
 */
package com.prirarix.simplevlan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeviceApiTest extends ApiTest {

    private List<String> deviceIps() {
        return jdbc.queryForList("SELECT ip FROM device_base_info ORDER BY ip", String.class);
    }

    @Test
    public void a_discoverNeedsSeedAndSnmpTemplate() {
        // No ip and no stored seed answers 11001; an ip before templates() has added an SNMP
        // template answers 10003.
        assertEquals(11001, post("/device/discover", "{}").get("code"));
        assertEquals(10003, post("/device/discover", "{\"ip\":\"" + CORE + "\"}").get("code"));
    }

    @Test
    public void b_checkIpSnmpReachAble() {
        // The parameter table is cleared after templates() so the seed_ip row asserted below can
        // only come from this call.
        templates();
        jdbc.update("DELETE FROM sys_cfg_parameter");
        assertEquals(true, ok("/device/checkIpSnmpReachAble", "{\"ip\":\"" + CORE + "\"}"));
        assertEquals(CORE, jdbc.queryForObject("SELECT value FROM sys_cfg_parameter WHERE code = 'seed_ip'", String.class));
        // An address that doesn't answer gives data false with a fixed message; a text that is not
        // an address gives 11015.
        Map<String, Object> out = post("/device/checkIpSnmpReachAble", "{\"ip\":\"127.0.0.9\"}");
        assertEquals(false, out.get("data"));
        assertEquals("该种子ip匹配不到可用的snmp通信模板", out.get("msg"));
        assertEquals(11015, post("/device/checkIpSnmpReachAble", "{\"ip\":\"abc\"}").get("code"));
    }

    @Test
    public void c_discoverFromSeed() {
        // An empty ip makes discovery start from the seed stored in b_; a second request while it
        // runs answers 11010.
        ok("/device/discover", "{\"autoSetSnmp\":false}");
        assertEquals(11010, post("/device/discover", "{}").get("code"));
        waitScanEnd(0);
        // With autoSetSnmp false only core, acc1 and acc2 are found, not AUTO (compare e_).
        assertEquals(3, deviceIps().size());
        Map<String, Object> acc1 = jdbc.queryForMap("SELECT d.*, m.name model FROM device_base_info d, sys_cfg_device_models m "
                + "WHERE m.id = d.device_model_id AND d.ip = ?", ACC1);
        assertEquals("acc1", acc1.get("name"));
        assertEquals("h3c", acc1.get("vendor"));
        assertEquals("SWITCH", acc1.get("device_type"));
        assertEquals("S5120", acc1.get("model"));
        assertNotNull(acc1.get("telnet_tmpl_id"));
        // Only the first address in sort order, the core, is flagged is_core.
        assertEquals(deviceIps().subList(0, 1), jdbc.queryForList("SELECT ip FROM device_base_info WHERE is_core", String.class));
        assertEquals("cisco", jdbc.queryForObject("SELECT vendor FROM device_base_info WHERE ip = ?", String.class, ACC2));
        Long id = deviceId(ACC1);
        assertEquals(Integer.valueOf(2), jdbc.queryForObject(
                "SELECT port FROM device_interface WHERE device_id = ? AND if_descr = 'GigabitEthernet1/0/2'", Integer.class, id));
        assertEquals("127.1.10.0", jdbc.queryForObject(
                "SELECT subnet_ip FROM device_ip_address WHERE device_id = ? AND ip = '127.1.10.3'", String.class, id));
        assertEquals(CORE, jdbc.queryForObject(
                "SELECT next_hop_ip FROM device_route_table WHERE device_id = ? AND ip_dest = '0.0.0.0'", String.class, id));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void d_deviceTopoScanLogAfterLastId() {
        // The progress fields and device count left by the discovery of c_.
        Map<String, Object> all = ok("/device/deviceTopoScanLog", "{\"lastId\":0}");
        assertEquals(100, all.get("deviceScanProcess"));
        assertEquals(100, all.get("topoScanProcess"));
        assertEquals(3, all.get("foundDeviceNum"));
        List<Map<String, Object>> logs = (List<Map<String, Object>>) all.get("logs");
        // With n logs, taking the middle index n/2 as lastId should leave n - n/2 - 1 later ones,
        // e.g. 7 logs, index 3, 3 returned; this holds only if logs come in id order and lastId
        // itself is excluded.
        long middle = ((Number) logs.get(logs.size() / 2).get("id")).longValue();
        List<Map<String, Object>> after = (List<Map<String, Object>>) this.<Map<String, Object>>ok("/device/deviceTopoScanLog",
                "{\"lastId\":" + middle + "}").get("logs");
        assertEquals(logs.size() - logs.size() / 2 - 1, after.size());
        assertTrue(after.stream().allMatch(l -> ((Number) l.get("id")).longValue() > middle));
    }

    @Test
    public void e_discoverWithAutoSetSnmpFindsAuto() {
        // Marks the last log so waitScanEnd waits for this discovery's end, not the one from c_.
        long last = lastLogId();
        ok("/device/discover", "{\"autoSetSnmp\":true}");
        waitScanEnd(last);
        assertTrue(deviceIps().contains(AUTO));
        assertEquals(4, deviceIps().size());
    }

    @Test
    public void f_removeAndAddDevice() {
        // Both ids are read before removal, since the helpers look up by ip and would throw
        // afterwards.
        Long node = nodeId(ACC2);
        Long device = deviceId(ACC2);
        ok("/device/removeDevice", "{\"nodeIds\":[" + node + "]}");
        assertFalse(deviceIps().contains(ACC2));
        // The device's interfaces and every link touching its node go too; removing the same node
        // again answers 11013.
        assertEquals(0, (int) jdbc.queryForObject("SELECT count(*) FROM device_interface WHERE device_id = ?", Integer.class, device));
        assertEquals(0, (int) jdbc.queryForObject("SELECT count(*) FROM device_topo_link WHERE src_topo_node_id = ? "
                + "OR dst_topo_node_id = ?", Integer.class, node, node));
        assertEquals(11013, post("/device/removeDevice", "{\"nodeIds\":[" + node + "]}").get("code"));

        // The answer is the new node, labelled from the device name and placed where asked; one
        // tree relation row is stored for it.
        Map<String, Object> added = ok("/device/addDevice", "{\"ip\":\"" + ACC2 + "\",\"x\":120,\"y\":45}");
        assertEquals("acc2", added.get("label"));
        assertEquals(120, added.get("x"));
        Map<String, Object> saved = jdbc.queryForMap("SELECT * FROM device_topo_node WHERE ip = ?", ACC2);
        assertEquals(45, saved.get("y"));
        assertEquals(1, (int) jdbc.queryForObject("SELECT count(*) FROM device_tree_rela WHERE device_id = ?",
                Integer.class, deviceId(ACC2)));
        // Adding an address that is already a device answers 11004.
        assertEquals(11004, post("/device/addDevice", "{\"ip\":\"" + CORE + "\",\"x\":1,\"y\":1}").get("code"));
    }

    @Test
    public void g_queryDeviceNodeByLabelOrIp() {
        // The keyword matches labels, giving acc1 and acc2 sorted so order doesn't matter, and
        // also an interface address, which finds the core.
        List<Map<String, Object>> acc = rows("/device/queryDeviceNode", "{\"keyWord\":\"acc\"}");
        assertEquals("[acc1, acc2]", acc.stream().map(n -> n.get("label")).sorted().collect(Collectors.toList()).toString());
        List<Map<String, Object>> byIp = rows("/device/queryDeviceNode", "{\"keyWord\":\"127.1.10.1\"}");
        assertEquals("core", byIp.get(0).get("label"));
    }

    @Test
    public void h_deviceInterfaceLeavesOutLinkedPorts() {
        // The core has four interfaces; with linkLimit true, ifIndex 1, linked to acc1, is left
        // out while ifIndex 4 stays.
        String core = "{\"deviceId\":" + deviceId(CORE) + ",\"linkLimit\":";
        List<Map<String, Object>> all = rows("/device/deviceInterface", core + "false}");
        assertEquals(4, all.size());
        List<Map<String, Object>> free = rows("/device/deviceInterface", core + "true}");
        List<Object> freeIndexes = free.stream().map(i -> i.get("ifIndex")).collect(Collectors.toList());
        assertFalse(freeIndexes.contains(1));
        assertTrue(freeIndexes.contains(4));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void i_treeCountAndCore() {
        // The root is the entry with pid 0 whose device is the core; at least one other entry must
        // have the root's id as pid.
        List<Map<String, Object>> tree = rows("/device/queryDeviceTree", null);
        Map<String, Object> root = tree.stream().filter(t -> Integer.valueOf(0).equals(((Number) t.get("pid")).intValue()))
                .filter(t -> CORE.equals(((Map<String, Object>) t.get("deviceBaseInfo")).get("ip"))).findFirst().get();
        assertTrue(tree.stream().anyMatch(t -> root.get("id").equals(t.get("pid"))));
        Map<String, Object> count = ok("/device/getDeviceCountInfo", null);
        // All four devices, AUTO included, are counted and counted as telnet-reachable.
        assertEquals(4, count.get("deviceCount"));
        assertEquals(4, count.get("telnetAbleCount"));

        // Making acc1 core puts it at level 1 with is_core set; making the core core again moves
        // acc1 back to level 2.
        ok("/device/setDeviceCore", form("deviceId", String.valueOf(deviceId(ACC1))));
        assertEquals(ACC1, jdbc.queryForObject("SELECT d.ip FROM device_tree_rela t, device_base_info d "
                + "WHERE d.id = t.device_id AND t.level = 1 AND d.is_core", String.class));
        ok("/device/setDeviceCore", form("deviceId", String.valueOf(deviceId(CORE))));
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT level FROM device_tree_rela WHERE device_id = ?",
                Integer.class, deviceId(ACC1)));
    }

    @Test
    public void j_telnetSshAndRealTimeCfg() {
        // With acc1's template cleared and marked unreachable, testTelnet must still answer true
        // and its config must still be readable.
        jdbc.update("UPDATE device_base_info SET telnet_tmpl_id = NULL, telnet_connective = false WHERE ip = ?", ACC1);
        assertEquals(true, ok("/device/testTelnet", "{\"deviceId\":" + deviceId(ACC1) + "}"));
        String cfg = ok("/device/readRealTimeCfg", "{\"deviceId\":" + deviceId(ACC1) + "}");
        assertTrue(cfg, cfg.contains("sysname acc1") && cfg.contains("port access vlan 10"));

        // The subquery needs exactly one SSH template at this point; acc2 answers with the other
        // vendor's syntax, hostname and switchport.
        ok("/syscfg/addOrUpdateTelnetTmpl", form("name", "stand-ins ssh", "userName", "admin",
                "password", "admin123", "superPassword", "enable123", "isSsh", "true"));
        jdbc.update("UPDATE device_base_info SET telnet_tmpl_id = (SELECT id FROM sys_cfg_telnet_tmpl WHERE is_ssh) WHERE ip = ?", ACC2);
        cfg = ok("/device/readRealTimeCfg", "{\"deviceId\":" + deviceId(ACC2) + "}");
        assertTrue(cfg, cfg.contains("hostname acc2") && cfg.contains("switchport access vlan 10"));
    }

    @Test
    public void k_exportAllDeviceNew() throws Exception {
        // lastRowNum is zero-based, so 5 means rows 0 to 5: row 2 holds the lowest-id device, the
        // core, and rows 2 to 5 the four devices; column 1 is the ip and column 7 lists addresses
        // as ip,mask,subnet.
        byte[] xls = rest.getForObject("/device/exportAllDeviceNew", byte[].class);
        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        assertEquals(5, sheet.getLastRowNum());
        assertEquals(CORE, jdbc.queryForObject("SELECT ip FROM device_base_info ORDER BY id LIMIT 1", String.class));
        assertEquals(CORE, sheet.getRow(2).getCell(1).getStringCellValue());
        assertTrue(sheet.getRow(2).getCell(7).getStringCellValue().contains("127.1.10.1,255.255.255.0,127.1.10.0"));
    }

    @Test
    public void l_deleteAllRefusedWhileScanning() {
        // deleteAll while a discovery runs answers 11016; once that scan ends it empties the
        // device table.
        long last = lastLogId();
        ok("/device/discover", "{\"autoSetSnmp\":false}");
        assertEquals(11016, post("/device/deleteAll", null).get("code"));
        waitScanEnd(last);
        ok("/device/deleteAll", null);
        assertEquals(0, deviceIps().size());
    }

    @Test
    public void m_failedAddOrEmptyScanLeavesLaterScansAllowed() {
        // Adding an address that doesn't answer gives 500, yet a discovery from it is still
        // accepted.
        assertEquals(500, post("/device/addDevice", "{\"ip\":\"127.0.0.9\",\"x\":5,\"y\":5}").get("code"));
        ok("/device/discover", "{\"ip\":\"127.0.0.9\",\"autoSetSnmp\":false}");
        // The discovery request in the loop condition is only sent once the log at 95 exists,
        // because || stops at the first true part.
        long end = System.currentTimeMillis() + 60_000;
        // that scan stops at 95 (no core device); a discovery from the core is accepted after it
        while (jdbc.queryForObject("SELECT count(*) FROM device_topo_scan_log WHERE log_type = 2 AND process = 95", Integer.class) == 0
                || !Integer.valueOf(200).equals(post("/device/discover", "{\"ip\":\"" + CORE + "\"}").get("code"))) {
            assertTrue("discovery still refused after a scan that found no device", System.currentTimeMillis() < end);
            sleep(1000);
        }
        // Waits for the discovery the loop got accepted; only the three original devices are
        // required afterwards.
        waitScanEnd(0);
        assertTrue(deviceIps().containsAll(Arrays.asList(CORE, ACC1, ACC2)));
    }
}
