/*
 * Starts an in-process Apache SSHD server with an SFTP subsystem rooted in a temp folder, uploads
 * a file through JSch's ChannelSftp with a SftpProgressMonitorImpl labelled 上传, and checks what
 * the monitor prints. System.out and System.err are swapped for byte buffers only around the put
 * call, so output from session setup is not captured.
 */
package com.github.obmemex.commons.sftp;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SftpProgressMonitorImplTest {

    @Test
    void reportsAnUploadHandedToChannelSftp(@TempDir Path dir) throws Exception {
        Path root = Files.createDirectories(dir.resolve("root"));
        Path source = dir.resolve("data.bin");
        // 1536 zero bytes; the asserted text 文件大小 1.5 KB matches 1536 / 1024 = 1.5.
        Files.write(source, new byte[1536]);
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("localhost");
        // Port 0 lets the OS pick a free port, which getPort reads back after start.
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(dir.resolve("host.ser")));
        server.setPasswordAuthenticator((user, password, session) -> "secret".equals(password));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // The virtual root makes the remote path data.bin resolve to root/data.bin, which the size
        // check reads.
        server.setFileSystemFactory(new VirtualFileSystemFactory(root));
        server.start();

        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        try {
            Session session = new JSch().getSession("user", "localhost", server.getPort());
            session.setPassword("secret");
            // The host key is generated fresh for this run, so JSch is told not to check it
            // against known hosts.
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect(10000);
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect(10000);
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            System.setErr(new PrintStream(logged, true, "UTF-8"));
            sftp.put(source.toString(), "data.bin", new SftpProgressMonitorImpl("上传"));
            System.setOut(stdout);
            System.setErr(stderr);
            sftp.disconnect();
            session.disconnect();
        } finally {
            // Restored again here in case connecting or put throws, so later tests keep the real
            // streams.
            System.setOut(stdout);
            System.setErr(stderr);
            server.stop();
        }

        assertEquals(1536, Files.size(root.resolve("data.bin")));
        assertTrue(new String(printed.toByteArray(), StandardCharsets.UTF_8).contains("上传成功"));
        assertTrue(new String(logged.toByteArray(), StandardCharsets.UTF_8).contains("文件大小 1.5 KB"));
    }
}
