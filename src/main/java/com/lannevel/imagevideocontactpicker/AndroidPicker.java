/*
 * Gives Unity static entry points that each start AndroidPickerActivity from the current Unity
 * activity and pass the pick kind in the "type" extra; that activity does the picking and messages
 * Unity itself.
 */
package com.lannevel.imagevideocontactpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class AndroidPicker extends Activity
{
    public static void BrowseForImage()
    {
        Activity currentActivity = UnityPlayer.currentActivity;
        Intent intent = new Intent(currentActivity, AndroidPickerActivity.class);
        intent.putExtra("type", "image");
        // Only the image launch uses startActivityForResult, with request code 1; its result goes
        // back to the launching Unity activity, not to this class.
        currentActivity.startActivityForResult(intent, 1);

    }
    public static void BrowseForVideo()
    {
        Activity currentActivity = UnityPlayer.currentActivity;
        Intent intent = new Intent(currentActivity, AndroidPickerActivity.class);
        intent.putExtra("type", "video");
        currentActivity.startActivity(intent);
    }
    public static void BrowseForContact()
    {
        Activity currentActivity = UnityPlayer.currentActivity;
        Intent intent = new Intent(currentActivity, AndroidPickerActivity.class);
        intent.putExtra("type", "contact");
        currentActivity.startActivity(intent);
    }
    public static void GetAllContacts()
    {
        Activity currentActivity = UnityPlayer.currentActivity;
        Intent intent = new Intent(currentActivity, AndroidPickerActivity.class);
        intent.putExtra("type", "AllContact");
        currentActivity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    /**
     * When an activity of this class gets any result, it ignores the codes and data, tells
     * PickerEventListener the pick was cancelled, and finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        UnityPlayer.UnitySendMessage("PickerEventListener", "OnCancel", "From main activity");
        finish();
    }
}
