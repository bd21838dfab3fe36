/*
 * Tests VLAN collection through the /deviceVlan endpoints and the trunk parsing of
 * DeviceVlanAnalyzeService. The methods run in name order because each relies on the state the one
 * before leaves. a_ empties the VLAN table and collects only ACC1, b_ collects every device, c_
 * removes and re-adds ACC2 and waits for its rows, and d_ parses a config text directly.
 */
package com.prirarix.simplevlan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirarix.simplevlan.api.service.deviceVlan.DeviceVlanAnalyzeService;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceInterfaceVlanInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VlanApiTest extends ApiTest {

    /** a device's VLAN rows as "ifName:ifIndex:type:vlan" */
    private List<String> vlans(String ip) {
        List<Map<String, Object>> rows = rows("/deviceVlan/queryDeviceVlanInfo", "{\"deviceId\":" + deviceId(ip) + "}");
        return rows.stream().map(r -> r.get("ifName") + ":" + r.get("ifIndex") + ":" + r.get("ifVlanType") + ":" + r.get("vlanId"))
                .collect(Collectors.toList());
    }

    @Test
    public void a_collectDeviceVlanH3c() {
        discovered();
        jdbc.update("DELETE FROM device_interface_vlan_info");
        ok("/deviceVlan/collectDeviceVlan", "{\"deviceIds\":[" + deviceId(ACC1) + "]}");
        List<String> acc1 = vlans(ACC1);
        assertTrue(acc1.toString(), acc1.containsAll(java.util.Arrays.asList("GigabitEthernet1/0/1:1:trunk:1",
                "GigabitEthernet1/0/2:2:access:10", "GigabitEthernet1/0/3:3:access:20", "Vlan-interface10:110:access:1")));
        // The table was emptied and only ACC1 was collected, so CORE has no rows yet.
        assertEquals(0, vlans(CORE).size());
    }

    @Test
    public void b_collectAllDeviceVlan() {
        ok("/deviceVlan/collectALLDeviceVlan", null);
        List<String> core = vlans(CORE);
        assertTrue(core.toString(), core.containsAll(java.util.Arrays.asList("GigabitEthernet 0/1:1:trunk:1",
                "GigabitEthernet 0/3:3:access:10", "GigabitEthernet 0/4:4:access:20")));
        assertTrue(vlans(ACC2).contains("GigabitEthernet0/2:2:access:10"));
        // Exactly 5 rows after a_ and this second collection of ACC1 shows that its rows were not
        // doubled.
        assertEquals(5, vlans(ACC1).size());
    }

    @Test
    public void c_addDeviceCollectsItsVlans() {
        ok("/device/removeDevice", "{\"nodeIds\":[" + nodeId(ACC2) + "]}");
        ok("/device/addDevice", "{\"ip\":\"" + ACC2 + "\",\"x\":10,\"y\":10}");
        // The added device's rows are polled once a second until present, and the test fails after
        // 60 seconds.
        long end = System.currentTimeMillis() + 60_000;
        while (vlans(ACC2).isEmpty()) {
            assertTrue("no VLAN rows collected for the added device", System.currentTimeMillis() < end);
            sleep(1000);
        }
        assertTrue(vlans(ACC2).contains("GigabitEthernet0/1:1:trunk:1"));
    }

    @Test
    public void d_trunkAllowedListKeepsNativeVlan() {
        DeviceBaseInfo device = new DeviceBaseInfo();
        device.setId(1L);
        // With native VLAN 20 and allowed VLANs 10,20, the trunk must report 20, the native VLAN,
        // rather than 10, the first allowed one.
        List<DeviceInterfaceVlanInfo> ifs = new DeviceVlanAnalyzeService(null, device, null).analyzeIfForPrirarix(
                "interface GigabitEthernet 0/1\n switchport mode trunk\n switchport trunk native vlan 20\n"
                        + " switchport trunk allowed vlan 10,20\n!", new ArrayList<>());
        assertEquals("trunk", ifs.get(0).getIfVlanType());
        assertEquals(Integer.valueOf(20), ifs.get(0).getVlanId());
    }
}
