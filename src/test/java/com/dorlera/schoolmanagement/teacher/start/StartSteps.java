package com.dorlera.schoolmanagement.teacher.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.google.gson.JsonObject;

import java.util.List;

/** Steps the start tests share: the seeded teacher's sign-in (stubs/service/data/seed.json). */
final class StartSteps {

    static final String MOBILE = "9800000001";
    static final String PASSWORD = "asha123";
    /** Neha Sharma, who has two profiles (two schools). */
    static final String NEHA_MOBILE = "9800000004";
    static final String NEHA_PASSWORD = "neha123";

    private StartSteps() {
    }

    static String text(AppHost host, int id) {
        return host.app().getString(id);
    }

    /** From the launcher to the verification step: number, password, "Sign in". */
    static void signIn(AppHost host, String mobile, String password) {
        host.launch();
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
        host.type("editTextMobile", mobile);
        host.type("editTextPassword", password);
        host.clickText(text(host, R.string.p01_sign_in));
    }

    /** The whole sign-in with the code arriving by SMS; ends on the main screen. */
    static Activity signInToMain(AppHost host) {
        host.setPhoneNumber(MOBILE);
        signIn(host, MOBILE, PASSWORD);
        host.settle(3000);
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
        closeUpdatePrompt(host);
        return host.top();
    }

    /** The notification page asks about an update each time it opens: "Later". */
    static void closeUpdatePrompt(AppHost host) {
        if (host.findText("New update available") != null)
            host.clickText("Later");
    }

    /** The last SMS the service sent to a number, as it keeps it. */
    static JsonObject lastSms(String mobile) {
        List<JsonObject> sent = ServiceRule.store().find("sms", "MobileNumber", mobile);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    static int smsCount(String mobile) {
        return ServiceRule.store().find("sms", "MobileNumber", mobile).size();
    }
}
