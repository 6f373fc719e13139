/*
 * Builds a SessionFactory from five lambdas and an OwnerModule, calls zzb, and checks each
 * supplied object landed in its own Session field. Every provider returns a distinct object, so
 * assertSame catches any slot filled from the wrong provider.
 */
package ads.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionFactoryTest {
    @Test
    public void buildsSessionWithEachProviderInItsSlot() {
        Context context = RuntimeEnvironment.getApplication();
        SessionConfig config = new SessionConfig();
        AdRequestData request = new AdRequestData();
        SessionContent content = new SessionContent();
        Object owner = new Object();
        // The argument order pinned here is id, config, context, request, content, then the owner
        // module.
        Session session = (Session) new SessionFactory(() -> "id", () -> config, () -> context, () -> request,
                () -> content, new OwnerModule(owner)).zzb();
        assertEquals("id", session.id);
        assertSame(config, session.config);
        assertSame(context, session.context);
        assertSame(request, session.adRequest);
        assertSame(content, session.content);
        assertSame(owner, session.owner);
    }
}
