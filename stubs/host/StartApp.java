// Host launcher, not part of the app: it does what the phone would. It starts the cloud stand-in (the camera stand-in
// is the JNI shadow of robolectric.properties), points the address settings at this machine, launches the launcher
// activity com.tellazo.Main_Activity under Robolectric with native graphics, starts each activity the app starts in
// turn until no new one comes, prints the name of the screen reached and saves its screenshot (with any dialog on it)
// as target/screen-<name>.png. A saved login (as a previous run would leave it) can be given: -Daccount= -Dpassword=.
// Run: mvn test -Dtest=StartApp
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.tellazo.Main_Activity;
import com.tellazo.util.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/** How long a screen may stay without starting another before it counts as the screen reached. */
	static final long QUIET_MILLIS = 8000;

	@Test
	public void start() throws Exception {
		CloudServer.start();
		Context context = RuntimeEnvironment.getApplication();
		PreferenceUtil.putString(context, "key_server_ip", "127.0.0.1");
		PreferenceUtil.putString(context, "key_ap_ip", "127.0.0.1");
		if (System.getProperty("account") != null) {
			PreferenceUtil.putString(context, "key_user_account", System.getProperty("account"));
			PreferenceUtil.putString(context, "key_user_psw", System.getProperty("password", ""));
		}
		Activity screen = Robolectric.buildActivity(Main_Activity.class).setup().get();
		for (Intent next; (next = nextStarted(screen)) != null;) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
		}
		String name = screen.getClass().getSimpleName();
		File png = new File("target/screen-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screenshot(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen reached: " + screen.getClass().getName() + "; screenshot: " + png);
	}

	/** Runs the app's main loop (its clock with the wall clock) until the screen starts another activity, or stays quiet. */
	static Intent nextStarted(Activity screen) throws InterruptedException {
		for (long end = System.currentTimeMillis() + QUIET_MILLIS; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(50);
		}
		return null;
	}

	/** The activity's window, with the dialog on top of it if one is showing. */
	static Bitmap screenshot(Activity screen) {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View top = dialog.getWindow().getDecorView();
			canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		return bitmap;
	}
}
