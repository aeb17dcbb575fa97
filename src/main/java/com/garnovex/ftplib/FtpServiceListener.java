/*
 * Callbacks for open failure with a message, open success, and close outcome.
 */
package com.garnovex.ftplib;

public interface FtpServiceListener {

    /**
     * 初始化FTP失败
     */
    void onOpenFail(String message);

    /**
     * 服务器启动成功
     */
    void onOpenSuc();

    /**
     * 服务以关闭
     */
    void onClosed(boolean isClosed);

}
