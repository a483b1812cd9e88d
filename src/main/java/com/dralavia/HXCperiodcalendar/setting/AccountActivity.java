/*
 * Shows the stored user accounts as rows and lets the user add, edit, delete or switch to one.
 * onCreate makes sure a default user exists, loads the list and wires the top-bar buttons, and
 * refreshUserList inflates one row per user with click and long-click listeners that carry the row
 * index. That index lands in selectedIndex, which the edit dialog, switchToSelectedUser and
 * deleteSelectedUser all read through users.get(selectedIndex), so it must point into the list as
 * last loaded. Switching to a user, or deleting the active one, stores a new uid, reloads the
 * period list, restarts services and finishes with close=1.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;
import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

import java.util.ArrayList;

public class AccountActivity extends BaseActivity {

	/**
	 * Users as last returned by userDao.queryUsers; the row index handed to each listener is a
	 * position in this list.
	 */
	ArrayList<UserCompat> users;
	com.dralavia.HXCperiodcalendar.data.UserDao userDao;
	private DateUtil dbHelper;
	/**
	 * Position in users of the row last acted on; the edit dialog, the switch and the delete read
	 * it.
	 */
	int selectedIndex;
	boolean reloadPending;

	private ImageButton backButton;
	private TextView titleView;
	private ImageButton rightButton;
	private TextView addUserButton;
	private LinearLayout userListLayout;

	/**
	 * Dialog ids accepted by showAccountDialog; any other id falls to the default case and shows
	 * nothing.
	 */
	private final int DIALOG_DELETE_CONFIRM = 2;
	private final int DIALOG_ITEM_MENU = 5;
	private final int DIALOG_ITEM_MENU_EDIT_ONLY = 6;
	private final int DIALOG_EDIT_USER = 7;

	Handler handler = new AccountMessageHandler(this);
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_account);



        // The tracking event is sent only when the user is new and SyncState has autoSync on.
        if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync ){
        	EventTracker.logEvent(this,
					"\u65b0\u7528\u6237/\u7b2c\u4e00\u6b21\u4f7f\u7528\u6253\u5f00/\u8d26\u6237\u9875");
        }
        
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        addUserButton = (TextView) findViewById(R.id.account_add_user);
        userListLayout = (LinearLayout) findViewById(R.id.user_list);
        
        users = new ArrayList<UserCompat>();
        userDao = AppSettings.userDao;
        dbHelper = AppSettings.dateUtil;
        // one more attempt when the first one fails
        if(!dbHelper.createDefaultUser(AccountActivity.this)){
			dbHelper.createDefaultUser(AccountActivity.this);
		}
        users = userDao.queryUsers(this, "", true);
		initPage();
		backButton.setOnClickListener(new AccountToSettingListener(this));
		titleView.setText(getString(R.string.account));
		rightButton.setBackgroundResource(R.drawable.button_add_top_bar);
		rightButton.setOnClickListener(new AccountPrimaryActionListener(this));
		addUserButton.setOnClickListener(new AccountSecondaryActionListener(this));
        refreshUserList();
	}
	/**
	 * Re-queries users on every call and rebuilds all rows; calling removeAllViews first keeps
	 * rows from piling up across refreshes. Each row's listeners capture its index i, which
	 * matches users only until the list is next reloaded.
	 */
	public final void refreshUserList(){
		users = userDao.queryUsers(this, "", true);
		userListLayout.removeAllViews();
		UserCompat user;
        for (int i=0; i<users.size(); i++)
        {
        	user = users.get(i);
        	View userListItem = LayoutInflater.from(this).inflate(R.layout.setting_user_list_item, null);
        	TextView userName = (TextView) userListItem.findViewById(R.id.user_name);
        	userName.setText(user.getUsername());
        	// The row whose uid equals the stored current user id gets its own text color, so the
        	// active account stands out from the rest.
        	if (AppSettings.getUserId(this) == user.getUid())
        		userName.setTextColor(0xffe4365f);
        	else
        	{
        		userName.setTextColor(0xff796145);
        		
        	}
        	userListItem.setOnClickListener(new AccountItemClickListener(this, i, user));
        	
        	
        	userListItem.setOnLongClickListener(new AccountItemLongClickListener(this, i));
        	userListLayout.addView(userListItem);
        }
        
	}

	/**
	 * Static and takes the activity explicitly; the name is formatted into switch_account_tip,
	 * only the positive button acts, through AccountSwitchConfirmListener, and Cancel has no
	 * listener so it just closes the dialog.
	 */
	static void showSwitchAccountDialog(AccountActivity activity, String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.tip));
		builder.setMessage(activity.getString(R.string.switch_account_tip, name));
		builder.setPositiveButton(activity.getString(R.string.switch_text), new AccountSwitchConfirmListener(activity));
		builder.setNegativeButton(R.string.cancel, null);
		builder.create();
		builder.show();
	}
	
	/**
	 * Builds one of the four dialogs picked by id. The edit case reads users.get(selectedIndex),
	 * so an out-of-range selectedIndex throws IndexOutOfBoundsException before the null check is
	 * reached.
	 */
	public final void showAccountDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case DIALOG_DELETE_CONFIRM:
			

			
			builder.setTitle(getString(R.string.tip));
			builder.setMessage(getString(R.string.delete_tip));
			builder.setPositiveButton(getString(R.string.ok), new AccountDeleteConfirmListener(this));
			builder.setNegativeButton(getString(R.string.cancel), new AccountNoOpListener2(this));
			builder.create();
			builder.show();
			break;
		case DIALOG_ITEM_MENU:
			
			
			builder.setItems(new String[]{getString(R.string.edit), getString(R.string.delete)}, new ItemMenuListener(this));
			builder.create();
			builder.show();
			break;
		case DIALOG_ITEM_MENU_EDIT_ONLY:
			
			
			builder.setItems(new String[]{getString(R.string.edit)}, new AccountDialogClickListener(this));
			builder.create();
			builder.show();
			break;
		case DIALOG_EDIT_USER:

			UserCompat user = users.get(selectedIndex);
			if (user != null)
			{
				View userDialog = LayoutInflater.from(this).inflate(R.layout.setting_add_user_dialog, null);
				
				final EditText username = (EditText)userDialog.findViewById(R.id.username);

				// Editing changes only the name, so the email row of the shared add-user layout is
				// hidden.
				userDialog.findViewById(R.id.email_layout).setVisibility(View.GONE);
				
				builder.setTitle(getString(R.string.edit));

				// A null name, an empty one or the literal text "null" all leave the field blank,
				// so the word null is never offered for editing.
				if (user.getUsername() != null && !user.getUsername().equals("") && !user.getUsername().equals("null")){
					username.setText(new StringBuilder(String.valueOf(user.getUsername())).toString());
				}
				else
				{
					
					username.setText("");
				}
				
				builder.setView(userDialog);

				
				// AddAccountListener gets the EditText itself, not a snapshot of its text, along
				// with the user being edited.
				builder.setPositiveButton(getString(R.string.ok), new AddAccountListener(this, username, user));
				builder.setNegativeButton(getString(R.string.cancel), new AccountDialogDismissListener(this));
				builder.create();
				builder.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same layout as the edit dialog but leaves the email row visible; both fields are
	 * prefilled from the arguments, and AccountSaveListener receives the two EditTexts.
	 */
	static void showAddUserDialog(AccountActivity activity, String name, String email) {
		View userDialog = LayoutInflater.from(activity).inflate(R.layout.setting_add_user_dialog, null);
		EditText username = (EditText) userDialog.findViewById(R.id.username);
		username.setText(name);
		EditText emailText = (EditText) userDialog.findViewById(R.id.email);
		emailText.setText(email);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.add_account_tip));
		builder.setView(userDialog);
		builder.setPositiveButton(activity.getString(R.string.add), new AccountSaveListener(activity, username, emailText));
		builder.setNegativeButton(activity.getString(R.string.cancel), new AccountNoOpListener(activity));
		builder.create();
		builder.show();
	}
	
	/**
	 * Order matters. Sync runs while the old uid is still stored, and the new uid is committed
	 * before the period list is re-read, because that query builds its filter from the stored uid.
	 */
	public final void switchToSelectedUser(){
		new AccountSync();
		AccountSync.sync(this,userDao, "", true);
		
		new RestoreUtils();
		// The selected user's saved settings are applied before its uid is stored.
		RestoreUtils.restoreSettings(this, users.get(selectedIndex).getSetting());
        // commit() writes synchronously, so the new uid is in preferences before reloadPeriods
        // reads it.
        AppSettings.getPreferences(this).edit().putInt("uid", users.get(selectedIndex).getUid()).commit();

		
		AppSettings.reloadPeriods(this);
        ServiceStarter.startServices(this);
        skipNextLockCheck();
		// close=1 marks that the account changed; onActivityResult below finishes with close=0
		// instead.
		Intent data = new Intent();
		data.putExtra("close", 1);
		setResult(RESULT_OK, data);
		finish();
	}
	/**
	 * Deletes the selected row's user by uid. users is not re-queried after deleteUser, so
	 * users.get(selectedIndex) and users.get(0) below still refer to entries of the pre-delete
	 * list.
	 */
	public final void deleteSelectedUser(){
		
		userDao.deleteUser(this, users.get(selectedIndex).getUid());
		// Only deleting the account that is currently active forces a fallback and closes the
		// screen; removing any other account keeps it open.
		if (AppSettings.getUserId(this) == users.get(selectedIndex).getUid())
		{

			
			new RestoreUtils();
			// Falls back to the first entry of the list loaded before the delete, then reloads
			// the period list and restarts services as a switch does.
			RestoreUtils.restoreSettings(this, users.get(0).getSetting());
			AppSettings.getPreferences(this).edit().putInt("uid", users.get(0).getUid()).commit();

			AppSettings.reloadPeriods(this);
	        ServiceStarter.startServices(this);
	        skipNextLockCheck();
			Intent data = new Intent();
			data.putExtra("close", 1);
			setResult(RESULT_OK, data);
			finish();
			
		}
		else
		{
			
            // A non-active user was removed, so a fresh query and rebuild of the rows is enough.
            refreshUserList();
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK closes this screen, passing close=0; a cancelled
		// result or any other request code leaves it open.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
                skipNextLockCheck();
				Intent intent1=new Intent();
				intent1.putExtra("close", 0);
				setResult(RESULT_OK,intent1);
				finish();
			}
		} 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs skipNextLockCheck before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
