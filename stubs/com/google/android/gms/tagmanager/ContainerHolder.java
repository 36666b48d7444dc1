// Stand-in for Google Tag Manager: holds the loaded container.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {
	interface ContainerAvailableListener {
		void onContainerAvailable(ContainerHolder holder, String version);
	}

	Container getContainer();

	void setContainerAvailableListener(ContainerAvailableListener listener);

	void refresh();
}
