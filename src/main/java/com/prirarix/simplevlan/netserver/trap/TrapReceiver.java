/*
 * Listens on UDP port 162 on every local interface for SNMP v2c traps and informs. Each one
 * becomes a TrapEvent holding the sender's address, the community, the receive time and all
 * variable bindings, and is queued through ListenerContainer. Informs are also answered with a
 * RESPONSE PDU. Other SNMP versions and PDU types are ignored.
 */
package com.prirarix.simplevlan.netserver.trap;

import java.io.IOException;
import java.sql.Timestamp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

/**
 * 接收设备的snmp v2c trap/inform（udp 162），转成TrapEvent交给ListenerContainer分发
 */
@Component
public class TrapReceiver implements CommandLineRunner, CommandResponder {

    Log logger = LogFactory.getLog(TrapReceiver.class);

    private static final String LISTEN_ADDRESS = "0.0.0.0/162";

    @Override
    public void run(String... args) {
        try {
            // If the port cannot be bound, the error is logged and startup goes on without trap
            // reception.
            Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(LISTEN_ADDRESS)));
            snmp.addCommandResponder(this);
            snmp.listen();
            logger.info("trap接收已启动：udp " + LISTEN_ADDRESS);
        } catch (IOException e) {
            logger.error("trap接收启动失败：udp " + LISTEN_ADDRESS, e);
        }
    }

    @Override
    public void processPdu(CommandResponderEvent event) {
        PDU pdu = event.getPDU();
        // Drops v1 and v3 messages and any PDU that is neither a trap nor an inform.
        if (pdu == null || event.getMessageProcessingModel() != MPv2c.ID
                || (pdu.getType() != PDU.TRAP && pdu.getType() != PDU.INFORM)) {
            return;
        }
        TrapEvent trap = new TrapEvent();
        // The peer of a UDP transport is a UdpAddress, which is a subclass of IpAddress, so this
        // cast holds.
        trap.setIp(((IpAddress) event.getPeerAddress()).getInetAddress().getHostAddress());
        // For v2c the security name carries the community string.
        trap.setCommunity(new String(event.getSecurityName()));
        trap.setEventTime(new Timestamp(System.currentTimeMillis()));
        // Every binding is stored under its dotted OID string. The snmpTrapOID binding also
        // supplies the event OID, which stays unset if the PDU has no such binding.
        for (VariableBinding vb : pdu.getVariableBindings()) {
            trap.getParameters().put(vb.getOid().toString(), vb);
            if (SnmpConstants.snmpTrapOID.equals(vb.getOid())) {
                trap.setEventOid(vb.getVariable().toString());
            }
        }
        ListenerContainer.addTrapEvent(trap);

        if (pdu.getType() == PDU.INFORM) {
            // The response copies the inform's request id and bindings, which the sender uses to
            // match the reply to its request.
            PDU response = new PDU(pdu);
            response.setType(PDU.RESPONSE);
            response.setErrorStatus(PDU.noError);
            response.setErrorIndex(0);
            try {
                event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
                        event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
                        event.getStateReference(), new StatusInformation());
            } catch (MessageException e) {
                logger.error("inform应答失败：" + trap.getIp(), e);
            }
        }
        // Marks the event as handled for the message dispatcher, both for a queued trap and for an
        // answered inform.
        event.setProcessed(true);
    }
}
