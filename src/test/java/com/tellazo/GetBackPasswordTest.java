/*
 * Builds the password-reset screen alone and checks that get-code with no account typed shows the
 * ask-for-account toast.
 */
package com.tellazo;

import static org.junit.Assert.assertEquals;

import com.example.tellazo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetBackPasswordTest {

	@Test
	public void startsWithItsLayoutAndAsksForTheAccount() {
		GetBackPassword activity = Robolectric.buildActivity(GetBackPassword.class).setup().get();
		activity.findViewById(R.id.getbackpassword_getcode).performClick();
		assertEquals(activity.getString(R.string.getpassword_tips_inputUser), ShadowToast.getTextOfLatestToast());
	}
}
