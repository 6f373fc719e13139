/*
 * Runs AppInstanceIdCallable on Robolectric with a lambda that records its arguments and answers a
 * fixed string, checking what is asked for and what comes back.
 */
package ads.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInstanceIdCallableTest {
    @Test
    public void asksTheServiceForTheAppInstanceId() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> calls = new ArrayList<>();
        AppInstanceIdCallable callable = new AppInstanceIdCallable((methodName, ctx) -> {
            calls.addAll(Arrays.asList(methodName, ctx));
            return "app-instance";
        }, context);
        assertEquals("app-instance", callable.call());
        // call passes the method name and the callable's own context, in that order, and returns
        // the lambda's answer.
        assertEquals(Arrays.asList("getAppInstanceId", context), calls);
        // The answer is cast to String, so 42 surfaces from call as ClassCastException.
        assertThrows(ClassCastException.class, () -> new AppInstanceIdCallable((methodName, ctx) -> 42, context).call());
    }
}
