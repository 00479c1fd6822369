package com.dorlera.schoolmanagement.teacher.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One run of the app for StartApp, inside Robolectric: the app starts from its manifest and the
 * actions of the file (system property app.actions) are done one by one. After each step the
 * screen is printed and saved as a PNG in the folder app.screens.
 *
 * Actions, one a line ('#' starts a comment):
 * <pre>
 * phone 9800000001          the device's number: SMS the service sends to it arrive
 * type editTextMobile 98..  type into the view with this id
 * click buttonResend        tap the view with this id
 * tap Sign in               tap the shown text (button, row, tile, link)
 * drawer My Menu            open the drawer and choose the title ("drawer" alone: open it;
 *                           "drawer close": close it)
 * back                      the back key
 * wait 10                   let 10 seconds pass
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AppSession {

    @Test
    public void run() throws Exception {
        List<String> actions = new ArrayList<>();
        String file = System.getProperty("app.actions", "");
        if (!file.isEmpty())
            actions = Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
        File screens = new File(System.getProperty("app.screens", "target/screens"));
        AppHost host = new AppHost();
        int step = 0;
        try {
            System.out.println("== step 0: start the app");
            host.launch();
            show(host, step, screens);
            for (String line : actions) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                step++;
                System.out.println("== step " + step + ": " + line);
                try {
                    act(host, line);
                } catch (AssertionError | RuntimeException e) {
                    // the action could not be done on this screen: said, and the run goes on
                    System.out.println("!! " + e.getMessage().split("\n")[0]);
                }
                show(host, step, screens);
            }
        } finally {
            host.close();
        }
    }

    private static void act(AppHost host, String line) {
        List<String> words = new ArrayList<>(Arrays.asList(line.split("\\s+")));
        String verb = words.remove(0).toLowerCase();
        String rest = String.join(" ", words);
        switch (verb) {
            case "phone":
                host.setPhoneNumber(rest);
                host.settle(0);
                break;
            case "type":
                host.type(words.get(0), line.substring(line.indexOf(words.get(0)) + words.get(0).length()).trim());
                break;
            case "click":
                host.click(rest);
                break;
            case "tap":
                host.clickText(rest);
                break;
            case "drawer":
                if (rest.isEmpty())
                    host.openDrawer();
                else if (rest.equals("close"))
                    host.closeDrawer();
                else
                    host.chooseDrawerTitle(rest);
                break;
            case "back":
                host.back();
                break;
            case "wait":
                host.waitSeconds(Double.parseDouble(rest));
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + verb);
        }
    }

    private static void show(AppHost host, int step, File screens) throws Exception {
        for (String event : host.events)
            System.out.println("   (" + event + ")");
        host.events.clear();
        File png = new File(screens, String.format("step-%02d.png", step));
        host.savePng(png);
        System.out.print(host.describe());
        System.out.println("   picture: " + png.getPath());
    }
}
