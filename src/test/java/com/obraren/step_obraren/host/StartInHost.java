/*
 * One test that starts the app from the launcher with up to ten screens and prints to standard
 * out. It prints the backend's base URL, the class of each activity reached, and the view tree of
 * the last one, one view per line, indented by depth.
 */
package com.obraren.step_obraren.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

/**
 * The README's start command: starts the program in its host from the launcher and prints the activities it reached and
 * the views of the last screen. The backend stand-in runs on loopback, and the backend setting points at it (HostTest).
 * Run by name only (mvn test -Dtest=StartInHost).
 */
public class StartInHost extends HostTest {

    @Test
    public void start() {
        List<Activity> reached = HostLauncher.startFromLauncher(10);
        System.out.println("== backend stand-in at " + backend.baseUrl());
        System.out.println("== activities reached from the launcher");
        for (Activity activity : reached) {
            System.out.println("  " + activity.getClass().getName());
        }
        // startFromLauncher throws when there is no launcher activity and otherwise always starts
        // one, so the list is never empty here.
        Activity last = reached.get(reached.size() - 1);
        System.out.println("== views of " + last.getClass().getSimpleName());
        print(last.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids are shown by resource entry name when it resolves. An id with no entry makes
        // getResourceEntryName throw a RuntimeException, and the raw number is printed instead.
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            // Only views that are not visible get a mark; a VISIBLE view prints nothing extra.
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
