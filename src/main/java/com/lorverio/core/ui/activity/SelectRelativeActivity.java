/*
 * Shows the device's phone-book and SIM contacts in a searchable list, then opens
 * RelativeNewUserActivity with the chosen number in the "key" extra. onCreate starts
 * ReadContactTask, which merges both sources into mLoadingData on a background thread and sorts
 * them by sort key. Back on the main thread, that result becomes mAsistData, the full list.
 * filterData copies the part of mAsistData that matches the search box into mData, which is the
 * list the adapter shows. Each edit to the search box runs filterData again, and a touch outside
 * the focused EditText hides the keyboard.
 */
package com.lorverio.core.ui.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.user.Contact;
import com.lorverio.core.ui.adapter.ContactPhoneAdapter;
import com.lorverio.core.utils.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectRelativeActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_text_relative_search)
    EditText mSearchText;
    @BindView(R.id.delete_search)
    ImageView imgView;
    @BindView(R.id.listview_contacts_phone)
    ListView mListView;
    @BindView(R.id.linear)
    LinearLayout linearLayout;

    /**
     * Built over mData. mData is never reassigned; filterData clears and refills it in place, then
     * calls notifyDataSetChanged.
     */
    private ContactPhoneAdapter mAdapter;
    /**
     * Rows currently displayed, in sorted order. Item clicks index into this list, so a position
     * always matches what the user sees.
     */
    private List<Contact> mData = new ArrayList<>();
    /**
     * Full contact list from the last load. It stays empty until ReadContactTask finishes, so a
     * search typed before then shows nothing until onPostExecute filters again.
     */
    private List<Contact> mAsistData = new ArrayList<>();
    /**
     * Filled off the main thread by getContacts. getSimCardContacts also reads it to skip SIM
     * names already taken from the phone book.
     */
    private List<Contact> mLoadingData = new ArrayList<>();

    //通讯录联系人查询字段
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    // sim卡联系人查询字段
    private static final String[] PHONES_PROJECTION1 = new String[]{
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_relative);
        ButterKnife.bind(this);
        initToolBar(toolbar, "选择联系人");
        toolbar.setOnMenuItemClickListener(this);

        // onPostExecute runs on the main thread, which is still busy in onCreate, so mAdapter is
        // always assigned before filterData uses it.
        new ReadContactTask().execute();
        mAdapter = new ContactPhoneAdapter(this, mData, R.layout.item_contacts_phone);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mSearchText.addTextChangedListener(mTextWatcher);
    }

    @OnClick(R.id.delete_search)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.delete_search:
                // Clearing the text fires onTextChanged, which filters with an empty keyword and
                // brings back the full list.
                mSearchText.setText("");
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_relative, menu);//加载menu布局生成菜单项
        return super.onCreateOptionsMenu(menu);
    }

    //菜单点击事件
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_select_relative:
                openActivity(RelativeNewUserActivity.class);
                break;
        }
        // Returns false whichever item was clicked.
        return false;
    }
    //点击联系人
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A contact with no numbers does nothing. One number opens the next screen directly.
            // With several, a dialog lists them; for three numbers, tapping the second sends
            // str[1].
            List<String> numList = mData.get(position).getNumber();
            int telNumCount = numList.size();

            if (telNumCount == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("key", numList.get(0));
                openActivity(RelativeNewUserActivity.class, bundle);
            } else if (telNumCount > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SelectRelativeActivity.this);
                builder.setTitle("联系人有" + telNumCount + "个号码，请您选择一个：");
                final String[] str = new String[telNumCount];

                for (int i = 0; i < numList.size(); i++) {
                    str[i] = numList.get(i);
                }
                builder.setItems(str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key", str[which]);
                        openActivity(RelativeNewUserActivity.class, bundle);
                    }
                });
                builder.show();
            }
        }
    };

    /**
     * 异步读取联系人
     */
    private class ReadContactTask extends AsyncTask<Void, List<Contact>, List<Contact>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Contact> doInBackground(Void... params) {
            // Runs on a worker thread: it queries the contacts provider and the SIM, then sorts.
            return getContacts();
        }

        //在onPostExecute()中，对ListView的控件进行一些操作
        @Override
        protected void onPostExecute(List<Contact> contacts) {
            super.onPostExecute(contacts);
            // Replaces the full list and re-applies whatever is already in the search box, so text
            // typed during loading still takes effect.
            mAsistData = contacts;
            //通知控件进行数据刷新
            filterData(mSearchText.getText().toString());
        }
    }

    //根据名字去重，获取通讯录联系人
    private List<Contact> getContacts() {
        // Device contacts must be loaded first. The SIM loader drops any name already in
        // mLoadingData, so swapping these lines stops that de-duplication.
        mLoadingData = new ArrayList<>();
        mLoadingData.addAll(getPhoneContacts());
        mLoadingData.addAll(getSimCardContacts());
        //按拼音排序
        Collections.sort(mLoadingData, new ComparatorPY());
        // Returns the same list object as the mLoadingData field, and onPostExecute then stores it
        // in mAsistData.
        return mLoadingData;
    }

    //获取手机通信录中联系人
    public List<Contact> getPhoneContacts() {
        // The cursor has one row per phone number, so this merges rows into one Contact per
        // CONTACT_ID. The map holds each id's index in phoneCont. For example, rows (7, "123") and
        // (7, "456") produce a single Contact with ["123", "456"].
        List<Contact> phoneCont = new ArrayList<>();
        List<String> list = null;
        // 获取ContentResolver对象
        ContentResolver contentResolver = SelectRelativeActivity.this.getContentResolver();
        // 获取通信录联系人信息
        Cursor phoneContCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        try {
            if (null != phoneContCursor && phoneContCursor.getCount() > 0) {
                Map<Long, Integer> maps = new HashMap<>();
                while (phoneContCursor.moveToNext()) {
                    // 获取通信录手机号码
                    String phoneNumber = phoneContCursor.getString(phoneContCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Rows with no number are skipped before any Contact is created, so a contact
                    // whose numbers are all empty never appears.
                    if (TextUtils.isEmpty(phoneNumber))
                        continue;
                    Long contactId = phoneContCursor.getLong(phoneContCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    if (maps.containsKey(contactId)) {
                        int pos = maps.get(contactId);
                        List<String> num = phoneCont.get(pos).getNumber();
                        num.add(phoneNumber);
                        continue;
                    }
                    String contactName = phoneContCursor.getString(phoneContCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    Long photoId = phoneContCursor.getLong(phoneContCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));

                    Contact contact = new Contact();
                    list = new ArrayList<>();
                    list.add(phoneNumber);
                    contact.setId(contactId);
                    contact.setNumber(list);
                    contact.setName(contactName);

                    // When the contact has a photo, it stores the contact's own URI, not a URI of
                    // the photo row.
                    if (photoId > 0) {
                        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                        contact.setPhotoUri(uri);
                    }
                    // The name's spelling and its first-letter key come from CharacterParser.
                    // ComparatorPY orders by the key; filterData recomputes the spelling for
                    // prefix search.
                    String pingyin = CharacterParser.getInstance().getSelling(contactName);
                    String sortKey = CharacterParser.getInstance().getFirstSpelling(pingyin);
                    contact.setPinyin(pingyin);
                    contact.setSortKey(sortKey);
                    phoneCont.add(contact);
                    maps.put(contactId, phoneCont.size() - 1);
                }
            }
        } catch (Exception e) {
            // 读取出错时返回已读取到的联系人
        } finally {
            if (phoneContCursor != null) {
                // The finally block closes the cursor on normal exit and after a swallowed
                // exception alike.
                phoneContCursor.close();
            }
        }
        return phoneCont;
    }

    /**
     * Recreated on each SIM read whose URI is non-null, so rows from an earlier load never carry
     * over.
     */
    private List<Contact> contactsList;
    //获取Sim卡联系人
    public List<Contact> getSimCardContacts() {
        List<String> list;
        // Queries the SIM's ADN content provider with the reduced projection. SIM rows get no
        // photo, so PHOTO_ID is not requested.
        Uri uri = Uri.parse("content://icc/adn");
        if (uri != null) {
            int state = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .getSimState();
            contactsList = new ArrayList<>();
            // Only SIM_STATE_ABSENT is skipped. Any other state, including locked or unknown,
            // still attempts the query.
            if (state != TelephonyManager.SIM_STATE_ABSENT) {  //判断sim卡是否存在
                Cursor phoneCursor = SelectRelativeActivity.this.getContentResolver().query(
                        uri, PHONES_PROJECTION1, null, null, null);
                try{
                    if (null != phoneCursor && phoneCursor.getCount() > 0) {
                        Map<Long, Integer> maps = new HashMap<>();
                        while (phoneCursor.moveToNext()) {
                            // 获取通信录手机号码
                            String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (TextUtils.isEmpty(phoneNumber))
                                continue;
                            Long contactId = phoneCursor.getLong(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            // Rows sharing a CONTACT_ID append their number to the Contact already
                            // taken, as in the phone-book reader. A row whose name was skipped is
                            // not in the map, so the next row with that id checks the name again.
                            if (maps.containsKey(contactId)) {
                                int pos = maps.get(contactId);
                                List<String> num = contactsList.get(pos).getNumber();
                                num.add(phoneNumber);
                                continue;
                            }
                            // Compares this name exactly and case-sensitively against every
                            // phone-book contact, with a linear scan. The cost grows with the
                            // product of the two list sizes.
                            boolean exists = false;
                            String contactName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            for (Contact c : mLoadingData){
                                if (c.getName().equals(contactName)) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists){
                                Contact contact = new Contact();
                                list = new ArrayList<>();
                                list.add(phoneNumber);
                                contact.setId(contactId);
                                contact.setNumber(list);
                                contact.setName(contactName);
                                // SIM contacts never have a photo.
                                contact.setPhotoUri(null);
                                String pingyin = CharacterParser.getInstance().getSelling(contactName);
                                String sortKey = CharacterParser.getInstance().getFirstSpelling(pingyin);
                                contact.setPinyin(pingyin);
                                contact.setSortKey(sortKey);
                                contactsList.add(contact);
                                maps.put(contactId, contactsList.size() - 1);
                            }
                        }
                    }
                } catch (Exception e) {
                    // 读取出错时返回已读取到的联系人
                } finally {
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }
                }
            }
            return contactsList;
        }
        return null;
    }

    /**
     * Orders by sort key: equal keys compare as 0, "@" sorts before everything, "#" sorts after
     * everything, and other keys use String order. For example, keys B, #, A, @ sort to @, A, B,
     * #. Collections.sort is stable, so contacts with equal keys keep their load order, phone book
     * before SIM.
     */
    private class ComparatorPY implements Comparator<Contact> {
        @Override
        public int compare(Contact lhs, Contact rhs) {
            if (lhs.getSortKey().equals(rhs.getSortKey())) {
                return 0;
            }
            if (lhs.getSortKey().equals("@") || rhs.getSortKey().equals("#")) {
                return -1;
            } else if (lhs.getSortKey().equals("#")
                    || rhs.getSortKey().equals("@")) {
                return 1;
            } else {
                //返回负整数、零或正整数，因为该此对象是小于、等于或大于指定对象
                return lhs.getSortKey().compareTo(rhs.getSortKey());
            }
        }
    }


    /**
     * 搜索框文本改变监听器
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filters on every change, including programmatic ones such as the clear button's
            // setText("").
            filterData(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 根据关键字筛选联系人数据
     *
     * @param keyword
     */
    private void filterData(String keyword) {

        List<Contact> filterList = new ArrayList<>();

        // For an empty keyword the list is mAsistData itself, so the sort below reorders
        // mAsistData in place rather than a copy.
        if (TextUtils.isEmpty(keyword)) {
            filterList = mAsistData;
        } else {
            filterList.clear();
            // A keyword that starts with a digit searches numbers only. "138" matches any contact
            // with a number containing "138", and a query such as "2a" is also treated as a number
            // search.
            if (keyword.startsWith("0") || keyword.startsWith("1") ||
                    keyword.startsWith("2") || keyword.startsWith("3") ||
                    keyword.startsWith("4") || keyword.startsWith("5") ||
                    keyword.startsWith("6") || keyword.startsWith("7") ||
                    keyword.startsWith("8") ||keyword.startsWith("9")){
                for (Contact contact : mAsistData) {
                    List<String> nums = contact.getNumber();
                    if (nums.size() > 0){
                        for (String num : nums){
                            // The break adds a contact at most once, even when several of its
                            // numbers match.
                            if (num.contains(keyword)){
                                filterList.add(contact);
                                break;
                            }
                        }
                    }
                }
            } else {
                for (Contact contact : mAsistData) {
                    String name = contact.getName();
                    String pingyin = CharacterParser.getInstance().getSelling(name);
                    // Otherwise a contact matches if its name contains the keyword, ignoring case,
                    // or if its spelling starts with the keyword.
                    if (name.toUpperCase().indexOf(keyword.toUpperCase()) != -1 ||
                            pingyin.toUpperCase().startsWith(keyword.toUpperCase())) {
                        filterList.add(contact);
                    }
                }
            }
        }
        // Results are re-sorted on every call, so the displayed order always follows ComparatorPY.
        Collections.sort(filterList, new ComparatorPY());
        mData.clear();
        mData.addAll(filterList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点击Edittext之外的空白位置自动隐藏软键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides as soon as a press starts outside the
        // focused EditText.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For other events this does what Activity.dispatchTouchEvent does: offer the event to the
        // window, then fall back to onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch lies outside its window bounds.
     * The comparisons are strict, so a touch exactly on an edge counts as outside. For example, a
     * field at (20,100) sized 300x50 keeps the keyboard only for 20<x<320 and 100<y<150.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
