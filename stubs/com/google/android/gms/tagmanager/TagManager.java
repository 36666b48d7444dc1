// Stand-in for Google Tag Manager: loads, at once, a container that holds no values,
// so the game's defaults apply.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class TagManager {
	private static final TagManager INSTANCE = new TagManager();

	private TagManager() {}

	public static TagManager getInstance(Context ctx) {
		return INSTANCE;
	}

	public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
		final Container container = new Container();
		return new PendingResult<ContainerHolder>(new ContainerHolder() {
			@Override
			public Status getStatus() {
				return new Status(0);
			}

			@Override
			public Container getContainer() {
				return container;
			}

			/** No newer container ever comes, so the listener is never called. */
			@Override
			public void setContainerAvailableListener(ContainerAvailableListener listener) {}

			@Override
			public void refresh() {}
		});
	}
}
