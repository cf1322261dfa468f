package host;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the game on the host and plays the script named by -Dscript, printing what
 * the screen shows at each "screen" line. With -Dserve=folder the SDK's data comes from that
 * folder. Script lines: wait S | tap X Y | tap NAME | back | network on|off | click N|FIELD |
 * background | foreground | relaunch | screen; '#' starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		String serve = System.getProperty("serve");
		try (DataServer server = serve == null ? null : new DataServer(new File(serve))) {
			Device device = Device.launch();
			for (String line : Files.readAllLines(new File(System.getProperty("script")).toPath())) {
				String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
				if (words[0].isEmpty()) {
					continue;
				}
				System.out.println("> " + line.trim());
				switch (words[0]) {
				case "wait":
					device.waitSeconds(Double.parseDouble(words[1]));
					break;
				case "tap":
					if (words.length == 3) {
						device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
					} else {
						device.tap(words[1]);
					}
					break;
				case "back":
					device.back();
					break;
				case "network":
					device.network(words[1].equals("on"));
					break;
				case "click":
					if (words[1].matches("\\d+")) {
						device.click(Integer.parseInt(words[1]));
					} else {
						device.click(words[1]);
					}
					break;
				case "background":
					device.background();
					break;
				case "foreground":
					device.foreground();
					break;
				case "relaunch":
					device.relaunch();
					break;
				case "screen":
					System.out.print(device.screen());
					break;
				default:
					throw new IllegalArgumentException("unknown script line: " + line);
				}
			}
		}
	}
}
