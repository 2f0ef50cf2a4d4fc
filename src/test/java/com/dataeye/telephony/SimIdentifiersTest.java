/*
 * Robolectric tests for SimIdentifiers: each test sets values on the shadow telephony service and
 * checks what the helper returns. setUp grants READ_PHONE_STATE to the test application before
 * each test, so the permission test must turn it off again on the telephony shadow.
 */
package com.dataeye.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SimIdentifiersTest {
    private Application app;
    private TelephonyManager telephony;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The grant covers most tests; ids are read only with this permission held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void idsAndOperatorComeFromTheTelephonyService() {
        shadowOf(telephony).setDeviceId("867530912345678");
        shadowOf(telephony).setSubscriberId("460011234567890");
        shadowOf(telephony).setSimOperator("46001");

        // Each id comes back as a one-element list, and the operator as a plain string.
        assertEquals(Collections.singletonList("867530912345678"), SimIdentifiers.getDeviceIds(app));
        assertEquals(Collections.singletonList("460011234567890"), SimIdentifiers.getSubscriberIds(app));
        assertEquals("46001", SimIdentifiers.getSimOperator(app));
    }

    @Test
    public void repeatedDigitAndShortIdsAreRefused() {
        // A device id of one repeated digit and a subscriber id of only 7 digits both give empty
        // lists, not the raw values.
        shadowOf(telephony).setDeviceId("000000000000000");
        shadowOf(telephony).setSubscriberId("4600112");
        assertTrue(SimIdentifiers.getDeviceIds(app).isEmpty());
        assertTrue(SimIdentifiers.getSubscriberIds(app).isEmpty());
    }

    @Test
    public void withoutThePhoneStatePermissionTheIdsAreEmpty() {
        shadowOf(telephony).setDeviceId("867530912345678");
        shadowOf(telephony).setSubscriberId("460011234567890");
        // Turning off the telephony shadow's permission overrides setUp's grant; both lists come
        // back empty instead of throwing.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertTrue(SimIdentifiers.getDeviceIds(app).isEmpty());
        assertTrue(SimIdentifiers.getSubscriberIds(app).isEmpty());
    }

    @Test
    public void localeTagKeepsARegionOnlyWhereItMatters() {
        // setQualifiers changes the configured locale. The expected tags are: Chinese keeps its
        // region in lowercase, English drops it, and German in Austria gives the region alone.
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals("zh-tw", SimIdentifiers.getLocaleTag(app));
        RuntimeEnvironment.setQualifiers("en-rGB");
        assertEquals("en", SimIdentifiers.getLocaleTag(app));
        RuntimeEnvironment.setQualifiers("de-rAT");
        assertEquals("at", SimIdentifiers.getLocaleTag(app));
    }
}
