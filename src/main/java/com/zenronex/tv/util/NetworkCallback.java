/*
 * Callback run by the no-network dialog's listeners when the network is back, so the caller can
 * reload.
 */
package com.zenronex.tv.util;

/**
 * 重试回调
 */
public interface NetworkCallback {
	public void onRetry();
}
