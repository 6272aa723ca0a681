/*
 * Covers the treatment-card flow for the account Users.login returns. The check screen looks cards
 * up and starts the bind screen with the found cards in the datas extra. Tapping a card either
 * binds it after a confirmation or starts the bind-with-phone screen. Bindings land in Store's
 * card_bindings table, which bound() filters to this user. The manager lists them, unbinds on a
 * confirmed long press, and refuses a fifth card. A recreated bind screen must still bind the
 * first found card.
 */
package com.lanrelor.rubik.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.Store;
import testsupport.Hospital;
import zj.health.patient.model.TreateCardModel;

import static com.lanrelor.rubik.user.Users.click;
import static com.lanrelor.rubik.user.Users.open;
import static com.lanrelor.rubik.user.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Treat cards: find by ID card, bind (with the card's phone or another), the manager, unbind, the 4-card limit. */
@RunWith(RobolectricTestRunner.class)
public class TreateCardManagerActivityTest {

    private String user;

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        user = Users.login(RuntimeEnvironment.getApplication()).getString("id");
    }

    private List<JSONObject> bound() {
        List<JSONObject> mine = new java.util.ArrayList<>();
        // optString gives an empty value for rows without a user field, so those rows are skipped
        // rather than failing.
        for (JSONObject b : Store.table("card_bindings")) if (user.equals(b.optString("user"))) mine.add(b);
        return mine;
    }

    private static ListView cards(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.treat_card_list);
        shadowOf(list).populateItems();
        return list;
    }

    /** The bind screen with the cards found for the ID card typed on the check screen. */
    private static Intent find(String idCard) throws Exception {
        // The started intent is returned without being opened, so callers can inspect its extras
        // or open it themselves.
        TreateCardCheckActivity check = open(TreateCardCheckActivity.class, new Intent());
        type(check, R.id.id_card, idCard);
        click(check, R.id.submit_btn);
        return shadowOf(check).getNextStartedActivity();
    }

    @Test
    public void findBindSeeInTheManagerAndUnbind() throws Exception {
        TreateCardManagerActivity manager = open(TreateCardManagerActivity.class, new Intent());
        // Before any binding, the manager shows its tip.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.treate_tip).getVisibility());
        manager.findViewById(R.id.add_btn).performClick();
        assertEquals(TreateCardCheckActivity.class.getName(),
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());

        Intent bind = find(Users.ID_CARD);
        // Users.ID_CARD finds two cards; the later assertion shows the first is ZJ1000001.
        List<TreateCardModel> found = bind.getParcelableArrayListExtra("datas");
        assertEquals(2, found.size());
        TreateCardBindActivity b = open(TreateCardBindActivity.class, bind);
        // Card 0 is bound right after the confirmation, and the screen then starts the manager.
        shadowOf(cards(b)).performItemClick(0);
        Users.confirm();
        assertEquals(b.getString(R.string.tip_bind_success), Users.toast());
        assertEquals(TreateCardManagerActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ZJ1000001", bound().get(0).getString("patient_id"));

        manager = open(TreateCardManagerActivity.class, new Intent());
        ListView list = cards(manager);
        assertEquals(1, list.getAdapter().getCount());
        // A long press is simulated by calling the listener with position 0 and no view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Users.confirm();
        assertEquals(manager.getString(R.string.tip_unbind_success), Users.toast());
        assertEquals(0, bound().size());
        // The same adapter now reports zero, so the manager refreshes its list in place after
        // unbinding.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aCardWithoutAValidPhoneIsBoundWithTheOneTyped() throws Exception {
        // The check also accepts a card number; tapping this card starts the phone screen instead
        // of asking to confirm.
        TreateCardBindActivity b = open(TreateCardBindActivity.class, find("ZJ1000002"));
        shadowOf(cards(b)).performItemClick(0);
        Intent withPhone = shadowOf(b).getNextStartedActivity();
        assertEquals(TreateCardBindWithPhoneActivity.class.getName(), withPhone.getComponent().getClassName());

        TreateCardBindWithPhoneActivity p = open(TreateCardBindWithPhoneActivity.class, withPhone);
        // A seven-digit phone is refused with the valid-phone toast. The eleven-digit one is then
        // accepted and saved on the binding in place of the card's own.
        type(p, R.id.phone, "1360000");
        click(p, R.id.submit);
        assertEquals(p.getString(R.string.valid_phone), Users.toast());
        type(p, R.id.phone, "13600001111");
        click(p, R.id.submit);
        assertEquals("13600001111", bound().get(0).getString("phone"));
        assertEquals("ZJ1000002", bound().get(0).getString("patient_id"));
    }

    @Test
    public void theCheckRefusesBadInputAndReportsNoCard() throws Exception {
        TreateCardCheckActivity check = open(TreateCardCheckActivity.class, new Intent());
        // An input with a # is rejected as invalid. An 18-digit ID with no cards gets the no-data
        // toast, and nothing is started.
        type(check, R.id.id_card, "12#4");
        click(check, R.id.submit_btn);
        assertEquals(check.getString(R.string.tip_invalid_input), Users.toast());
        type(check, R.id.id_card, "330102199901010000");
        click(check, R.id.submit_btn);
        assertEquals(check.getString(R.string.tip_no_data), Users.toast());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void atMostFourCards() throws Exception {
        // Four bindings are written straight into Store to reach the limit without going through
        // the screens.
        for (String card : new String[]{"ZJ1000001", "ZJ1000002", "ZJ2000001", "ZJ3000001"}) {
            Store.table("card_bindings").add(new JSONObject().put("id", Store.nextId()).put("user", user)
                    .put("patient_id", card).put("name", "王明").put("phone", "13800138000").put("id_card", Users.ID_CARD));
        }
        TreateCardManagerActivity manager = open(TreateCardManagerActivity.class, new Intent());
        // Lays out the loaded list before add is pressed.
        cards(manager);
        manager.findViewById(R.id.add_btn).performClick();
        assertEquals(manager.getString(R.string.tip_max_4_cards), Users.toast());
        // At four cards, add shows the max-4 toast and starts no check screen.
        assertNull(shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void theBindScreenRecreatedBindsTheSameCard() throws Exception {
        // The bind screen is recreated before the tap, so the found cards must survive recreation
        // for ZJ1000001 to be bound.
        ActivityController<TreateCardBindActivity> c =
                Robolectric.buildActivity(TreateCardBindActivity.class, find(Users.ID_CARD)).setup();
        c.recreate();
        Hospital.await();
        shadowOf(cards(c.get())).performItemClick(0);
        Users.confirm();
        assertEquals("ZJ1000001", bound().get(0).getString("patient_id"));
    }
}
