/*
 * Asks the test app's package manager for each listed package's C2D_MESSAGE permission and
 * requires every one of them to have signature protection. With signature protection, only apps
 * signed with the same certificate can be granted the permission. The first permission that is
 * missing or weaker fails the test.
 */
package com.amoad.unity;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void everyManifestNamesThePermissionThatTheAppDeclares() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String[] names = {
                com.selnotia.soft.hetoheto.Manifest.permission.C2D_MESSAGE,
                com.example.androidnative.Manifest.permission.C2D_MESSAGE,
                com.example.an_social.Manifest.permission.C2D_MESSAGE,
                com.garrenia.nativetoolkit.Manifest.permission.C2D_MESSAGE,
                com.melvodor.lobi.sdk.Manifest.permission.C2D_MESSAGE,
                com.melvodor.lobi.sdk.ranking.Manifest.permission.C2D_MESSAGE,
                net.belnelio.logpushlib.Manifest.permission.C2D_MESSAGE,
        };
        for (String name : names) {
            // An unknown name makes getPermissionInfo throw NameNotFoundException, which the
            // throws clause turns into a test failure.
            PermissionInfo info = pm.getPermissionInfo(name, 0);
            // getProtection drops the flag bits, so a signature permission that also carries flags
            // still compares equal.
            assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
        }
    }
}
