/*
 * Builds EndActivity and reads the first child of the content frame. The test therefore holds only
 * while the root of activity_end is a TextView showing Call ended.
 */
package com.renvalin.callapp;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndActivityTest {

    @Test
    public void showsThatTheCallHasEnded() {
        EndActivity activity = Robolectric.buildActivity(EndActivity.class).setup().get();
        TextView text = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Call ended", text.getText().toString());
    }
}
