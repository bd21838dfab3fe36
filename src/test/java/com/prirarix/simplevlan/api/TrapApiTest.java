/*
 * Sends an SNMPv2c INFORM twice to the local trap port and checks that the registered trap
 * listeners see it. A queue-backed listener records each TrapEvent, and its fields are compared
 * with what was sent. A listener that always throws is registered after the queue listener, so
 * receiving a second event shows that one failing listener does not stop later traps from being
 * dispatched.
 */
package com.prirarix.simplevlan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prirarix.simplevlan.netserver.trap.ListenerContainer;
import com.prirarix.simplevlan.netserver.trap.TrapEvent;
import com.prirarix.simplevlan.netserver.trap.listeners.TestListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class TrapApiTest extends ApiTest {

    @Test
    public void informReachesEveryListener() throws Exception {
        LinkedBlockingQueue<TrapEvent> received = new LinkedBlockingQueue<>();
        // The listener list is already populated before the test runs, and the TestListener must
        // be among its entries.
        assertTrue(ListenerContainer.getListeners().stream().anyMatch(l -> l instanceof TestListener));
        ListenerContainer.getListeners().add(received::add);
        ListenerContainer.getListeners().add(e -> {
            throw new IllegalStateException("a listener that fails");
        });

        CommunityTarget target = new CommunityTarget();
        target.setCommunity(new OctetString("trapcomm"));
        target.setAddress(GenericAddress.parse("udp:127.0.0.1/162"));
        target.setVersion(SnmpConstants.version2c);
        target.setTimeout(3000);
        PDU pdu = new PDU();
        pdu.setType(PDU.INFORM);
        pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(5000)));
        pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, SnmpConstants.linkDown));
        pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.2.2.1.1.3"), new OctetString("3")));
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        snmp.listen();
        for (int i = 0; i < 2; i++) {
            // Resetting the request ID to 0 makes Snmp assign a fresh ID on each send instead of
            // reusing the one from the first inform.
            pdu.setRequestID(new Integer32(0));
            ResponseEvent answer = snmp.inform(pdu, target);
            // inform blocks until the answer arrives or the 3000 ms timeout passes; on timeout the
            // response is null.
            assertNotNull("the inform was not answered", answer.getResponse());
        }
        snmp.close();

        // poll waits up to 10 seconds and returns null if no event came, which fails the check.
        TrapEvent event = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals("127.0.0.1", event.getIp());
        assertEquals("trapcomm", event.getCommunity());
        assertEquals(SnmpConstants.linkDown.toString(), event.getEventOid());
        assertEquals("3", event.getParameters().get("1.3.6.1.2.1.2.2.1.1.3").getVariable().toString());
        assertNotNull(event.getEventTime());
        assertNotNull("a failing listener stopped the later traps", received.poll(10, TimeUnit.SECONDS));
    }
}
