package com.dorlera.schoolmanagement.teacher.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app in its host, Robolectric, against the school service stand-in (started by the
 * README's other command), and runs a file of user actions on it; see AppSession.
 *
 * <pre>
 * java ... StartApp [actions.txt]
 *   -Dteacher.service.url=http://127.0.0.1:8585/service/   where the service listens (this value by default)
 *   -Dapp.screens=target/screens                            where the PNG of each step goes
 * </pre>
 */
public final class StartApp {

    private StartApp() {
    }

    public static void main(String[] args) {
        // an unset ${app.actions} of the pom comes through as it is written
        if (args.length > 0 && !args[0].isEmpty() && !args[0].startsWith("${"))
            System.setProperty("app.actions", args[0]);
        if (System.getProperty("teacher.service.url") == null)
            System.setProperty("teacher.service.url", "http://127.0.0.1:" + System.getProperty("service.port", "8585") + "/service/");
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // spinners report a pick once they have laid out its row, as on a device; also the app's own setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Result result = JUnitCore.runClasses(AppSession.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        // The app's own threads (image loading, timers) would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
