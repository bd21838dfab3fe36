/*
 * Runs a read-only TFTP server on the configured address and port. A daemon thread receives
 * requests on one socket, hands each read request to its own thread with a fresh socket, and
 * answers write requests with an error. Files are looked up by base name in a folder under the web
 * application's real path, read wholly into memory and sent in 512-byte blocks. Each block is
 * resent until it is acknowledged or the retry count runs out.
 */
package com.prirarix.simplevlan.netserver.tftp;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.nio.file.Files;

import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPAckPacket;
import org.apache.commons.net.tftp.TFTPDataPacket;
import org.apache.commons.net.tftp.TFTPErrorPacket;
import org.apache.commons.net.tftp.TFTPPacket;
import org.apache.commons.net.tftp.TFTPPacketException;
import org.apache.commons.net.tftp.TFTPReadRequestPacket;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

/**
 * tftp服务（只读）：设备恢复配置时从这里下载BackupService写入tftp目录的配置文件
 */
@Component
public class TftpServer implements CommandLineRunner {

    private Log logger = LogFactory.getLog(TftpServer.class);

    /**
     * TFTP's fixed data block size; a block shorter than this tells the client that the file has
     * ended.
     */
    private static final int BLOCK_SIZE = 512;

    @Autowired
    private TftpProperties tftpProperties;

    @Autowired
    private ServletContext servletContext;

    @Override
    public void run(String... args) {
        TFTP server = new TFTP();
        // A timeout of zero makes receive() on the listening socket block with no limit, so the
        // loop wakes only for incoming packets.
        server.setDefaultTimeout(0);
        try {
            // If the address cannot be resolved or the port cannot be bound, the failure is logged
            // and no listener thread starts.
            server.open(tftpProperties.getPort(), InetAddress.getByName(tftpProperties.getIp()));
        } catch (IOException e) {
            logger.error("tftp服务启动失败：" + tftpProperties.getIp() + ":" + tftpProperties.getPort(), e);
            return;
        }
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    TFTPPacket packet = server.receive();
                    if (packet instanceof TFTPReadRequestPacket) {
                        // Each read request gets its own thread, so a slow client does not stall
                        // the listener loop.
                        new Thread(() -> sendFile((TFTPReadRequestPacket) packet)).start();
                    } else if (packet.getType() == TFTPPacket.WRITE_REQUEST) {
                        // Write requests are refused with ILLEGAL_OPERATION, and any other packet
                        // type that reaches the listener is dropped without a reply.
                        server.send(new TFTPErrorPacket(packet.getAddress(), packet.getPort(),
                                TFTPErrorPacket.ILLEGAL_OPERATION, "read only"));
                    }
                } catch (IOException | TFTPPacketException e) {
                    // A bad packet or a socket error is logged, and the loop goes on receiving.
                    logger.error("tftp请求错误", e);
                }
            }
        }, "tftp-server");
        // Daemon, so this endless loop does not keep the JVM alive at shutdown.
        thread.setDaemon(true);
        thread.start();
        logger.info("tftp服务已启动：" + tftpProperties.getIp() + ":" + tftpProperties.getPort() + "，目录：" + folder());
    }

    private File folder() {
        // The configured dir is appended as a plain string to the servlet context's real root
        // path.
        return new File(servletContext.getRealPath("/") + tftpProperties.getDir());
    }

    /**
     * 按块发送文件，每块等待ack，超时重发retry次
     */
    private void sendFile(TFTPReadRequestPacket request) {
        TFTP transfer = new TFTP();
        // The per-transfer socket timeout bounds how long each receive in waitAck waits for an
        // acknowledgement.
        transfer.setDefaultTimeout(tftpProperties.getSocketTimeout());
        try {
            // Port 0 binds an ephemeral port, so each transfer runs on its own source port, apart
            // from the listening one.
            transfer.open(0, InetAddress.getByName(tftpProperties.getIp()));
            // Only the last path component of the requested name is kept, so a request for
            // dir/x.cfg is looked up as x.cfg inside folder().
            File file = new File(folder(), new File(request.getFilename()).getName());
            if (!file.isFile()) {
                transfer.send(new TFTPErrorPacket(request.getAddress(), request.getPort(),
                        TFTPErrorPacket.FILE_NOT_FOUND, "file not found: " + request.getFilename()));
                return;
            }
            byte[] data = Files.readAllBytes(file.toPath());
            int offset = 0;
            int block = 1;
            while (true) {
                // For a 1024-byte file, blocks 1 and 2 carry 512 bytes each and block 3 carries 0
                // bytes. An empty file sends a single empty block 1.
                int length = Math.min(BLOCK_SIZE, data.length - offset);
                TFTPDataPacket packet = new TFTPDataPacket(request.getAddress(), request.getPort(), block, data, offset, length);
                boolean acked = false;
                // A block is sent at most retry + 1 times; with retry 3 that is four sends.
                for (int i = 0; i <= tftpProperties.getRetry() && !acked; i++) {
                    transfer.send(packet);
                    acked = waitAck(transfer, request, block);
                }
                // The transfer stops if the client never acknowledged, or if the acknowledged
                // block was shorter than 512 bytes and so ended the file.
                if (!acked || length < BLOCK_SIZE) {
                    return;
                }
                offset += length;
                // Block numbers are 16-bit, so after 65535 the mask wraps the counter to 0.
                block = (block + 1) & 0xFFFF;
            }
        } catch (IOException e) {
            logger.error("tftp发送文件失败：" + request.getFilename(), e);
        } finally {
            // Closes the per-transfer socket on every path, including the file-not-found reply.
            transfer.close();
        }
    }

    /**
     * Returns true once the client acknowledges the given block and false when a receive times
     * out. Packets from any other address or port are skipped. An error packet from the client is
     * rethrown as an IOException, which ends the transfer, and a malformed packet is logged and
     * ignored. Each skipped packet starts a new wait, so the total wait can exceed one socket
     * timeout.
     */
    private boolean waitAck(TFTP transfer, TFTPReadRequestPacket request, int block) throws IOException {
        while (true) {
            try {
                TFTPPacket packet = transfer.receive();
                if (!packet.getAddress().equals(request.getAddress()) || packet.getPort() != request.getPort()) {
                    continue;
                }
                // An acknowledgement with a different block number, such as a repeat of the
                // previous one, falls through and the wait goes on.
                if (packet instanceof TFTPAckPacket && ((TFTPAckPacket) packet).getBlockNumber() == block) {
                    return true;
                }
                if (packet instanceof TFTPErrorPacket) {
                    throw new IOException(((TFTPErrorPacket) packet).getMessage());
                }
            } catch (InterruptedIOException e) {
                return false;
            } catch (TFTPPacketException e) {
                logger.error("tftp包错误", e);
            }
        }
    }
}
