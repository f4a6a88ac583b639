// The host's part of the README's start command (Robolectric is the app's host here): starts the
// stand-in server, starts the app from its launcher and follows the app's own navigation to the home
// screen, printing each screen's visible texts and saving a screenshot of each under target/screens/.
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.ptgk.HomeActivity;

import examportal.ExamPortalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
	private int screens = 0;

	@Test
	public void start() throws Exception {
		ExamPortalServer server = new ExamPortalServer(0);
		server.start();
		MainApp.baseUrl = server.baseUrl();
		MainApp.apiUrl = MainApp.baseUrl + "/index.php?s=";
		System.out.println("stand-in server at " + server.baseUrl());

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		show(activity);
		while (!(activity instanceof HomeActivity)) {
			Intent next = null;
			for (long end = System.currentTimeMillis() + 15000; next == null
					&& System.currentTimeMillis() < end; Thread.sleep(50)) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				next = shadowOf(activity).getNextStartedActivity();
				if (next == null && activity.findViewById(R.id.view_pager) != null
						&& activity.findViewById(R.id.view_pager).isShown()) {
					pressThroughGuide(activity);
				}
			}
			if (next == null) {
				System.out.println("no next screen; the app stopped at " + activity.getClass().getSimpleName());
				break;
			}
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			show(activity);
		}
		server.stop();
	}

	// turns the guide pages one by one, as a user swipes, then presses the start button
	private void pressThroughGuide(Activity activity) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			shadowOf(Looper.getMainLooper()).idle();
			show(activity);
		}
		activity.findViewById(R.id.btn_start).performClick();
	}

	private void show(Activity activity) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		screens++;
		String name = String.format("%02d-%s", screens, activity.getClass().getSimpleName());
		System.out.println("screen " + name + ": " + texts);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
