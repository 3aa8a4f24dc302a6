/*
 * Runs PermissionHelper against Robolectric shadows. Each test grants or denies permissions on
 * ShadowApplication, then calls checkPermisson with a listener that logs its callbacks into calls.
 * Where a prompt is needed, the shadow activity's last request supplies the code and names that
 * are fed back to onRequestPermissionsResult. The tests show three things: no prompt when
 * everything is already held, a prompt for the missing permissions only, and one callback after
 * the result, agree only if every result is granted. The last two tests take the same path from a
 * BaseFragment hosted in GuanyuwomenActivity.
 */
package com.mivatia.kaiyizhilu.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.mivatia.kaiyizhilu.MyActivities.personCenter.GuanyuwomenActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.base.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/** Runtime permissions: the screens act in onAgreePermission and give up in onDeniedPermission. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    /**
     * JUnit builds a new test instance per method, so the log starts empty in each test;
     * exact-string assertions would expose a doubled callback such as "agree;agree;".
     */
    private final StringBuilder calls = new StringBuilder();
    private final PermissionHelper.OnPermissionListener listener = new PermissionHelper.OnPermissionListener() {
        @Override
        public void onAgreePermission() {
            calls.append("agree;");
        }

        @Override
        public void onDeniedPermission() {
            calls.append("denied;");
        }
    };
    private ShadowApplication app;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // setup() drives the activity through create, start and resume so it can issue permission
        // requests.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void grantedPermissionsAgreeWithoutAsking() {
        app.grantPermissions(CAMERA, AUDIO);
        new PermissionHelper(activity).checkPermisson(listener, CAMERA, AUDIO);
        assertEquals("agree;", calls.toString());
        // A null last request means no prompt was shown at all.
        assertNull(Shadows.shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void onlyTheMissingPermissionIsAskedFor() {
        app.grantPermissions(CAMERA);
        app.denyPermissions(AUDIO);
        new PermissionHelper(activity).checkPermisson(listener, CAMERA, AUDIO);
        // While the prompt is pending the listener is not called, and the already granted CAMERA
        // is left out of the request.
        assertEquals("", calls.toString());
        assertArrayEquals(new String[]{AUDIO}, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void refusalAtThePromptCallsDenied() {
        app.denyPermissions(CAMERA, AUDIO);
        PermissionHelper helper = new PermissionHelper(activity);
        helper.checkPermisson(listener, CAMERA, AUDIO);
        // The code is read from the request, not written in, so the test holds whatever code the
        // helper chooses.
        ShadowActivity.PermissionsRequest req = Shadows.shadowOf(activity).getLastRequestedPermission();
        helper.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("denied;", calls.toString());
    }

    @Test
    public void grantAtThePromptCallsAgree() {
        app.denyPermissions(CAMERA);
        PermissionHelper helper = new PermissionHelper(activity);
        helper.checkPermisson(listener, CAMERA);
        ShadowActivity.PermissionsRequest req = Shadows.shadowOf(activity).getLastRequestedPermission();
        helper.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("agree;", calls.toString());
    }

    @Test
    public void fragmentRequestComesBackThroughItsActivity() {
        app.denyPermissions(CAMERA);
        GuanyuwomenActivity host = Robolectric.buildActivity(GuanyuwomenActivity.class).setup().get();
        // The test expects GuanyuwomenActivity to hold a BaseFragment in R.id.root.
        BaseFragment fragment = (BaseFragment) host.getSupportFragmentManager().findFragmentById(R.id.root);
        fragment.checkPermisson(listener, CAMERA);
        ShadowActivity.PermissionsRequest req = Shadows.shadowOf(host).getLastRequestedPermission();
        // The result goes to the host activity, not the fragment, so the agree call shows the
        // activity routes it back to the fragment's listener.
        host.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("agree;", calls.toString());
    }

    @Test
    public void fragmentGetsTheActivitysRawRequestCode() {
        // MainActivity hands its fragments the activity's code, with the fragment index on top.
        app.denyPermissions(CAMERA);
        GuanyuwomenActivity host = Robolectric.buildActivity(GuanyuwomenActivity.class).setup().get();
        BaseFragment fragment = (BaseFragment) host.getSupportFragmentManager().findFragmentById(R.id.root);
        fragment.checkPermisson(listener, CAMERA);
        ShadowActivity.PermissionsRequest req = Shadows.shadowOf(host).getLastRequestedPermission();
        // The code is passed to the fragment exactly as the activity received it, and the fragment
        // must still match it.
        fragment.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied;", calls.toString());
    }
}
