package com.zenronex.ikk.listener;

import java.util.Map;

/**
 * 数据包监听：CkppCommandHub 把每个收到的包交给它，map 的 "resultData" 是解析结果（无结果时不存在）
 */
public interface MapResultListener {
	int onMapResult(byte[] data, int command, Map map);
}
