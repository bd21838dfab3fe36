package com.prirarix.simplevlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class SysCfgApiTest {

    @Autowired
    TestRestTemplate rest;

    static MultiValueMap<String, String> form(String... kv) {
        MultiValueMap<String, String> m = new LinkedMultiValueMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.add(kv[i], kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void addedSnmpTemplateIsListed() {
        Map<String, Object> out = rest.postForObject("/syscfg/addOrUpdateSnmpTmpl",
                form("name", "tmpl-build", "readCommunity", "rc-build", "writeCommunity", "wc-build"), Map.class);
        assertEquals(200, out.get("code"));
        Map<String, Object> list = rest.postForObject("/syscfg/querySnmpTmpl", null, Map.class);
        List<Map<String, Object>> rows = (List<Map<String, Object>>) ((Map<String, Object>) list.get("data")).get("rows");
        assertTrue(rows.stream().anyMatch(r -> "tmpl-build".equals(r.get("name")) && "rc-build".equals(r.get("readCommunity"))));
    }
}
