/*
 * Callback that ListenerContainer calls once per dequeued TrapEvent on its dispatch thread.
 */
package com.prirarix.simplevlan.netserver.trap;

/**
 * Description: trap监听器接口
 */
public interface TrapEventListener {
    public void listen(TrapEvent trapEvent);
}
