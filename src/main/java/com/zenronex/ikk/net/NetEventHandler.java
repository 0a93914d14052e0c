/*
 * Receives decoded server replies and drives the login sequence. onMapResult takes the
 * "resultData" entry and switches on the command id: a version reply with status 0 re-submits
 * saved credentials, and a login reply is copied into the Account instance by handleResponse,
 * after which a successful result starts the post-login traffic. Building the handler installs its
 * SocketConnection into NetCommand, so it must exist before any NetCommand send. onObjectResult
 * ignores its input, and both callbacks return 0.
 */
package com.zenronex.ikk.net;

import android.text.TextUtils;

import com.zenronex.ikk.model.Account;
import com.zenronex.ikk.model.ServerInfo;
import com.zenronex.ikk.config.UserConfig;
import com.zenronex.ikk.request.RequestHelper;
import com.zenronex.ikk.listener.MapResultListener;
import com.zenronex.ikk.listener.ObjectResultListener;
import com.zenronex.ikk.util.VideoKeyManager;
import com.zenronex.ikk.net.message.VersionInfo;
import com.zenronex.ikk.net.reconnect.SocketConnection;

import java.util.Map;

public class NetEventHandler implements ObjectResultListener,MapResultListener
{
	public NetEventHandler(SocketConnection ps)
	{
		NetCommand.getInstance().setPacketSender(ps);
	}
	
	@Override
	public int onObjectResult(int command, Object resultData){
		return 0;
	}

	@Override
	public int onMapResult(byte[] data, int command, Map map)
	{
		Object resultData = null;
		if(map!=null){
			resultData = map.get("resultData");
		}
		
		switch (command)
		{
			// Starts a fresh login request only when a user name and password are stored and the
			// config marks the user as logged in; any other status, or a missing or different
			// resultData type, does nothing.
			case android.R.string.copy: {
				if(resultData!=null && resultData instanceof VersionInfo){
					VersionInfo vi = (VersionInfo)resultData;
					if(vi.getStatus() == 0){
						UserConfig config = UserConfig.getInstance();
						if(!TextUtils.isEmpty(config.userName)
								&& !TextUtils.isEmpty(config.password)
								&& config.logged){
							RequestHelper helper = new RequestHelper();
							helper.sendRequest(config.accountType,
									config.userName, config.password,
									config.md5Password);
						}
					}
				}
				
			}
				break;
			case android.R.string.defaultVoiceMailAlphaTag:{
				if(resultData!=null && resultData instanceof ServerInfo){
					ServerInfo info = (ServerInfo)resultData;
					// Runs first because it stores the user id in NetCommand; the heartbeat and
					// the two value commands below read that id, so moving them earlier would send
					// the previous id.
					handleResponse(info);
					if(info.getResultCode() == 0){
						VideoKeyManager.getInstance().fetchKey(info.getUserId());
						NetCommand.getInstance().sendHeartbeat();
						// Sends NetConfig.heartbeatInterval as a 4-byte value, then the second
						// command with value 0.
						NetCommand.getInstance().sendCommandWithValue(0x03010003, NetConfig.heartbeatInterval);
						NetCommand.getInstance().sendCommandWithValue(0x03010009, 0);	
					}
				}				
			}
				break;
			
			default:
				break;
		}
		return 0;
	}
	
	private void handleResponse(ServerInfo info){
		int code = info.getResultCode();
		Account ua = Account.getInstance();
		// Runs on every login reply, so a failed result leaves the account empty rather than
		// holding the previous user.
		ua.reset();
		
		if(code == 0){		
			NetCommand.getInstance().setUserId(info.getUserId());
			ua.setUid(info.getUserId());
			ua.setUsername(info.getSessionId());
			ua.setExpireTime(info.getExpireTime());
			ua.setVipLevel(info.getLevel());			
			ua.setLastSyncTime(info.getDuration());
			
			UserConfig config = UserConfig.getInstance();
			// These values come from UserConfig, not from the reply, so UserConfig must still hold
			// the ones used for this login.
			ua.setTicket(config.password);
			ua.setSecret(config.userName);
			ua.setMd5Password(config.md5Password);
			ua.setServerTime(info.getPingTime());
			// Sent only on success, as a header-only command after the account is filled in.
			NetCommand.getInstance().sendCommand(android.R.string.httpErrorBadUrl);
			
		}
		
	}		
}
