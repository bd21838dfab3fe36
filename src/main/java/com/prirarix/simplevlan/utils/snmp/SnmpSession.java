package com.prirarix.simplevlan.utils.snmp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

/**
 * 一台设备的snmp v2c会话（udp 161端口）
 */
public class SnmpSession {

    private static final int TIMEOUT = 1500;

    private static final int RETRIES = 1;

    private String ip;

    private String readCommunity;

    private Snmp snmp;

    private CommunityTarget target;

    public SnmpSession(String ip, String readCommunity) throws IOException {
        this.ip = ip;
        this.readCommunity = readCommunity;
        target = new CommunityTarget();
        target.setCommunity(new OctetString(readCommunity));
        target.setAddress(GenericAddress.parse("udp:" + ip + "/161"));
        target.setVersion(SnmpConstants.version2c);
        target.setTimeout(TIMEOUT);
        target.setRetries(RETRIES);
        snmp = new Snmp(new DefaultUdpTransportMapping());
        snmp.listen();
    }

    /**
     * 读取一个节点，无应答或节点不存在时返回null
     */
    public VariableBinding get(String oid) {
        PDU pdu = new PDU();
        pdu.setType(PDU.GET);
        pdu.add(new VariableBinding(new OID(oid)));
        try {
            ResponseEvent event = snmp.send(pdu, target);
            PDU response = event.getResponse();
            if (response == null || response.getErrorStatus() != PDU.noError || response.size() == 0) {
                return null;
            }
            VariableBinding vb = response.get(0);
            return vb.isException() ? null : vb;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 按列遍历表，每行一个map：key为传入的列oid，value保留带行索引的完整oid
     *
     * @param columnOids 列oid
     * @param getNext    true：只用GETNEXT逐行遍历（LLDP、私有MIB等表在部分设备上不支持GETBULK）；false：用GETBULK遍历
     */
    public List<Map<String, VariableBinding>> getListByOids(String[] columnOids, boolean getNext) {
        OID[] columns = new OID[columnOids.length];
        for (int i = 0; i < columnOids.length; i++) {
            columns[i] = new OID(columnOids[i]);
        }
        TableUtils tableUtils = new TableUtils(snmp, new DefaultPDUFactory(getNext ? PDU.GETNEXT : PDU.GETBULK));
        List<TableEvent> events = tableUtils.getTable(target, columns, null, null);

        List<Map<String, VariableBinding>> result = new ArrayList<>();
        for (TableEvent event : events) {
            if (event.isError() || event.getColumns() == null) {
                continue;
            }
            Map<String, VariableBinding> row = new TreeMap<>();
            VariableBinding[] vbs = event.getColumns();
            for (int i = 0; i < vbs.length; i++) {
                if (vbs[i] != null && !vbs[i].isException()) {
                    row.put(columnOids[i], vbs[i]);
                }
            }
            if (!row.isEmpty()) {
                result.add(row);
            }
        }
        return result;
    }

    public String getIp() {
        return ip;
    }

    public String getReadCommunity() {
        return readCommunity;
    }

    public void close() {
        try {
            snmp.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
