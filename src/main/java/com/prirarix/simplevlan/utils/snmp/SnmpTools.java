/*
 * Static converters that read values out of SNMP variable bindings as strings, numbers, UTF-8 or
 * GBK text, and MAC addresses. When a binding is missing or of the wrong type, they return null or
 * 0 instead of throwing.
 */
package com.prirarix.simplevlan.utils.snmp;

import com.prirarix.simplevlan.utils.MacAddressUtil;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

/**
 * snmp返回值的转换
 */
public class SnmpTools {

    public static String getString(VariableBinding vb) {
        if (vb == null || vb.getVariable() == null) {
            return null;
        }
        return vb.getVariable().toString();
    }

    /**
     * A null binding, or a variable with no integer form, raises a runtime exception that yields
     * 0, so a failure cannot be told apart from a real zero. getLong below works the same way.
     */
    public static int getInt(VariableBinding vb) {
        try {
            return vb.getVariable().toInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long getLong(VariableBinding vb) {
        try {
            return vb.getVariable().toLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * OctetString的文本：先按UTF-8解码，不是合法UTF-8时按GBK（中文设备名常用的编码）
     */
    public static String getStringByEncoding4SNMPValueTry(VariableBinding vb) {
        if (vb == null || !(vb.getVariable() instanceof OctetString)) {
            // Null bindings and values that are not octet strings fall back to getString.
            return getString(vb);
        }
        byte[] value = ((OctetString) vb.getVariable()).getValue();
        try {
            // A strict decoder reports malformed bytes instead of replacing them, which lets the
            // GBK fallback trigger. Plain ASCII always decodes as UTF-8.
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(value)).toString();
        } catch (CharacterCodingException e) {
            return new String(value, Charset.forName("GBK"));
        }
    }

    public static String getMac(VariableBinding vb) {
        if (vb == null) {
            return null;
        }
        // Formatting of the value is left to MacAddressUtil.
        return MacAddressUtil.toPhysAddressString(vb.getVariable());
    }

    /**
     * 十进制索引（如 0.17.34.51.68.85）转成 00:11:22:33:44:55
     */
    public static String convertIndexStrToMac(String indexStr) {
        return MacAddressUtil.toPhysAddressString(indexStr);
    }
}
