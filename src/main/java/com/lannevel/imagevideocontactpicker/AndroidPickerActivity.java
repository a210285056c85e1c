/*
 * Runs one pick chosen by the type extra, reports to Unity's PickerEventListener object and
 * finishes. onCreate either starts a system ACTION_PICK for an image, video or contact, whose
 * result comes back through onActivityResult keyed by request code, or reads the whole address
 * book at once in GetAllContacts. Results are plain strings: file paths for media, and for
 * contacts, fields separated by '~', with several values in one field separated by ';'.
 * Cancellations and failures are sent as OnCancel or OnError.
 */
package com.lannevel.imagevideocontactpicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

public class AndroidPickerActivity extends Activity
{
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * picker returned; they must stay distinct.
     */
    private static int RESULT_BROWSE_IMAGE = 1;
    private static int RESULT_BROWSE_VIDEO = 2;
    private static int RESULT_BROWSE_CONTACT = 3;
    /**
     * Reads every contact on the calling thread and sends one OnAllContactSuccess message made of
     * three lists, names~phones~emails, each with one '^'-separated segment per contact in cursor
     * order, so segment i of each list belongs to the same contact.
     */
    public void GetAllContacts()
    {
        // Both accumulators grow across all contacts and are never reset per contact; the ';' trim
        // and the '^' appended per contact keep the segments aligned.
        String mobileNumber = "";
        String emailList = "";

        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                null, null, null);

        // With no contacts the else branch sends OnError "No Contacts" instead of an empty
        // success.
        if (cursor.getCount() > 0) 
        {
            String names="";
            while (cursor.moveToNext()) 
            {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                Cursor cur1 = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id,
                        null, null);
                // Collects this contact's emails as e1;e2; and trims the final ';' to e1;e2; a
                // contact with no email adds nothing, so the list ends with '^', is left
                // untrimmed, and the contact gets an empty segment.
                while (cur1.moveToNext())
                {
                    String email = cur1.getString(cur1.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    emailList+= email+";";
                }
                cur1.close();
                if(emailList.endsWith(";"))
                    emailList = emailList.substring(0, emailList.length() - 1);

                String hasMobile = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // Phone rows are queried only when HAS_PHONE_NUMBER is positive; otherwise the
                // phone segment stays empty.
                if (Integer.parseInt(hasMobile) > 0)
                {
                    Cursor phones = resolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID+" = ?", new String[] { id }, null);
                    while (phones.moveToNext())
                    {
                        String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                        mobileNumber += phoneNumber+";";
                    }
                    if(mobileNumber.endsWith(";"))
                        mobileNumber = mobileNumber.substring(0, mobileNumber.length() - 1);
                    phones.close();
                }
                // Example: contact A with phones 1 and 2 and email a@x, then contact B with
                // neither, leaves names A^B^, phones 1;2^^ and emails a@x^^ after the loop.
                names+=name+"^";
                mobileNumber+="^";
                emailList+="^";

            }
            cursor.close();
            // Dropping one last character removes only the final '^', so the example sends
            // A^B~1;2^~a@x^ and B's empty segments survive.
            String mobileNumbers = "";
            if(mobileNumber.length() > 0)
                mobileNumbers = mobileNumber.substring(0, mobileNumber.length() - 1);
            String nameList = "";
            if(names.length() > 0)
                nameList = names.substring(0, names.length() - 1);
            String mailList="";
            if(emailList.length()>0)
                mailList = emailList.substring(0, emailList.length() - 1);
            UnityPlayer.UnitySendMessage("PickerEventListener", "OnAllContactSuccess",nameList+"~"+mobileNumbers+"~"+mailList);
            finish();
        }
        else
        {
            cursor.close();
            UnityPlayer.UnitySendMessage("PickerEventListener", "OnError", "No Contacts");
            finish();
        }
    }
    /**
     * Opens the system contact picker; the chosen contact's URI returns in onActivityResult under
     * RESULT_BROWSE_CONTACT.
     */
    public void browseContact()
    {
        Intent intentContact = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intentContact, RESULT_BROWSE_CONTACT);
    }
    /**
     * Opens a picker over external-storage images; the result returns under RESULT_BROWSE_IMAGE.
     */
    public void browseImage()
    {
        Intent intentImage = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentImage, RESULT_BROWSE_IMAGE);
    }
    /**
     * Same as browseImage, but over external-storage videos and with RESULT_BROWSE_VIDEO.
     */
    public void browseVideo()
    {
        Intent intentVideo = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentVideo, RESULT_BROWSE_VIDEO);
    }
    /**
     * Every branch calls finish, so this activity closes after one pick whatever the outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancellation is checked before the request code, so backing out of any picker sends
        // OnCancel rather than OnError.
        if(resultCode == Activity.RESULT_CANCELED)
        {
            UnityPlayer.UnitySendMessage("PickerEventListener", "OnCancel", "Cancelled by user");
            finish();
            System.gc();

        }
        else if (requestCode == RESULT_BROWSE_IMAGE
                && resultCode == Activity.RESULT_OK && null != data) {
            try
            {
                // The picked URI is turned into a file path by reading the MediaStore DATA column
                // of its first row; a null cursor or empty result throws into the catch and is
                // reported as OnError with the exception text.
                Uri selectedImageUri = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(selectedImageUri,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String filePath = cursor.getString(columnIndex);
                cursor.close();

                UnityPlayer.UnitySendMessage("PickerEventListener", "OnImageSuccess", filePath);
                finish();
                System.gc();

            }
            catch(Exception ex)
            {
                UnityPlayer.UnitySendMessage("PickerEventListener", "OnError", ex.toString());
                finish();
                System.gc();

            }
        }
        else if (requestCode == RESULT_BROWSE_VIDEO
                && resultCode == Activity.RESULT_OK && null != data) {
            try
            {
                // Same path lookup as the image branch, using the video DATA column.
                Uri selectedVideoUri = data.getData();
                String[] filePathColumn = { MediaStore.Video.Media.DATA };
                Cursor cursor = getContentResolver().query(selectedVideoUri,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String path = cursor.getString(columnIndex);
                cursor.close();

                UnityPlayer.UnitySendMessage("PickerEventListener", "OnVideoSuccess", path);
                finish();
                System.gc();

            }
            catch(Exception ex)
            {
                UnityPlayer.UnitySendMessage("PickerEventListener", "OnError", ex.toString());
                finish();
                System.gc();

            }
        }
        else if (requestCode == RESULT_BROWSE_CONTACT
                && resultCode == Activity.RESULT_OK && null != data) {
            // Stays empty when the contact has no phone, so the message then reads name~~emails.
            String phoneNumber = "";
            try {
                Uri contactData = data.getData();
                Cursor c =  getContentResolver().query(contactData, null, null, null, null);
                if (c.moveToFirst()) {

                    String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                    String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // Here HAS_PHONE_NUMBER is compared as the string "1", while GetAllContacts
                    // parses it as an integer.
                    boolean hasPhoneBool = hasPhone.equalsIgnoreCase("1");

                    if (hasPhoneBool) {

                        Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null,
                                Phone.CONTACT_ID
                                        + " = ?",
                                new String[] { id }, null);
                        // Numbers are joined as n1;n2 after dropping the trailing ';', and
                        // phoneNumber is then replaced by the whole list rather than the last
                        // number read.
                        String phoneNumberList = "";
                        while (phones.moveToNext()) {
                            phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                            phoneNumberList += phoneNumber+";";
                        }
                        phones.close();
                        if(phoneNumberList.length() > 0)
                            phoneNumberList = phoneNumberList.substring(0, phoneNumberList.length() - 1);

                        phoneNumber = phoneNumberList;
                    }
                    // Emails are queried for every picked contact, with or without a phone, and
                    // joined the same way.
                    Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,null,ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id, null, null);
                    String emailList = "";
                    while (emails.moveToNext()) {
                        String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        emailList+= email+";";
                    }
                    emails.close();
                    if(emailList.length() > 0)
                        emailList = emailList.substring(0, emailList.length() - 1);
                    // Example: name Ann with phones 1 and 2 and no email gives Ann~1;2~.
                    UnityPlayer.UnitySendMessage("PickerEventListener", "OnContactSuccess",name+"~"+phoneNumber+"~"+emailList);

                }
                c.close();


                finish();
                System.gc();

            } catch (Exception e) {
                UnityPlayer.UnitySendMessage("PickerEventListener", "OnError", e.toString());
                finish();
                System.gc();

            }
        } else {
            // Reached for any other combination, such as RESULT_OK with null data, an unknown
            // request code or a result code other than OK or CANCELED.
            UnityPlayer.UnitySendMessage("PickerEventListener", "OnError", "Unable to browse");
            finish();
            System.gc();
        }
    }

    /**
     * Dispatches on the type extra written by AndroidPicker, so the strings must match exactly,
     * including "AllContact". GetAllContacts finishes within onCreate, while the browse methods
     * keep the activity open until onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String type = extras.getString("type");

        if(type.equals("image"))
        {
            browseImage();
        }
        else  if(type.equals("video"))
        {
            browseVideo();
        }
        else  if(type.equals("contact"))
        {
            browseContact();
        }
        else  if(type.equals("AllContact"))
        {
            GetAllContacts();
        }
    }
}
