package zozo.server;

import org.junit.rules.ExternalResource;

/** The server stand-in around a test class (@ClassRule): it answers before the app, and its clock, start. */
public class StandInServerRule extends ExternalResource {
	private StandInServer server;

	@Override
	protected void before() throws Throwable {
		// This sets zozo.server before any test runs, and after() restores it.
		server = StandInServer.start();
	}

	@Override
	protected void after() {
		server.stop();
	}
}
