/*
 * Registered as a component so ListenerContainer picks it up. It prints a fixed line for every
 * event and ignores the contents.
 */
package com.prirarix.simplevlan.netserver.trap.listeners;

import com.prirarix.simplevlan.netserver.trap.TrapEvent;
import com.prirarix.simplevlan.netserver.trap.TrapEventListener;

import org.springframework.stereotype.Component;

@Component
public class TestListener implements TrapEventListener {

    @Override
    public void listen(TrapEvent trapEvent) {
        System.out.println("测试监听器");
    }
}
