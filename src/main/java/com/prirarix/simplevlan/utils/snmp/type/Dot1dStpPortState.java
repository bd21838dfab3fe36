/*
 * Maps spanning-tree port state codes 1 to 7 to constants, each storing its code for value() and
 * getEnum.
 */
package com.prirarix.simplevlan.utils.snmp.type;

/**
 * bridge MIB中Port的状态
 *
 */
public enum Dot1dStpPortState {
    DISABLE(1),     // 禁用
    BLOCKING(2),    // 阻塞
    LISTENING(3),   // 监听
    LEARNING(4),    // 学习
    FORWARDING(5),  // 转发
    BROKEN(6),      // 中断
    OTHER(7);       // 其他


    private int value;


    Dot1dStpPortState(int v) {
        this.value = v;
    }


    public int value() {
        return value;
    }


    /**
     * Linear search over values(); a code outside 1 to 7, such as 0 or 8, returns null, so the
     * result needs a null check before use.
     */
    public static Dot1dStpPortState getEnum(int type) {
        for (Dot1dStpPortState t : Dot1dStpPortState.values()) {
            if (type == t.value()) {
                return t;
            }
        }

        return null;
    }
}
