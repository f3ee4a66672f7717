/*
 * Checks how the patient entity's purchase, activation and invitation-code flags follow the JSON
 * fields that Gson fills in, and that a parceled copy keeps them. Each case builds an entity
 * through parse; the middle case writes one to a Parcel and reads it back through CREATOR.
 */
package com.beldavio.mycommon.entity.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.beldavio.depatient.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatientInfoEntityTest {

    private static PatientInfoEntity parse(String json) {
        return new Gson().fromJson(json, PatientInfoEntity.class);
    }

    @Test
    public void buyAndActivationStateFollowTheServerFieldsAndSurviveAParcel() {
        assertEquals("Depatient", RuntimeEnvironment.getApplication().getString(R.string.app_name));

        PatientInfoEntity visitor = parse("{\"buyStatus\":2,\"isActived\":1,\"activeCodeType\":1,\"isFilled\":false}");
        assertTrue(visitor.needBuy());
        assertTrue(visitor.isActivedNotFilled());
        assertFalse(visitor.isNeedShowInvitationCode());

        Parcel parcel = Parcel.obtain();
        parse("{\"buyStatus\":1,\"isActived\":0,\"isFilled\":true,\"name\":\"Li\"}").writeToParcel(parcel, 0);
        // The position must be rewound to zero, because createFromParcel reads from the current
        // position, which is at the end after writing.
        parcel.setDataPosition(0);
        PatientInfoEntity bought = PatientInfoEntity.CREATOR.createFromParcel(parcel);
        assertFalse(bought.needBuy());
        assertTrue(bought.isFilled());
        assertFalse(bought.isNeedShowInvitationCode());
        assertEquals("Li", bought.getName());

        // Across the three cases, the invitation code shows only when isActived is 0 and isFilled
        // is false.
        assertTrue(parse("{\"isActived\":0,\"isFilled\":false}").isNeedShowInvitationCode());
    }
}
