package com.garnovex.gnss.customs;

/**
 * Called only through CloudAccountManager's handler, on that handler's thread.
 */
public interface CloudBindingListener {
    //认证成功:0,   未认证: 1,绑定请求成功：2,绑定失败 : 3 ,绑定返回30001或30005 : 30001,
    void onStatus(int status);
}
