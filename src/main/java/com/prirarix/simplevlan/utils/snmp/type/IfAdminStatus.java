/*
 * Maps interface admin status codes 1 to 3 to constants through value() and getEnum.
 */
package com.prirarix.simplevlan.utils.snmp.type;

/**
 * ifAdminStatus
 *
 */
public enum IfAdminStatus {
    UP(1),      // (1)表示开启
    DOWN(2),    // (2)表示关闭
    TESTING(3); // (3)表示测试状态


    private int value;


    IfAdminStatus(int value) {
        this.value = value;
    }


    public int value() {
        return value;
    }


    /**
     * Returns the constant whose code matches; any other number, such as 0 or 4, gives null.
     */
    public static IfAdminStatus getEnum(int type) {
        for (IfAdminStatus t : IfAdminStatus.values()) {
            if (type == t.value()) {
                return t;
            }
        }

        return null;
    }
}
