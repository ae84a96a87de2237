/*
 * Resolves the LAUNCHER activity through the package manager, builds it with the launching intent,
 * drains the main looper and then prints the decor view tree. print walks the tree depth-first and
 * adds two spaces of indent per level. It skips invisible views together with everything under
 * them, and it prints only views that have an app id or text.
 */
package com.eltara.easylife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as Android does: the activity that the manifest marks LAUNCHER,
 * then prints the views that the started screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + launcher.activityInfo.name);
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// INVISIBLE and GONE views return here, so none of their children are printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only ids whose top byte is 0x7f, the package id of the app's own resources, are looked
		// up. Framework ids such as android.R.id.content and generated ids would print no name or
		// make getResourceEntryName throw.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Views that have neither an id name nor text, such as plain containers, are not printed,
		// but their children are still visited.
		if (!id.isEmpty() || !text.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
