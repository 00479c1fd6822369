package com.dorlera.schoolmanagement.teacher.start;

import com.dorlera.schoolmanagement.teacher.ServiceRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class DebugP01Test {
    @Rule public final ServiceRule service = new ServiceRule();

    @Test
    public void run() throws Exception {
        java.lang.reflect.Field f = schoolservice.SchoolService.class.getDeclaredField("verbose"); f.setAccessible(true); f.set(ServiceRule.service(), false);
        AppHost host = new AppHost();
        StartSteps.signInToMain(host);
        host.events.clear();
        host.chooseDrawerTitle("Dashboard");
        System.out.println("EVENTS " + host.events);
        System.out.println(host.describe());
        host.chooseDrawerTitle("My Menu");
        System.out.println(host.describe());
        host.tapGridItem(3);
        System.out.println("EVENTS " + host.events);
        System.out.println(host.describe());
        host.close();
    }
}
