package com.garnovex.register;

/**
 * onRegisterResult参数说明：
 * 注册成功结果：0
 * 连接服务器失败：1
 * 返回注册失败：2
 * 接收消息异常：3
 * 收发注册消息异常：4
 * */
public abstract class RegisterCallback
{
	public abstract void onRegisterResult(int result, String registerId);
}
