/*
 * Callback that receives command output one line at a time.
 */
package com.github.obmemex.commons.sftp;

public interface CommandCallBack {

    /**
     * 通过这个接口你可以把程序的输出打印在控制台或者写入文件
     */
    void write(String line);
}
