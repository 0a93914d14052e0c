/*
 * Replacement servers (stubs/): starts every server the app talks to, the HTTP API (ApiServer) and
 * the socket server (SocketServer). Each start is idempotent.
 */
package stubserver;

public final class StubServers {

	private StubServers() {
	}

	public static void startAll() {
		ApiServer.start();
		SocketServer.start();
	}
}
