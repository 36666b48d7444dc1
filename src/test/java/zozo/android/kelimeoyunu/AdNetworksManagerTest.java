/*
 * Checks the order in which AdNetworksManager tries its networks. manager() pushes the networks in
 * order and logs every listener event into the shared log. Network is a test network that logs
 * load and show and reports received or failed at once. Loading walks the networks in order until
 * one receives, and show displays only that one.
 */
package zozo.android.kelimeoyunu;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zozo.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class AdNetworksManagerTest {
	@ClassRule
	public static final StandInServerRule server = new StandInServerRule();
	/**
	 * Network and the listener both write here, so one list records the full sequence of calls.
	 */
	private final List<String> log = new ArrayList<String>();

	/** A network that fills or not when loaded, and logs what is asked of it. */
	class Network extends AdNetworksManager.AdNetwork {
		final String name;
		final boolean fills;

		Network(String name, boolean fills) {
			this.name = name;
			this.fills = fills;
		}

		public String getName() {
			return name;
		}

		protected void load() {
			log.add("load " + name);
			// Reports synchronously, so the manager has moved on before load returns.
			if (fills) received(); else failed();
		}

		protected boolean show() {
			log.add("show " + name);
			// Reports dismissed right away, so a show logs both entries.
			dismissed();
			return true;
		}
	}

	AdNetworksManager manager(AdNetworksManager.AdNetwork... networks) {
		AdNetworksManager m = new AdNetworksManager();
		for (AdNetworksManager.AdNetwork n : networks)
			m.pushAdNetwork(n);
		m.setEventsListner(new AdNetworksManager.EventsListner() {
			public void onReceive(String name) { log.add("received " + name); }
			public void onFailReceive(String name) { log.add("failed " + name); }
			public void onDismiss(String name) { log.add("dismissed " + name); }
		});
		return m;
	}

	@Test
	public void theGamesNetworksFailOnAndTheFirstThatReceivesIsShown() {
		Activity act = Robolectric.setupActivity(Activity.class);
		AdNetworkChartboost chartboost = new AdNetworkChartboost(act);
		chartboost.setPlacement("LevelChooser");
		// The real Chartboost and AdMob networks do not fill here and add nothing to the log.
		// Network b receives, so c is never loaded.
		AdNetworksManager m = manager(chartboost, new AdNetworksManager.AdmobNetwork(act, "unit"),
				new Network("b", true), new Network("c", true));
		m.load();
		assertEquals(List.of("load b", "received b"), log);
		assertTrue(m.show());
		assertEquals(List.of("load b", "received b", "show b", "dismissed b"), log);
	}

	@Test
	public void whenAllFailOnFailReceiveIsReportedAndNothingIsShown() {
		AdNetworksManager m = manager(new Network("a", false), new Network("b", false));
		m.load();
		// Each failure moves on to the next network; after the last one, the listener gets
		// onFailReceive once with the name "all".
		assertEquals(List.of("load a", "load b", "failed all"), log);
		assertFalse(m.show());
		// show adds no log entry when nothing was received.
		assertEquals(3, log.size());
	}
}
