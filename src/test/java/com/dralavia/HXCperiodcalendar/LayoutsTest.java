package com.dralavia.HXCperiodcalendar;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import java.lang.reflect.Field;

import org.junit.Test;

/** Every layout in the resources apk inflates in a screen of the app. */
public class LayoutsTest extends AppTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        MainActivity home = launch();
        LayoutInflater inflater = LayoutInflater.from(home);
        for (Field field : R.layout.class.getFields()) {
            assertNotNull(field.getName(), inflater.inflate(field.getInt(null), null));
        }
    }
}
