/*
 * Holds settings that Spring Boot binds from configuration keys under the app.tftp prefix. Other
 * beans inject this component and read the values through its getters.
 */
package com.prirarix.simplevlan.netserver.tftp;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "app.tftp")
public class TftpProperties {
    /**
     * These are boxed types, so a key missing from configuration leaves the field null rather than
     * zero. Callers must handle a null port, retry count or socket timeout.
     */
    private Integer port;
    private String dir;
    private Integer retry;
    private Integer socketTimeout;
    private String ip;

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public Integer getRetry() {
        return retry;
    }

    public void setRetry(Integer retry) {
        this.retry = retry;
    }

    public Integer getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(Integer socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
