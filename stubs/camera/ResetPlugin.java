// Stand-in for the camera library: starts the cameras of camera.ShadowJNI afresh before each Robolectric test.
package camera;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class ResetPlugin implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		ShadowJNI.reset();
	}
}
