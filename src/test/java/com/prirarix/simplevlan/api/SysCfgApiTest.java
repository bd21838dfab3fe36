/*
 * Tests the system config endpoints: SNMP and telnet templates, name checks, the seed ip and the
 * operation log. a_ works on its own template, while b_ onward use the discovered network, where
 * templates added by templates() are bound to devices and can't be changed. d_ depends on the
 * server giving a newly added telnet template to a device that has none, in the background, so it
 * polls. g_ inserts log rows by SQL and checks the filters and paging of the log query.
 */
package com.prirarix.simplevlan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SysCfgApiTest extends ApiTest {

    /**
     * The name must match exactly one row, or queryForObject throws.
     */
    private Long id(String table, String name) {
        return jdbc.queryForObject("SELECT id FROM " + table + " WHERE name = ?", Long.class, name);
    }

    @Test
    public void a_snmpTemplateAddQueryGetDelete() {
        // Port 161 and version SNMPV2c, asserted below, are not in the form, so the server fills
        // them.
        ok("/syscfg/addOrUpdateSnmpTmpl", form("name", "tmpl-a", "readCommunity", "rc-a", "writeCommunity", "wc-a"));
        List<Map<String, Object>> list = rows("/syscfg/querySnmpTmpl", null);
        assertTrue(list.stream().anyMatch(r -> "tmpl-a".equals(r.get("name")) && "rc-a".equals(r.get("readCommunity"))));
        Long id = id("sys_cfg_snmp_tmpl", "tmpl-a");
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM sys_cfg_snmp_tmpl WHERE id = ?", id);
        assertEquals(161, row.get("port"));
        assertEquals("SNMPV2c", row.get("version"));
        Map<String, Object> got = ok("/syscfg/getSnmpTmpl", form("id", id.toString()));
        assertEquals("wc-a", got.get("writeCommunity"));

        // After a delete, deleting or getting the same id again answers 10004.
        ok("/syscfg/deleteSnmpTmpl", form("id", id.toString()));
        assertEquals(10004, post("/syscfg/deleteSnmpTmpl", form("id", id.toString())).get("code"));
        assertEquals(10004, post("/syscfg/getSnmpTmpl", form("id", id.toString())).get("code"));
    }

    @Test
    public void b_templatesInUseCannotChange() {
        discovered();
        // Templates bound to the core can't be edited or deleted: 10005 for SNMP and 10008 for
        // telnet.
        Long snmp = jdbc.queryForObject("SELECT snmp_tmpl_id FROM device_base_info WHERE ip = ?", Long.class, CORE);
        assertEquals(10005, post("/syscfg/addOrUpdateSnmpTmpl", form("id", snmp.toString(), "name", "x", "readCommunity", "x")).get("code"));
        assertEquals(10005, post("/syscfg/deleteSnmpTmpl", form("id", snmp.toString())).get("code"));
        Long telnet = jdbc.queryForObject("SELECT telnet_tmpl_id FROM device_base_info WHERE ip = ?", Long.class, CORE);
        assertEquals(10008, post("/syscfg/deleteTelnetTmpl", form("id", telnet.toString())).get("code"));
        assertEquals(10008, post("/syscfg/addOrUpdateTelnetTmpl", form("id", telnet.toString(), "name", "x", "isSsh", "false")).get("code"));
    }

    @Test
    public void c_checkNames() {
        // Without an id a taken name gives status n and a fixed message; with the id of the
        // template that has it the answer is y, so a template may keep its own name.
        Long snmp = jdbc.queryForObject("SELECT min(id) FROM sys_cfg_snmp_tmpl", Long.class);
        String name = jdbc.queryForObject("SELECT name FROM sys_cfg_snmp_tmpl WHERE id = ?", String.class, snmp);
        Map<String, Object> taken = post("/syscfg/checkSnmpName", form("param", name));
        assertEquals("n", taken.get("status"));
        assertEquals("模板名称已经存在", taken.get("info"));
        assertEquals("y", post("/syscfg/checkSnmpName", form("id", snmp.toString(), "param", name)).get("status"));
        assertEquals("y", post("/syscfg/checkSnmpName", form("param", "unused")).get("status"));
        // The telnet check sees the name templates() used as taken.
        assertEquals("n", post("/syscfg/checkTelnetName", form("param", "stand-ins telnet")).get("status"));
        assertEquals("y", post("/syscfg/checkTelnetName", form("param", "unused")).get("status"));
    }

    @Test
    public void d_newTelnetTemplateIsTriedOnUnreachableDevices() {
        // acc1 loses its template and is marked unreachable so the SSH template added next is
        // tried on it; the loop polls up to 60 s until acc1 holds it.
        jdbc.update("UPDATE device_base_info SET telnet_connective = false, telnet_tmpl_id = NULL WHERE ip = ?", ACC1);
        ok("/syscfg/addOrUpdateTelnetTmpl", form("name", "tmpl-ssh", "userName", "admin", "password", "admin123",
                "superPassword", "enable123", "isSsh", "true"));
        Long ssh = id("sys_cfg_telnet_tmpl", "tmpl-ssh");
        // Port 22 is not in the form, so the server sets it for an SSH template.
        assertEquals(22, (int) jdbc.queryForObject("SELECT port FROM sys_cfg_telnet_tmpl WHERE id = ?", Integer.class, ssh));
        long end = System.currentTimeMillis() + 60_000;
        while (!ssh.equals(jdbc.queryForObject("SELECT telnet_tmpl_id FROM device_base_info WHERE ip = ?", Long.class, ACC1))) {
            assertTrue("the new template was not given to acc1", System.currentTimeMillis() < end);
            sleep(1000);
        }
        // The isSsh filter returns only matching templates, in both directions.
        List<Map<String, Object>> onlySsh = rows("/syscfg/queryTelnetTmpl", form("isSsh", "true"));
        assertTrue(onlySsh.stream().allMatch(t -> (Boolean) t.get("isSsh")));
        assertTrue(onlySsh.stream().anyMatch(t -> "tmpl-ssh".equals(t.get("name"))));
        List<Map<String, Object>> telnet = rows("/syscfg/queryTelnetTmpl", form("isSsh", "false"));
        assertTrue(!telnet.isEmpty() && telnet.stream().noneMatch(t -> (Boolean) t.get("isSsh")));
        Map<String, Object> got = ok("/syscfg/getTelnetTmpl", form("id", ssh.toString()));
        assertEquals("admin", got.get("userName"));
    }

    @Test
    public void e_deleteTelnetTemplate() {
        // A template no device uses can be deleted; deleting it again answers 10007.
        ok("/syscfg/addOrUpdateTelnetTmpl", form("name", "tmpl-unused", "userName", "nobody", "password", "x", "isSsh", "false"));
        Long id = id("sys_cfg_telnet_tmpl", "tmpl-unused");
        ok("/syscfg/deleteTelnetTmpl", form("id", id.toString()));
        assertEquals(10007, post("/syscfg/deleteTelnetTmpl", form("id", id.toString())).get("code"));
    }

    @Test
    public void f_setSeedIp() {
        // Set to acc1 then back to the core, so discoveries later in the run still start from the
        // core.
        ok("/syscfg/setSeedIp", "{\"seedIp\":\"" + ACC1 + "\"}");
        ok("/syscfg/setSeedIp", "{\"seedIp\":\"" + CORE + "\"}");
        assertEquals(CORE, jdbc.queryForObject("SELECT value FROM sys_cfg_parameter WHERE code = 'seed_ip'", String.class));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void g_queryOperateLogs() {
        String insert = "INSERT INTO sys_operate_log (title, content, login_ip, create_time, state) VALUES (?, ?, ?, ?, ?)";
        for (int i = 1; i <= 3; i++) {
            // state is i % 2, so backup 1 and 3 get state 1 and backup 2 state 0.
            jdbc.update(insert, "backup " + i, "device acc" + i, "127.0.0.1", Timestamp.valueOf("2026-01-0" + i + " 10:00:00"), i % 2);
        }
        jdbc.update(insert, "login", "admin", "127.0.0.9", Timestamp.valueOf("2026-01-05 10:00:00"), 1);
        // A begin time after backup 1's timestamp, keyword backup and state 1 leave only backup 3:
        // total 1.
        long begin = Timestamp.valueOf("2026-01-01 12:00:00").getTime();
        Map<String, Object> page = ok("/syscfg/queryOperateLogs",
                "{\"keyWord\":\"backup\",\"beginTime\":" + begin + ",\"state\":1,\"pageIndex\":1,\"pageSize\":10}");
        List<Map<String, Object>> logs = (List<Map<String, Object>>) page.get("rows");
        assertEquals(1, page.get("total"));
        assertEquals("device acc3", logs.get(0).get("content"));
        // The keyword matches the login ip of all four rows; page 2 of size 3 holds just the
        // fourth, backup 1, the oldest, so rows come newest first.
        page = ok("/syscfg/queryOperateLogs", "{\"keyWord\":\"127.0.0\",\"pageIndex\":2,\"pageSize\":3}");
        assertEquals(4, page.get("total"));
        assertEquals("backup 1", ((List<Map<String, Object>>) page.get("rows")).get(0).get("title"));
    }
}
