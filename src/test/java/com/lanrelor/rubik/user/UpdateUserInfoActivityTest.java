/*
 * Robolectric tests of the profile screen against the in-process server. setUp logs in a new
 * account with a complete profile on the server and blanks the real name kept in AppConfig. A name
 * shown on screen can then only have come from the server. One test checks the loaded fields,
 * saves a new address and expects it on the server row, in AppConfig and as the screen's result
 * code. The other checks the ID-card rule and that submit follows the treatment-card field.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;

import com.lanrelor.resource.AppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Hospital;

import static com.lanrelor.rubik.user.Users.click;
import static com.lanrelor.rubik.user.Users.open;
import static com.lanrelor.rubik.user.Users.text;
import static com.lanrelor.rubik.user.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit the profile: loaded from the server, checked, saved there and in AppConfig. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoActivityTest {

    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        Hospital.start();
        // Static fields outlive a single test in one JVM, so setUp sets the value the tests run
        // with.
        UserCenterActivity.isRreateCardNecessary = true;
        user = Users.login(RuntimeEnvironment.getApplication());
        // Users.login has already stored the local treatment card as empty; clearing the name too
        // leaves the server as the only source of both fields checked below.
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).storeEncrypt("real_name", "");
    }

    @Test
    public void loadsTheProfileAndSavesTheEdit() throws Exception {
        UpdateUserInfoActivity a = open(UpdateUserInfoActivity.class, new Intent().putExtra("from", 1));
        assertEquals("王明", text(a.getWindow().getDecorView(), R.id.user_update_name));
        assertEquals("ZJ1000001", text(a.getWindow().getDecorView(), R.id.user_update_treate));
        type(a, R.id.user_update_address, "宁波市海曙区");
        click(a, R.id.submit);
        assertEquals("宁波市海曙区", user.getString("address"));
        // Read back under the key "addresss", the same key Users.login writes.
        assertEquals("宁波市海曙区", AppConfig.getInstance(a).getDecrypt("addresss"));
        assertEquals(UpdateUserInfoActivity.RESULT_CODE, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theIdCardIsCheckedAndTheTreatCardIsRequired() throws Exception {
        UpdateUserInfoActivity a = open(UpdateUserInfoActivity.class, new Intent());
        // Ten digits where Users.ID_CARD has eighteen, so the check must refuse it and the server
        // row keeps the old card.
        type(a, R.id.user_update_idcard, "3307821992");
        click(a, R.id.submit);
        assertEquals(a.getString(R.string.valid_idcard), Users.toast());
        assertEquals(Users.ID_CARD, user.getString("id_card"));
        assertFalse(a.isFinishing());

        type(a, R.id.user_update_idcard, Users.ID_CARD);
        // type only sets the text, with no click or wait, so submit's enabled state must follow
        // the fields as they are edited.
        assertTrue(a.findViewById(R.id.submit).isEnabled());
        type(a, R.id.user_update_treate, "");
        assertFalse(a.findViewById(R.id.submit).isEnabled());
    }
}
