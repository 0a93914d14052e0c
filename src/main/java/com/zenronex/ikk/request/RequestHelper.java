package com.zenronex.ikk.request;

import com.zenronex.ikk.config.UserConfig;
import com.zenronex.ikk.net.NetCommand;
import com.zenronex.ikk.net.reconnect.CkppCommandHub;

/**
 * 登录请求：记下帐号（UserConfig，断线重连后据此重新登录）并发送登录命令。应答经 CkppCommandHub
 * 以命令 0x01040004 交给监听（ServerInfo）。
 */
public class RequestHelper {

	/**
	 * @param md5 pwd 已是密码的 MD5 十六进制串
	 * @return 写出的字节数；未连接或帐号、密码为空时为 -1
	 */
	public int sendRequest(int type, String user, String pwd, boolean md5) {
		UserConfig config = UserConfig.getInstance();
		config.accountType = type;
		config.userName = user;
		config.password = pwd;
		config.md5Password = md5;
		config.logged = true;
		// NetCommand 的发送者在 CkppCommandHub 创建时才设置
		CkppCommandHub.getInstance();
		return NetCommand.getInstance().sendAuth((byte) type, user, pwd, (byte) 0, md5);
	}
}
