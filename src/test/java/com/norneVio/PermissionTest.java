/*
 * Checks that the launcher activity asks once per process, with request code 100, only for SDK
 * permissions that are not yet granted.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * PermissionUtil, called by the launcher activity: the SDK's missing permissions are asked for
 * once per process.
 */
public class PermissionTest extends AdTestBase {

    @Test
    public void missingPermissionsAreRequestedOncePerProcessWithCode100() {
        grantSdkPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(startMain("app-1", null)).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // READ_PHONE_STATE was granted above, so it is left out of the request.
        assertTrue(!Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));

        // A second launcher in the same process requests nothing, though ACCESS_FINE_LOCATION is
        // still not granted.
        assertNull(shadowOf(startMain("app-1", null)).getLastRequestedPermission());
    }
}
