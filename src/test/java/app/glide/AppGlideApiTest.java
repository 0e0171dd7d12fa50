/*
 * Checks that Glide, asked for a request manager on the application, returns the app's
 * AppRequestManager, and that both load(String) and asBitmap() on it give an AppRequestBuilder.
 */
package app.glide;

import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppGlideApiTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void glideWithReturnsTheAppsRequestManagerAndBuilders() {
        RequestManager requestManager = Glide.with(RuntimeEnvironment.getApplication());

        assertTrue(requestManager instanceof AppRequestManager);
        // load only builds a request and does not start it, so the URL is never fetched.
        assertTrue(requestManager.load("http://example.com/game.png") instanceof AppRequestBuilder);
        assertTrue(requestManager.asBitmap() instanceof AppRequestBuilder);
    }
}
