/*
 * Runs a RemoteCallRunnable whose task throws RemoteException and checks through Robolectric's
 * ShadowLog that run returns normally and logs a warning instead.
 */
package ads.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.RemoteException;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteCallRunnableTest {
    @Test
    public void remoteFailureIsLoggedNotThrown() {
        RemoteException failure = new RemoteException("gone");
        new RemoteCallRunnable(() -> {
            throw failure;
        }).run();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // The warning must be the newest log entry and carry the very exception thrown, which is
        // why the lambda throws a held object rather than a new one.
        ShadowLog.LogItem item = logs.get(logs.size() - 1);
        assertEquals(Log.WARN, item.type);
        assertEquals("#007 Could not call remote method.", item.msg);
        assertSame(failure, item.throwable);
    }
}
