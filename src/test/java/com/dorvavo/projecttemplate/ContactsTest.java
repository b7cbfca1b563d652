/*
 * Runs MainActivity and ContactLoader against a real contacts provider under Robolectric. Each
 * test inserts raw contacts through add, which writes one name row and one phone row per number.
 * It then starts the activity and uses waitFor to pump the main looper until the background load
 * shows, reading the visible rows as "name|phone". The tests cover sorting and number joining, the
 * empty state and reload on provider change, search, the selection label, sharing, opening a
 * contact, the add form, and edit and delete through ContactLoader.
 */
package com.dorvavo.projecttemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.android.providers.contacts.ContactsProvider;
import com.dorvavo.model.Contact;
import com.dorvavo.model.ContactLoader;
import com.obravik.bigcontact.support.callback.DataCallback;
import com.obravik.bigcontact.support.callback.StatusCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registers the provider under the contacts authority so the app's queries and the inserts
        // below reach the same data.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private String add(String name, String... numbers) {
        return add(new ContentValues(), name, numbers);
    }

    private String add(ContentValues rawContact, String name, String... numbers) {
        // The new raw contact's id is the last segment of the returned URI. Extra values such as
        // CONTACT_ID go into this insert.
        String id = resolver.insert(Uri.parse("content://com.android.contacts/raw_contacts"), rawContact).getLastPathSegment();
        row(id, StructuredName.CONTENT_ITEM_TYPE, name);
        for (String number : numbers) {
            // One data row per number, so add("alice", "+84 90-123", "0901") makes a name row and
            // two phone rows.
            row(id, Phone.CONTENT_ITEM_TYPE, number);
        }
        return id;
    }

    private void row(String id, String mimetype, String data1) {
        ContentValues values = new ContentValues();
        values.put("raw_contact_id", id);
        values.put("mimetype", mimetype);
        // data1 holds the display name for a name row and the number for a phone row.
        values.put("data1", data1);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Runs up to 500 rounds, each giving 20 ms of looper time plus a 10 ms real sleep: about 10 s
     * of clock and 5 s of wall time. This lets background threads finish and their posted results
     * run; otherwise the test fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loading view going away marks the end of the first load.
        waitFor(() -> main.loadingView.getVisibility() == View.GONE);
        return main;
    }

    private static List<String> rows(MainActivity main) {
        List<String> rows = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, in screen order.
        for (int i = 0; i < main.mainRecyclerView.getChildCount(); i++) {
            View row = main.mainRecyclerView.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tvName)).getText() + "|" + ((TextView) row.findViewById(R.id.tvPhone)).getText());
        }
        return rows;
    }

    private static List<Contact> load() throws InterruptedException {
        // A list is used because the callback may capture only effectively final locals. onFailure
        // adds nothing, so a failed load ends in a timeout.
        List<List<Contact>> result = new ArrayList<>();
        ContactLoader.getInstance().loadContact(RuntimeEnvironment.getApplication(), new DataCallback<List<Contact>>() {
            @Override
            public void onSuccess(List<Contact> item) {
                result.add(item);
            }

            @Override
            public void onFailure(String message) {
            }
        });
        waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    @Test
    public void listShowsOneRowAContactSortedWithItsNumbersJoined() throws Exception {
        add("Bob", "12");
        add("alice", "+84 90-123", "0901");
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.rlContact.getVisibility());
        // Numbers of one contact are joined by a newline with spaces and dashes dropped. "alice"
        // comes before "Bob" even though 'B' precedes 'a' by character code, so the sort does not
        // go by raw char value.
        assertEquals(List.of("alice|+8490123\n0901", "Bob|12"), rows(main));
    }

    @Test
    public void emptyListShowsErrorViewAndAProviderChangeReloadsIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.loadingView.getVisibility() == View.GONE);
        // With no contacts the error view shows in place of the list.
        assertEquals(View.VISIBLE, main.errorView.getVisibility());
        // Inserted after loading. The list appears without any user action, so the activity
        // watches the provider.
        add("Carol", "34");
        waitFor(() -> main.rlContact.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Carol|34"), rows(main));

        controller.recreate();
        // Exactly one observer after recreate: the new activity registered one and the old
        // activity's is gone.
        assertEquals(1, shadowOf(resolver).getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());
        waitFor(() -> controller.get().loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void searchFiltersByNameOrNumber() throws Exception {
        add("Alice", "111");
        add("Bob", "222");
        MainActivity main = start();
        SearchView searchView = (SearchView) main.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Uppercase "BO" still matches "Bob". With submit set to false, filtering is driven by the
        // text change alone.
        searchView.setQuery("BO", false);
        waitFor(() -> rows(main).equals(List.of("Bob|222")));
        // "11" matches Alice's number, not a name.
        searchView.setQuery("11", false);
        waitFor(() -> rows(main).equals(List.of("Alice|111")));
        // An empty query brings both rows back.
        searchView.setQuery("", false);
        waitFor(() -> rows(main).size() == 2);
    }

    @Test
    public void checkBoxAndSelectAllFollowTheLabel() throws Exception {
        add("Alice", "111");
        add("Bob", "222");
        MainActivity main = start();
        assertEquals("SELECT ALL", main.tvClear.getText().toString());
        // Index 1 is Bob's row; checking a single box turns the label to CLEAR SELECT.
        main.mainRecyclerView.getChildAt(1).findViewById(R.id.cbSelect).performClick();
        assertEquals("CLEAR SELECT", main.tvClear.getText().toString());
        // With something selected, tapping the label clears the selection.
        main.tvClear.performClick();
        assertEquals("SELECT ALL", main.tvClear.getText().toString());
        // Sharing with nothing selected only shows a toast.
        main.fab.performClick();
        assertEquals("No contact selected", ShadowToast.getTextOfLatestToast());
        main.tvClear.performClick();
        assertEquals("CLEAR SELECT", main.tvClear.getText().toString());
        // Lets the rebinding from notifyDataSetChanged run before the first row's box is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.CheckBox) main.mainRecyclerView.getChildAt(0).findViewById(R.id.cbSelect)).isChecked());
    }

    @Test
    public void shareSendsTheSelectedContactsAsText() throws Exception {
        add("A", "090 123");
        add("B", "12");
        MainActivity main = start();
        main.tvClear.performClick();
        main.fab.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView etShare = dialog.findViewById(R.id.etShare);
        // The field holds each contact as "#name" and its number, each entry after a newline and
        // entries split by a blank line. The space in "090 123" is gone.
        assertEquals("\n#A\n090123\n\n#B\n12", etShare.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does. The text
        // that is sent lacks the field's leading newline.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("#A\n090123\n\n#B\n12", send.getStringExtra(Intent.EXTRA_TEXT));

        main.fab.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etShare)).setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("No contact to share", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void tappingARowOpensTheContact() throws Exception {
        String id = add("Alice", "111");
        MainActivity main = start();
        main.mainRecyclerView.getChildAt(0).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URI ends with the id returned by add.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id), view.getData());
    }

    @Test
    public void addContactSavesAndTheListReloads() throws Exception {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_add);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The form is opened for a result, with the request code the test expects.
        assertEquals(1035, request.requestCode);
        AddContactActivity form = Robolectric.buildActivity(AddContactActivity.class, request.intent).setup().get();
        form.addContactName.getEditText().setText("Dan");
        form.addContactSave.performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        // A name without a phone makes the form show this alert and stay open.
        assertEquals("Please fill in NAME and PHONE", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertFalse(form.isFinishing());

        form.addContactPhone.getEditText().setText("555");
        shadowOf(Looper.getMainLooper()).idle();
        form.addContactSave.performClick();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Handing the result back to MainActivity makes it reload, so Dan appears.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(main).equals(List.of("Dan|555")));

        form = Robolectric.buildActivity(AddContactActivity.class, request.intent).setup().get();
        // Cancel closes the form without saving.
        form.addContactCancel.performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void editWritesTheNameOnlyAndDeleteRemovesTheContact() throws Exception {
        ContentValues alice = new ContentValues();
        // Contact ids are set by hand, Alice 2 and Bob 1, so Contact("2") refers to Alice.
        alice.put(ContactsContract.RawContacts.CONTACT_ID, 2);
        add(alice, "Alice", "111");
        ContentValues bob = new ContentValues();
        bob.put(ContactsContract.RawContacts.CONTACT_ID, 1);
        add(bob, "Bob", "222");
        Contact contact = new Contact("2");
        contact.setName("Zed");
        // One flag per callback, held in an array because lambdas cannot assign captured locals.
        boolean[] done = new boolean[2];
        ContactLoader.getInstance().editContact(RuntimeEnvironment.getApplication(), contact, callback(done, 0));
        waitFor(() -> done[0]);
        List<Contact> contacts = load();
        // After the edit the list sorts as Bob then Zed, so index 1 is the edited contact.
        assertEquals("Zed", contacts.get(1).getName());
        // The number survives the name-only edit; the loader ends each number with a newline.
        assertEquals("111\n", contacts.get(1).getPhoneNumber());

        // Deleting id 2 leaves only Bob.
        ContactLoader.getInstance().deleteContact(RuntimeEnvironment.getApplication(), contact, callback(done, 1));
        waitFor(() -> done[1]);
        contacts = load();
        assertEquals(1, contacts.size());
        assertEquals("Bob", contacts.get(0).getName());
    }

    /**
     * Sets its flag on success. A failure leaves the flag false, so waitFor times out.
     */
    private static StatusCallback callback(boolean[] done, int index) {
        return new StatusCallback() {
            @Override
            public void onSuccess() {
                done[index] = true;
            }

            @Override
            public void onFailure(String message) {
            }
        };
    }
}
