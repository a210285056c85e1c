/*
 * Checks what AndroidPicker sends to PickerEventListener: each test fills the device stores,
 * queues the user's pick or cancel, makes one call and compares the lines Unity gets. startGame
 * discards the launch lines first.
 */
package com.lannevel.imagevideocontactpicker;

import static org.junit.Assert.assertEquals;

import com.evnorex.example.UnityExample;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidPickerTest {
    private static final String ON = "Unity: PickerEventListener.";
    private final UnityExample unity = new UnityExample();

    @Before
    public void startGame() {
        unity.start();
        unity.messages();
    }

    /** A has two phones, B nothing, C a phone and two emails; two images and two videos. */
    private void device() {
        // Contacts get _id 1, 2, 3 in this order, so contacts/3 below is C; media keep their given
        // ids.
        for (String line : new String[] { "contact A|555,556|a@x", "contact B||", "contact C|777|c@x,c@y",
                "image 5 /sdcard/a.jpg", "image 6 /sdcard/b.jpg", "video 7 /sdcard/a.mp4", "video 8 /sdcard/b.mp4" }) {
            unity.play(line);
        }
    }

    private List<String> pick(String uri, String call) {
        device();
        unity.play(uri == null ? "cancel" : "pick " + uri);
        unity.play("AndroidPicker." + call);
        return unity.messages();
    }

    @Test
    public void browseForImageSendsPickedPath() {
        assertEquals(List.of(ON + "OnImageSuccess /sdcard/b.jpg"),
                pick("content://media/external/images/media/6", "BrowseForImage"));
    }

    @Test
    public void browseForVideoSendsPickedPath() {
        assertEquals(List.of(ON + "OnVideoSuccess /sdcard/a.mp4"),
                pick("content://media/external/video/media/7", "BrowseForVideo"));
    }

    @Test
    public void browseForContactSendsNamePhonesEmails() {
        // Name, phones and emails are joined by ~, and the values within one field by ;.
        assertEquals(List.of(ON + "OnContactSuccess C~777~c@x;c@y"),
                pick("content://com.android.contacts/contacts/3", "BrowseForContact"));
    }

    @Test
    public void cancelSendsOnCancelAlone() {
        assertEquals(List.of(ON + "OnCancel Cancelled by user"), pick(null, "BrowseForImage"));
    }

    @Test
    public void allContactsKeepEveryEntryInOrder() {
        device();
        unity.play("AndroidPicker.GetAllContacts");
        // Each field is listed for every contact, joined by ^: B's empty phones and emails stay as
        // empty places, so the positions line up.
        assertEquals(List.of(ON + "OnAllContactSuccess A^B^C~555;556^^777~a@x^^c@x;c@y"), unity.messages());
    }

    @Test
    public void noContactsSendsError() {
        // No device rows were added, so the contact table is empty.
        unity.play("AndroidPicker.GetAllContacts");
        assertEquals(List.of(ON + "OnError No Contacts"), unity.messages());
    }
}
