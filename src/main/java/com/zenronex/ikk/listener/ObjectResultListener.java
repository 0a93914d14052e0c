/*
 * Callback through which connection status codes and messages arrive.
 */
package com.zenronex.ikk.listener;

/**
 * 连接状态监听：CkppCommandHub.onStatus 以状态码和说明调用它
 */
public interface ObjectResultListener {
	int onObjectResult(int command, Object data);
}
