package com.dalveren.app.ui.subaccount.ui.chatlist;

/**
 * The sub-account chat list screen as it is started; it takes no extras.
 */
public class SAChatListActivity_ extends SAChatListActivity {
}
