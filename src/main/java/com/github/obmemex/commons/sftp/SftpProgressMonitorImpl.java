/*
 * Logs the start and the completion of an SFTP transfer for JSch, labelled with the operation name
 * given at construction.
 */
package com.github.obmemex.commons.sftp;

import com.github.obmemex.core.util.file.FileUtil;
import com.jcraft.jsch.SftpProgressMonitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SftpProgressMonitorImpl implements SftpProgressMonitor {

    private String type;

    public SftpProgressMonitorImpl(String type) {
        this.type = type;
    }

    private static final Logger logger = LoggerFactory.getLogger(SftpProgressMonitorImpl.class);

    /**
     * Logs the source, the destination and a readable form of the size.
     */
    @Override
    public void init(int op, String src, String dst, long size ) {
        logger.info("正在 {} {} 到 {} ，文件大小 {}", type, src, dst, FileUtil.convertFileSize(size));

    }

    /**
     * Returning true lets JSch continue the transfer after each chunk.
     */
    @Override
    public boolean count(long count) {
        return true;
    }

    @Override
    public void end() {
        System.out.println(type + "成功");
        logger.info("{}成功", type);
    }
}
