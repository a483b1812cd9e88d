package com.dralavia.HXCperiodcalendar;

import org.junit.Test;

/**
 * The start command (see README): launches the app and prints what the home screen shows. On a
 * fresh install the first-run dialog stands over it.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity home = launch();
        System.out.println("Home screen: " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
        if (lastDialog() != null && lastDialog().isShowing()) {
            System.out.println("Dialog over it:");
            print(lastDialog().getWindow().getDecorView());
        }
    }

    private static void print(android.view.View view) {
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        } else if (view instanceof android.widget.TextView && view.isShown()) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text.length() > 0) {
                System.out.println("  " + text);
            }
        }
    }
}
