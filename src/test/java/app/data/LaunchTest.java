/*
 * Checks a cold start: the splash screen shows its loading images, then the menu appears with its
 * buttons, the menu music, and requests for the first-screen dialog and a banner.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Device;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashLoadsThenMenuWithMusicPromoAndBanner() {
		Device device = Device.launch();
		assertTrue(device.currentScreen() instanceof SplashScreen);
		assertTrue(device.images().containsAll(Arrays.asList("bg_loading", "bg_line_one", "bg_line_two")));

		assertTrue(device.waitUntil(20, () -> device.currentScreen() instanceof MenuScreen));
		// The menu's buttons slide in, so their images are checked only after this wait.
		device.waitSeconds(1.2);
		assertTrue(device.images().containsAll(Arrays.asList("logo", "btn_easy", "btn_normal", "btn_hard",
				"btn_clear", "btn_sound_on", "btn_google", "btn_rank", "btn_rate")));
		assertEquals(Arrays.asList("mainMusic"), device.music());
		assertTrue(device.standInLog().contains("Admeng: FIRSTSCREEN dialog requested"));
		assertTrue(device.standInLog().stream().anyMatch(line -> line.startsWith("Admeng: banner requested")));
	}
}
