/*
 * Boots the whole application on a random port against a test database whose schema Hibernate
 * recreates when the context starts. Subclasses use the helpers here to post JSON or form bodies
 * through the REST template, assert the response code of 200 and unwrap its data, and read ids
 * straight from the tables with JdbcTemplate. templates() and discovered() only act when the
 * database lacks what they set up, so the test classes of one run can call them repeatedly and
 * share one discovered network. A discovery or scan call must be followed by waitScanEnd before
 * its results are asserted.
 */
package com.prirarix.simplevlan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The program on a random port, on a fresh test database, against the stand-in switches of stubs/.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestPropertySource(properties = {"spring.datasource.url=jdbc:mariadb://localhost:3306/simplevlan_test",
        "spring.jpa.hibernate.ddl-auto=create"})
public abstract class ApiTest {

    // The device addresses the tests expect discovery to reach; CORE is the seed, and AUTO only
    // shows up when discovery runs with autoSetSnmp true (see DeviceApiTest e_).
    protected static final String CORE = "127.0.0.2", ACC1 = "127.0.0.3", ACC2 = "127.0.0.4", AUTO = "127.0.0.5";

    // Resolves relative paths such as /device/discover against the random port the server started
    // on.
    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    // Pairs the arguments in order as key, value, so form("id", "5") gives id=5; an odd count
    // fails with an index error on the last key.
    protected static MultiValueMap<String, String> form(String... kv) {
        MultiValueMap<String, String> m = new LinkedMultiValueMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.add(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** POST (a JSON text, or a form) and return the answer as a map */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> post(String path, Object body) {
        // Only a String is wrapped with a JSON content type; a MultiValueMap is passed unchanged
        // and sent as a form, and null sends no body.
        if (body instanceof String) {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            body = new HttpEntity<>(body, headers);
        }
        // The whole envelope comes back as a plain map, so numbers keep the types JSON parsing
        // gave them, which is why callers compare with Integer or Double values.
        return rest.postForObject(path, body, Map.class);
    }

    /** POST and check the answer's code; return its data */
    @SuppressWarnings("unchecked")
    protected <T> T ok(String path, Object body) {
        Map<String, Object> out = post(path, body);
        // Uses the printed envelope as the failure message, so a failed call shows its code and
        // msg.
        assertEquals(String.valueOf(out), 200, out.get("code"));
        return (T) out.get("data");
    }

    // For answers whose data is an object holding a rows list; data without that shape fails on
    // the cast or on get.
    @SuppressWarnings("unchecked")
    protected <T> List<T> rows(String path, Object body) {
        Map<String, Object> data = ok(path, body);
        return (List<T>) data.get("rows");
    }

    // queryForObject throws when no row matches, so these two only work for addresses already
    // stored.
    protected Long deviceId(String ip) {
        return jdbc.queryForObject("SELECT id FROM device_base_info WHERE ip = ?", Long.class, ip);
    }

    protected Long nodeId(String ip) {
        return jdbc.queryForObject("SELECT id FROM device_topo_node WHERE ip = ?", Long.class, ip);
    }

    /** the templates the stand-ins answer to (once) */
    protected void templates() {
        // Checks by community and user name rather than template name, so matching templates added
        // elsewhere also count and nothing is added twice.
        if (jdbc.queryForObject("SELECT count(*) FROM sys_cfg_snmp_tmpl WHERE read_community = 'public'", Integer.class) == 0) {
            ok("/syscfg/addOrUpdateSnmpTmpl", form("name", "stand-ins", "readCommunity", "public", "writeCommunity", "private"));
        }
        if (jdbc.queryForObject("SELECT count(*) FROM sys_cfg_telnet_tmpl WHERE user_name = 'admin'", Integer.class) == 0) {
            ok("/syscfg/addOrUpdateTelnetTmpl", form("name", "stand-ins telnet", "userName", "admin",
                    "password", "admin123", "superPassword", "enable123", "isSsh", "false"));
        }
    }

    // max(id) is null on an empty log table; 0 then makes waitScanEnd accept any log.
    protected long lastLogId() {
        Long id = jdbc.queryForObject("SELECT max(id) FROM device_topo_scan_log", Long.class);
        return id == null ? 0 : id;
    }

    /**
     * wait until a topology scan (the last step of a discovery) logs its end after log id {@code after},
     * and the VLAN collection that follows it (after the backups) has renewed every device's rows
     */
    @SuppressWarnings("unchecked")
    protected void waitScanEnd(long after) {
        // Records the highest VLAN row id before waiting, so the second loop can tell rows written
        // after this point from older ones.
        Long vlanMark = jdbc.queryForObject("SELECT coalesce(max(id), 0) FROM device_interface_vlan_info", Long.class);
        // A single 180 s deadline covers both loops together.
        long end = System.currentTimeMillis() + 180_000;
        boolean scanned = false;
        while (!scanned) {
            Map<String, Object> p = ok("/device/deviceTopoScanLog", "{\"lastId\":" + after + "}");
            for (Map<String, Object> log : (List<Map<String, Object>>) p.get("logs")) {
                // Once any fetched log has logType 2 and process 100 (compared as a Double), the
                // flag stays true; every log after `after` is fetched again on each pass.
                scanned |= Integer.valueOf(2).equals(log.get("logType")) && Double.valueOf(100).equals(log.get("process"));
            }
            assertTrue("scan did not end in time", System.currentTimeMillis() < end);
            sleep(1000);
        }
        // Waits until every device with a telnet template has at least one VLAN row newer than the
        // mark; such a device that never gets one keeps this loop running to the deadline.
        while (jdbc.queryForObject("SELECT count(*) FROM device_base_info d WHERE telnet_tmpl_id IS NOT NULL AND NOT EXISTS "
                + "(SELECT 1 FROM device_interface_vlan_info v WHERE v.device_id = d.id AND v.id > ?)", Integer.class, vlanMark) > 0) {
            assertTrue("VLAN collection after the scan did not end in time", System.currentTimeMillis() < end);
            sleep(1000);
        }
    }

    /** the network as discovery from the core finds it, discovered once */
    protected void discovered() {
        templates();
        // Fewer than three devices means no discovery has run or the devices were deleted;
        // waitScanEnd(0) can be satisfied by an older end log, but its VLAN loop still waits for
        // fresh rows.
        if (jdbc.queryForObject("SELECT count(*) FROM device_base_info", Integer.class) < 3) {
            ok("/device/discover", "{\"ip\":\"" + CORE + "\"}");
            waitScanEnd(0);
        }
    }

    // Rethrows the interruption unchecked so helpers and tests need no throws clause.
    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
