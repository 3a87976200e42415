/*
 * Runs the launch end to end against StubServer and opens every in-app activity that gets started.
 * It prints each screen's visible texts and each new dialog and toast, and stops once nothing new
 * has happened for three seconds.
 */
package com.peldevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldevia.activity.LoadingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the phone launches LoadingActivity against the stand-in server; this does the host's
 * part (runs the main looper and the background tasks, opens each activity the app starts) and prints
 * each screen, dialog and toast. Run with: mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		// A launcher intent, so LoadingActivity starts as it would from the home screen.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		show(Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get());
		int dialogs = 0, toasts = 0;
		// The loop ends only after 3000 ms with no new dialog, toast or started activity; any of
		// these restarts the quiet period.
		for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() - quietSince < 3000;) {
			idle();
			Thread.sleep(50);
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			boolean quiet = shown.size() == dialogs && ShadowToast.shownToastCount() == toasts;
			for (; dialogs < shown.size(); dialogs++)
				System.out.println("  dialog: " + describe(shown.get(dialogs)));
			// Only the latest toast text is printed, so several toasts shown within one 50 ms step
			// print as one.
			if (ShadowToast.shownToastCount() != toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}
			List<Intent> intents = new ArrayList<>();
			// The update clause marks the step as not quiet for each intent found; intents come
			// newest first and are put back in start order.
			for (Intent intent; (intent = nextStarted()) != null; quiet = false)
				intents.add(0, intent);
			for (Intent intent : intents) {
				// Intents with no component or for another package, such as the installer's, are
				// printed instead of opened.
				if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals("com.peldevia"))
					System.out.println("  started outside the app: " + intent);
				else
					show(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
			}
			if (!quiet)
				quietSince = System.currentTimeMillis();
		}
	}

	private static String describe(Dialog dialog) {
		// ProgressDialog is itself an AlertDialog, so it is excluded here and reported as
		// progress.
		if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog))
			return shadowOf((AlertDialog) dialog).getMessage() + " " + buttons((AlertDialog) dialog);
		return dialog instanceof ProgressDialog ? "progress" : dialog.toString();
	}

	private static List<String> buttons(AlertDialog dialog) {
		List<String> texts = new ArrayList<>();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE })
			if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE)
				texts.add(dialog.getButton(which).getText().toString());
		return texts;
	}

	private static void show(Activity activity) {
		idle();
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("screen " + activity.getClass().getSimpleName() + ": " + texts);
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view is skipped along with all its children; the walk goes depth first in child
		// order and drops empty texts.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
