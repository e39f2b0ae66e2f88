// Stand-in data: the simulated cameras of stubs/cameras.txt, shared by the camera and cloud stand-ins.
package camera;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CameraList {
	/** One simulated camera as the data file gives it. */
	public static class Camera {
		public String id, uid, lanAddress, password;
		public boolean online;
	}

	/** Reads the data file (system property "cameras.file", else stubs/cameras.txt). */
	public static List<Camera> load() {
		List<Camera> cameras = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(Paths.get(System.getProperty("cameras.file", "stubs/cameras.txt")),
					StandardCharsets.UTF_8)) {
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				String[] f = line.trim().split(";");
				Camera c = new Camera();
				c.id = f[0];
				c.uid = f[1];
				c.lanAddress = f[2];
				c.password = f[3];
				c.online = "1".equals(f[4]);
				cameras.add(c);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the camera data file", e);
		}
		return cameras;
	}
}
