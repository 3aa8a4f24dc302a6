/*
 * Checks view injection on a real fragment. It sets up GuanyuwomenActivity, takes the fragment in
 * R.id.root and reads its private back_more field by reflection. That field must be the very view
 * that findViewById(R.id.back_more) returns from the fragment's own root view.
 */
package com.mivatia.kaiyizhilu.annotation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.view.View;

import com.mivatia.kaiyizhilu.MyActivities.personCenter.GuanyuwomenActivity;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.GuanyuwomenFragment;
import com.mivatia.kaiyizhilu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** BaseFragment fills a fragment's @InjectView fields from its own layout when the view is made. */
@RunWith(RobolectricTestRunner.class)
public class InjectorFragmentTest {
    @Test
    public void injectedFieldIsTheViewWithItsIdInTheFragmentRoot() throws Exception {
        GuanyuwomenActivity activity = Robolectric.buildActivity(GuanyuwomenActivity.class).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.root);
        // getDeclaredField throws if the field is renamed, which fails the test; setAccessible is
        // needed to read a private field from outside its class.
        Field field = GuanyuwomenFragment.class.getDeclaredField("back_more");
        field.setAccessible(true);
        View injected = (View) field.get(fragment);
        assertNotNull(injected);
        assertSame(fragment.getView().findViewById(R.id.back_more), injected);
    }
}
