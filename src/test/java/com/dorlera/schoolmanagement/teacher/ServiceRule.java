package com.dorlera.schoolmanagement.teacher;

import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import java.io.IOException;

import schoolservice.SchoolService;
import schoolservice.Store;

/**
 * The school service stand-in (stubs/service) for tests: started once per test JVM (per
 * Robolectric sandbox) on a free loopback port, and the app pointed at it through the System
 * property teacher.service.url, which TeacherAppConfig reads when it is first loaded. Before each
 * test TeacherAppConfig is pointed at it again (another test of the same JVM may have loaded it
 * first) and the store holds the seed again.
 *
 * <pre>
 * &#64;Rule public final ServiceRule service = new ServiceRule();
 * </pre>
 */
public final class ServiceRule implements TestRule {

    private static final SchoolService SERVICE;

    static {
        try {
            SERVICE = SchoolService.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("teacher.service.url", SERVICE.baseUrl());
    }

    public static Store store() {
        return SERVICE.store();
    }

    /** The address of an endpoint, as TeacherAppConfig builds it: base URL + name. */
    public static String url(String endpoint) {
        return SERVICE.baseUrl() + endpoint;
    }

    @Override
    public Statement apply(final Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                TeacherAppConfig.setServiceBaseUrl(SERVICE.baseUrl());
                SERVICE.reset();
                base.evaluate();
            }
        };
    }
}
