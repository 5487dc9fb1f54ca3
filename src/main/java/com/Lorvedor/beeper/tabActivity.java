/*
 * Shows the app's main screen as three tabs, each running its own activity inside a TabHost, and
 * changes the back key so it sends the user to the home screen.
 */
package com.Lorvedor.beeper;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;

public class tabActivity extends TabActivity {
       
       
       public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.tab_footer);
            
           
            TabHost tabHost = getTabHost();
            // The host gets the local activity manager before any tab is added, because tabs whose
            // content is an Intent start their activities through it.
            tabHost.setup(getLocalActivityManager());

           //Create each tab
            TabHost.TabSpec Settings;
           // Each spec pairs a tag, a label with an icon, and an intent naming the activity shown
           // in that tab.
           Settings = tabHost.newTabSpec("Settings");
           Settings.setIndicator("Settings", getResources().getDrawable(R.drawable.ic_settings));
           Intent SettingIntent = new Intent(this,MainActivity.class);
           Settings.setContent(SettingIntent);
           
           TabHost.TabSpec Contacts;
           Contacts = tabHost.newTabSpec("Contacts");
           Contacts.setIndicator("Contacts", getResources().getDrawable(R.drawable.ic_contacts));
           Intent ContactsIntent = new Intent(this,ListviewDisplay.class);
           Contacts.setContent(ContactsIntent);
           
           TabHost.TabSpec Info;
           Info = tabHost.newTabSpec("Info");
           Info.setIndicator("Info", getResources().getDrawable(R.drawable.ic_info));
           Intent InfoIntent = new Intent(this,Info.class);
           Info.setContent(InfoIntent);
           
            //Add tabs
            tabHost.addTab(Settings);
           // Tabs appear in the order they are added, so Settings, added first, is the tab shown
           // when the screen opens.
           tabHost.addTab(Contacts);
            tabHost.addTab(Info);
           
            
        }
       
       public boolean onKeyDown(int keyCode, KeyEvent msg) 
       {
           boolean handled = false;
           // Only the back key is consumed; it opens the home screen as a new task and leaves this
           // activity in place, while other keys return false without calling the superclass.
           if(keyCode == KeyEvent.KEYCODE_BACK) {
               Intent intent = new Intent(android.content.Intent.ACTION_MAIN);
               intent.addCategory(Intent.CATEGORY_HOME);
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(intent);
               handled = true;
           }
           return handled;
       }
}
