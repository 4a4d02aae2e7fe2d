/*
 * Drives the address screens in Robolectric and checks each result twice: in the rendered rows and
 * in the store's addresses table for user 1. openAddresses signs in, builds the list activity and
 * waits until the adapter holds as many rows as the store does. It also keeps the activity's
 * controller in a field, so the add test can pause and resume the list when it returns from the
 * form. The add and edit tests move from the list to the form with next(list). They wait for the
 * form to finish before they read the store. withText finds the region picker's confirm button by
 * its label, because the test has no id to look it up by.
 */
package com.ixtalin.mall.ui.activity.user;

import static com.ixtalin.mall.ui.activity.user.LoginJobTest.tap;
import static com.ixtalin.mall.ui.activity.user.LoginJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The address list (default, delete) and adding or editing an address with the region picker. */
public class AddressJobTest extends MallAppTest {

    /**
     * Held so a test can drive the list's lifecycle later, as
     * aNewAddressIsAddedWithTheRegionPickerAndListed does with pause and resume.
     */
    private ActivityController<AddressManageActivity> screen;

    private AddressManageActivity openAddresses() {
        login();
        screen = Robolectric.buildActivity(AddressManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class)).setup();
        AddressManageActivity list = screen.get();
        // Compares the adapter's count with the store's row count, so the wait passes only once
        // the list holds every address of user 1. The later asserts show that is two rows in the
        // seeded data.
        waitUntil("the addresses", () -> rows(list).getAdapter().getItemCount() == addresses().size());
        return list;
    }

    private static RecyclerView rows(AddressManageActivity list) {
        // The refresh widget wraps the RecyclerView, and the rows and the adapter are read from
        // that inner view.
        return ((SuperSmartRefreshRecyclerView) list.findViewById(R.id.activity_address_manage_superrefresh)).getRecyclerView();
    }

    private List<JsonObject> addresses() {
        return store.rowsOf("addresses", 1);
    }

    /** A view found by its text, e.g. the picker's "确定". */
    private static View withText(View root, String text) {
        // Searches depth-first and returns the first match in child order, or null when no view
        // has that text. contentEquals compares against any CharSequence, so styled text matches
        // as well.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aNewAddressIsAddedWithTheRegionPickerAndListed() {
        AddressManageActivity list = openAddresses();
        assertTrue(((TextView) BalanceJobTest.row(rows(list), 0).findViewById(R.id.item_address_manage_tv_address)).getText().toString().contains("天河路100号"));
        tap(list, R.id.activity_address_manage_tv_add);
        AddAdressActivity add = (AddAdressActivity) next(list);
        // The tap sits inside the condition, so every check opens the picker again until its
        // confirm button can be found.
        waitUntil("the regions", () -> {
            tap(add, R.id.activity_add_addresset_tv_city);
            return withText(add.getWindow().getDecorView(), "确定") != null;
        });
        // Confirms whatever the picker first shows, and the next assert pins that choice.
        withText(add.getWindow().getDecorView(), "确定").performClick();
        assertEquals("广东省 广州市 天河区", text(add, R.id.activity_add_addresset_tv_city));
        type(add, R.id.activity_add_addresset_et_name, "李四");
        type(add, R.id.activity_add_addresset_et_phone, "13900139000");
        type(add, R.id.activity_add_addresset_et_address, "体育西路1号");
        // The checkbox click makes the new address the default, which the is_default check below
        // reads back as 1.
        add.findViewById(R.id.activity_add_addresset_cb_default).performClick();
        tap(add, R.id.activity_add_addresset_tv_preservation);
        waitUntil("the save", () -> add.isFinishing());
        // The two seeded addresses take indexes 0 and 1, so index 2 is the one just saved.
        JsonObject added = addresses().get(2);
        assertEquals("4401", added.get("city_id").getAsString()); // the city chosen in the picker
        assertEquals(1, added.get("is_default").getAsInt());
        // Pausing and resuming brings the list to the foreground again, as it would be after the
        // form closes. The wait then sees the third row.
        screen.pause().resume(); // back on the list
        waitUntil("the new list", () -> rows(list).getAdapter().getItemCount() == 3);
        // The new default address comes first in the list.
        assertEquals("李四", ((TextView) BalanceJobTest.row(rows(list), 0).findViewById(R.id.item_address_manage_tv_name)).getText().toString());
    }

    @Test
    public void anAddressIsEditedInItsForm() {
        AddressManageActivity list = openAddresses();
        // Row 1 is the seeded address with id 2, whose region is 南山区.
        BalanceJobTest.row(rows(list), 1).findViewById(R.id.item_address_manage_fy_edit).performClick();
        AddAdressActivity edit = (AddAdressActivity) next(list);
        assertEquals("广东省 深圳市 南山区", text(edit, R.id.activity_add_addresset_tv_city));
        type(edit, R.id.activity_add_addresset_et_address, "科技园路2号");
        tap(edit, R.id.activity_add_addresset_tv_preservation);
        waitUntil("the save", () -> edit.isFinishing());
        // The count stays at 2, so the save changed address 2 and added no new row.
        assertEquals(2, addresses().size());
        assertEquals("科技园路2号", store.byId("addresses", 2).get("detail").getAsString());
    }

    @Test
    public void anotherAddressBecomesTheDefaultAndOneIsDeleted() {
        AddressManageActivity list = openAddresses();
        // Row 1 is address 2, as the store check in the wait shows.
        BalanceJobTest.row(rows(list), 1).findViewById(R.id.item_address_manage_ll_default).performClick();
        // the list marks it once the app has the server's answer: the default row's switch is off
        waitUntil("the default", () -> store.byId("addresses", 2).get("is_default").getAsInt() == 1
                && !BalanceJobTest.row(rows(list), 1).findViewById(R.id.item_address_manage_ll_default).isEnabled());
        // Making address 2 the default clears the flag on address 1, so only one default remains.
        assertEquals(0, store.byId("addresses", 1).get("is_default").getAsInt());

        BalanceJobTest.row(rows(list), 0).findViewById(R.id.item_address_manage_fy_shanchu).performClick();
        // The delete goes ahead only through the right-hand button of the two-button confirm
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right).performClick();
        waitUntil("the delete", () -> rows(list).getAdapter().getItemCount() == 1);
        assertEquals(1, addresses().size());
    }

    @Test
    public void anAddressWithoutARegionIsNotSent() {
        login();
        // Opens the form on its own with TYPE_EXTRA set to "0", without going through the list
        // first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAdressActivity.class).putExtra(AddAdressActivity.TYPE_EXTRA, "0");
        AddAdressActivity add = open(AddAdressActivity.class, intent);
        type(add, R.id.activity_add_addresset_et_name, "李四");
        type(add, R.id.activity_add_addresset_et_phone, "13900139000");
        type(add, R.id.activity_add_addresset_et_address, "体育西路1号");
        tap(add, R.id.activity_add_addresset_tv_preservation);
        // Runs the work queued by the tap, so the validation toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(add.getString(R.string.item_address_manage_add_city), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The store still holds its two seeded rows, so nothing was saved.
        assertEquals(2, addresses().size());
    }
}
