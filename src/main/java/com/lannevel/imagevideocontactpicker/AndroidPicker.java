package com.lannevel.imagevideocontactpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Unity-facing entry points. Each static method starts AndroidPickerActivity with a "type" extra
 * that picks which picker it opens.
 */
public class AndroidPicker extends Activity
{
    public static void BrowseForImage()
    {
        Activity newActivity = UnityPlayer.currentActivity;
        Intent intent = new Intent(newActivity, AndroidPickerActivity.class);
        intent.putExtra("type", "image");
        // Only the image picker is started for a result, with request code 1. Video and contact
        // use plain startActivity.
        newActivity.startActivityForResult(intent, 1);

    }
    public static void BrowseForVideo()
    {
        Activity newActivity = UnityPlayer.currentActivity;
        Intent intent = new Intent(newActivity, AndroidPickerActivity.class);
        intent.putExtra("type", "video");
        newActivity.startActivity(intent);
    }
    public static void BrowseForContact()
    {
        Activity newActivity = UnityPlayer.currentActivity;
        Intent intent = new Intent(newActivity, AndroidPickerActivity.class);
        intent.putExtra("type", "contact");
        newActivity.startActivity(intent);
    }
    public static void GetAllContacts()
    {
        Activity newActivity = UnityPlayer.currentActivity;
        Intent intent = new Intent(newActivity, AndroidPickerActivity.class);
        intent.putExtra("type", "AllContact");
        newActivity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result reaching this activity is reported to Unity as a cancel, whatever the request
        // or result code.
        UnityPlayer.UnitySendMessage("PickerEventListener", "OnCancel", "From main activity");
        finish();
    }
}
