package com.jalrotra.ad;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.jalrotra.Jalrotra;
import com.jalrotra.ad.fullscreen.JalrotraFullscreenAd;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraFullscreenAdImageTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void anImageUrlWithoutExtensionLoadsAndOneWhoseBytesDoNotMatchItsMd5NameNever() throws Exception {
		File ads = folder.newFolder("ads");
		// Copied under a name with no extension, so the image URL served for this ad has none.
		Files.copy(new File("stubs/ads/com.example.othergame.png").toPath(), new File(ads, "com.example.othergame").toPath());
		File image = new File(ads, "com.example.puzzle.png");
		Files.copy(new File("stubs/ads/com.example.puzzle.png").toPath(), image.toPath());
		server = startServer(ads);
		// Overwritten only after the server started, so these bytes no longer match the md5 name
		// of the puzzle image.
		Files.copy(new File("stubs/ads/com.example.othergame.png").toPath(), image.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		Activity activity = activity();
		Jalrotra.init(activity, false);
		JalrotraFullscreenAd ad = new JalrotraFullscreenAd();
		ad.init(activity, APP_ID);

		ad.loadAd();
		await("the image at a URL without extension", ad::isLoaded);

		// With this package installed, the next ad is the puzzle one, whose image now fails its
		// check.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.othergame";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		ad = new JalrotraFullscreenAd();
		ad.init(activity, APP_ID);
		ad.loadAd();
		// A refused ad never reports loaded, so the wait is on the failure log line.
		await("the refused image", () -> logs("JalrotraAd").contains("ad load failed"));
		assertFalse(ad.isLoaded());
	}
}
