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
 * type editTextMobile 98..  type into the view with this id, which gets the focus (a rich
 *                           editor takes the text as its HTML)
 * click buttonResend        tap the view with this id
 * click imageViewSend 2     tap the 2nd shown view with this id (rows repeat their ids)
 * tap Sign in               tap the shown text (button, row, tile, link), or a view that
 *                           shows it on one of its lines ("name" of "name\ndate")
 * tick Aarav Shah           tap the check box in the row that shows this text
 * hold Hello                press the shown text (or the view with this id) for a second, a
 *                           long-press; "hold Hold to record 4": hold it 4 seconds
 * choose spinnerSection A   pick the entry that shows this text in the spinner with this id
 * date 2027-01-11           set the open date picker to this day and press its OK
 * enter edt_search          press the keyboard's action key (Done, Next) on this field
 * refresh                   pull the shown list down (it refreshes)
 * scroll                    scroll the shown list or scroll view to its end (paging)
 * swipe left                swipe the shown pager ("left": the next page, "right": back)
 * day 14                    tap day 14 of the month the calendar shows
 * drawer My Menu            open the drawer and choose the title ("drawer" alone: open it;
 *                           "drawer close": close it)
 * back                      the back key (with a dialog open: closes the dialog)
 * wait 10                   let 10 seconds pass
 * file photo.jpg            the waiting system picker or camera returns this file
 * network off               the device's network goes off ("network on": back on)
 * push message=Hi there     a push message (KEY=VALUE ...) reaches the app
 * notification              tap the last notification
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
            host.createProviders();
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
                if (words.size() == 2 && words.get(1).matches("\\d+"))
                    host.click(words.get(0), Integer.parseInt(words.get(1)));
                else
                    host.click(rest);
                break;
            case "tap":
                host.clickText(rest);
                break;
            case "tick":
                host.tick(rest);
                break;
            case "hold":
                if (words.size() > 1 && words.get(words.size() - 1).matches("[\\d.]+"))
                    host.hold(String.join(" ", words.subList(0, words.size() - 1)), Double.parseDouble(words.get(words.size() - 1)));
                else
                    host.hold(rest, 1);
                break;
            case "choose":
                host.choose(words.get(0), String.join(" ", words.subList(1, words.size())));
                break;
            case "date":
                host.date(rest);
                break;
            case "enter":
                host.enter(rest);
                break;
            case "refresh":
                host.refresh();
                break;
            case "scroll":
                host.scroll();
                break;
            case "swipe":
                host.swipe(rest);
                break;
            case "day":
                host.day(Integer.parseInt(rest));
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
            case "file":
                host.system.file(rest);
                break;
            case "network":
                host.system.network(rest.equals("on"));
                break;
            case "push":
                host.system.push(words);
                break;
            case "notification":
                host.system.tapNotification();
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
