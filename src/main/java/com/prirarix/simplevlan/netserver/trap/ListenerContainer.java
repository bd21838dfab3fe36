/*
 * At startup, collects every Spring bean that implements TrapEventListener into a static list,
 * then starts one background thread that drains a bounded static queue of TrapEvents. Each event
 * is handed to the listeners in list order. Producers call addTrapEvent from anywhere without a
 * bean reference. Events queued before run() are held until the dispatch thread starts.
 */
package com.prirarix.simplevlan.netserver.trap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.boot.CommandLineRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class ListenerContainer implements ApplicationContextAware, CommandLineRunner {
    //日志
    Log logger = LogFactory.getLog(ListenerContainer.class);

    private ApplicationContext applicationContext;

    /**
     * Static so that static callers can reach it. It is filled once in run() and read by the
     * dispatch thread.
     */
    private static List<TrapEventListener> listeners = new ArrayList<>();

    /**
     * Capacity is 10000 events.
     */
    private static LinkedBlockingQueue<TrapEvent> eventQueue = new LinkedBlockingQueue<>(10000);

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public static List<TrapEventListener> getListeners() {
        return listeners;
    }

    @Override
    public void run(String... args) throws Exception {
        //将所有实现TrapEventListener接口的类实例注册进来
        String[] beans = this.applicationContext.getBeanNamesForType(TrapEventListener.class);
        // Relies on applicationContext having been set by the Aware callback before Spring invokes
        // CommandLineRunner.run.
        for (String beanName : beans) {
            TrapEventListener bean = (TrapEventListener) this.applicationContext.getBean(beanName);
            listeners.add(bean);
        }
        // Started only after registration, so the first event already sees the full listener list.
        publish();
    }

    private void publish() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        TrapEvent event = eventQueue.take();
                        // A RuntimeException from one listener leaves forEach, so later listeners
                        // skip that event. It is printed and the loop takes the next event.
                        getListeners().forEach(x -> {x.listen(event);});
                    } catch (InterruptedException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * offer does not block. When 10000 events are waiting, the new event is dropped and the false
     * result is ignored.
     */
    public static void addTrapEvent(TrapEvent e) {
        eventQueue.offer(e);
    }

}
