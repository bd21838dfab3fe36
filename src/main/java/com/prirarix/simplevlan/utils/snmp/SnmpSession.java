/*
 * Wraps one SNMP v2c target at UDP port 161 of a device, with its own listening socket. It offers
 * a single-OID GET and a column-by-column table walk that groups the results into rows by index.
 * Both go through send, which turns a timeout, an I/O error or an error status into null, so
 * callers see missing data instead of exceptions. The socket stays open from construction until
 * close is called.
 */
package com.prirarix.simplevlan.utils.snmp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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

/**
 * 一台设备的snmp v2c会话（udp 161端口）
 */
public class SnmpSession {

    /**
     * Milliseconds per attempt. With one retry, a request waits about three seconds before it
     * counts as unanswered.
     */
    private static final int TIMEOUT = 1500;

    private static final int RETRIES = 1;

    /**
     * The number of bindings requested per GETBULK.
     */
    private static final int MAX_REPETITIONS = 20;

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
        // listen starts the transport so that responses to send can be received.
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
        PDU response = send(pdu);
        if (response == null || response.size() == 0) {
            return null;
        }
        VariableBinding vb = response.get(0);
        // Exception values such as noSuchObject, noSuchInstance or endOfMibView yield null.
        return vb.isException() ? null : vb;
    }

    /**
     * 按列遍历表，每行一个map：key为传入的列oid，value保留带行索引的完整oid
     *
     * @param columnOids 列oid
     * @param getNext    true：每次只用GETNEXT取一个节点（LLDP、私有MIB等表在部分设备上不支持GETBULK）；false：用GETBULK成批读取
     */
    public List<Map<String, VariableBinding>> getListByOids(String[] columnOids, boolean getNext) {
        // Rows are keyed by index, in order of first appearance. Each row's TreeMap orders its
        // cells by column OID string, and a row lacks the key of any column that had no value for
        // that index.
        Map<String, Map<String, VariableBinding>> rows = new LinkedHashMap<>();
        for (String column : columnOids) {
            OID prefix = new OID(column);
            OID current = prefix;
            walk:
            while (true) {
                PDU pdu = new PDU();
                pdu.setType(getNext ? PDU.GETNEXT : PDU.GETBULK);
                pdu.setMaxRepetitions(MAX_REPETITIONS);
                pdu.add(new VariableBinding(current));
                PDU response = send(pdu);
                if (response == null || response.size() == 0) {
                    break;
                }
                for (VariableBinding vb : response.getVariableBindings()) {
                    // A column's walk ends at an exception value, at the first OID outside the
                    // column, or at an OID that does not increase, so an agent that repeats OIDs
                    // cannot cause an endless loop.
                    if (vb.isException() || !vb.getOid().startsWith(prefix) || vb.getOid().compareTo(current) <= 0) {
                        break walk;
                    }
                    // Example: column 1.3.6.1.2.1.2.2.1.2 with binding 1.3.6.1.2.1.2.2.1.2.5 gives
                    // index 5. A multi-part index, such as an IP address, stays dotted.
                    String index = vb.getOid().toString().substring(column.length() + 1);
                    rows.computeIfAbsent(index, k -> new TreeMap<>()).put(column, vb);
                    // The last OID of a response is where the next request resumes.
                    current = vb.getOid();
                }
            }
        }
        return new ArrayList<>(rows.values());
    }

    private PDU send(PDU pdu) {
        try {
            ResponseEvent event = snmp.send(pdu, target);
            PDU response = event.getResponse();
            // No response within the timeout and retries, or an error status, both yield null.
            if (response == null || response.getErrorStatus() != PDU.noError) {
                return null;
            }
            return response;
        } catch (IOException e) {
            return null;
        }
    }

    public String getIp() {
        return ip;
    }

    public String getReadCommunity() {
        return readCommunity;
    }

    /**
     * Releases the UDP socket opened in the constructor; an IOException is only printed.
     */
    public void close() {
        try {
            snmp.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
