/*
 * Tests config backup, restore and export in name order on the network discovered() sets up. a_
 * adds backups and b_ restores acc1's newest one after changing its running config over a direct
 * telnet session, so b_ depends on a_. c_ edits the core's vendor and telnet template in the
 * database to trigger recovery errors and ends by calling testTelnet on the core. d_ reads the zip
 * export and checks its file names.
 */
package com.prirarix.simplevlan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirarix.simplevlan.utils.telnet.TelnetSshClientBase;
import com.prirarix.simplevlan.utils.telnet.TelnetSshCmd;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * NAME_ASCENDING runs the a_, b_, c_, d_ prefixes in order, which these tests need because each
 * uses the rows the previous one left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BackupApiTest extends ApiTest {

    /**
     * Counts in the database, so a before-and-after pair gives the exact number of backups a call
     * added.
     */
    private int backups(String ip) {
        return jdbc.queryForObject("SELECT count(*) FROM device_cfg_backup WHERE device_id = ?", Integer.class, deviceId(ip));
    }

    /**
     * Reads the device's running config through the API, not a stored backup.
     */
    private String config(String ip) {
        return ok("/device/readRealTimeCfg", "{\"deviceId\":" + deviceId(ip) + "}");
    }

    @Test
    public void a_backupAndQuery() {
        discovered();
        // Backups may already exist from earlier in the run, so only the increase is asserted.
        int acc1 = backups(ACC1);
        ok("/backup/backupDeviceCfg", "{\"deviceIds\":[" + deviceId(ACC1) + "]}");
        assertEquals(acc1 + 1, backups(ACC1));
        List<Map<String, Object>> list = rows("/backup/queryBackups", "{\"deviceId\":" + deviceId(ACC1) + "}");
        assertEquals(acc1 + 1, list.size());
        // Every backup of acc1, old or new, must hold its sysname line.
        assertTrue(list.stream().allMatch(b -> String.valueOf(b.get("configText")).contains("sysname acc1")));

        int core = backups(CORE);
        // With no body, one backup is made per device: core and acc1 each gain exactly one.
        ok("/backup/backupAllDevice", null);
        assertEquals(core + 1, backups(CORE));
        assertEquals(acc1 + 2, backups(ACC1));
    }

    @Test
    public void b_recoveryThroughTftp() throws Exception {
        // The newest acc1 backup, made in a_, does not contain the community changed below.
        Long backup = jdbc.queryForObject("SELECT max(id) FROM device_cfg_backup WHERE device_id = ?", Long.class, deviceId(ACC1));
        // Changes acc1's running config directly, outside the API, so the restore has something to
        // undo; "h3c" matches acc1's vendor as DeviceApiTest c_ asserts.
        TelnetSshClientBase client = TelnetSshClientBase.getInstance("h3c", ACC1, "telnet", "admin", "admin123", "enable123");
        client.executeCmds(Arrays.asList(new TelnetSshCmd("system view", null),
                new TelnetSshCmd("snmp-agent community read changed", null), new TelnetSshCmd("quit", null)));
        client.disconnect();
        assertTrue(config(ACC1).contains("snmp-agent community read changed"));

        // After recovery the changed community must be gone while a line from the backup, the
        // access VLAN, is still present.
        assertEquals(true, ok("/backup/recovery", "{\"id\":" + backup + "}"));
        String restored = config(ACC1);
        assertFalse(restored, restored.contains("changed"));
        assertTrue(restored, restored.contains("port access vlan 10"));
    }

    @Test
    public void c_recoveryErrors() {
        // A backup id with no row answers 11021.
        assertEquals(11021, post("/backup/recovery", "{\"id\":99999}").get("code"));
        Long backup = jdbc.queryForObject("SELECT max(id) FROM device_cfg_backup WHERE device_id = ?", Long.class, deviceId(CORE));
        // The answer depends on the device row: with vendor h3c the core's backup gives 11024, and
        // with vendor prirarix and no telnet template it gives 11022.
        jdbc.update("UPDATE device_base_info SET vendor = 'h3c' WHERE ip = ?", CORE);
        assertEquals(11024, post("/backup/recovery", "{\"id\":" + backup + "}").get("code"));
        jdbc.update("UPDATE device_base_info SET vendor = 'prirarix', telnet_tmpl_id = NULL WHERE ip = ?", CORE);
        assertEquals(11022, post("/backup/recovery", "{\"id\":" + backup + "}").get("code"));
        // ok() requires 200 here with the core's template cleared, as DeviceApiTest j_ expects of
        // testTelnet after clearing acc1's template.
        ok("/device/testTelnet", "{\"deviceId\":" + deviceId(CORE) + "}");
    }

    @Test
    public void d_exportAllDeviceConfig() throws Exception {
        // A GET whose raw bytes are read as a zip archive.
        byte[] zip = rest.getForObject("/backup/exportAllDeviceConfig", byte[].class);
        Set<String> names = new HashSet<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                // Keeps only the part after the last '/', so folders inside the archive don't
                // affect the match.
                names.add(e.getName().substring(e.getName().lastIndexOf('/') + 1));
            }
        }
        // Names are device name, ip and a timestamp joined by '#', the timestamp being a date
        // followed by three two-digit groups.
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.matches("acc1#127\\.0\\.0\\.3#\\d{4}-\\d\\d-\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.txt")));
        assertTrue(names.stream().anyMatch(n -> n.startsWith("core#127.0.0.2#")));
    }
}
