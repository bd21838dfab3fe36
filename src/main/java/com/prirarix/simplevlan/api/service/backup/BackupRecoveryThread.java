/*
 * A Callable<String> whose call does no work and returns null.
 */
package com.prirarix.simplevlan.api.service.backup;

import java.util.concurrent.Callable;

/**
 * 回滚设备cfg
 */
public class BackupRecoveryThread implements Callable<String> {
    @Override
    public String call() throws Exception {
        return null;
    }
}
