package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start. Robolectric is its host: this launches Master as Android would (Verto first),
 * with the scrape-server stand-in and its sample config, lets the main looper run and prints the
 * screen that shows. -Dsteps="step; step; ..." then acts as a person would, printing the screen
 * after each step: type ID TEXT, otp ID (types the code the sign-in stand-in logged), click ID
 * (a view, a check box, or a drawer item such as nav_result), row ID N (taps row N of a list),
 * pick N (item N of the open list dialog), dialog TEXT (types into the open dialog and presses
 * its button), goto FRAGMENT (Master.goToFragment), back.
 */
public class Start extends AppTest {
    private int toasts;

    @Test
    public void start() {
        launch();
        settleLonger();
        print();
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] word = step.trim().split(" ", 3);
            if (word[0].isEmpty()) continue;
            System.out.println("> " + step.trim());
            act(word);
            settleLonger();
            print();
        }
    }

    private void act(String[] word) {
        switch (word[0]) {
            case "type": ((EditText) view(word[1])).setText(word[2]); break;
            case "otp": ((EditText) view(word[1])).setText(code()); break;
            case "click":
                View view = view(word[1]);
                if (view != null) view.performClick();
                else drawer(id(word[1]));
                break;
            case "row": ((RecyclerView) view(word[1])).getChildAt(Integer.parseInt(word[2])).performClick(); break;
            case "pick": ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, Integer.parseInt(word[1]), 0); break;
            case "dialog":
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                editText(dialog.getWindow().getDecorView()).setText(word.length > 1 ? step(word, 1) : "");
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                break;
            case "goto": master.goToFragment(word[1]); break;
            case "back": master.onBackPressed(); break;
            default: System.out.println("unknown step: " + word[0]);
        }
    }

    private static String step(String[] word, int from) {
        return String.join(" ", java.util.Arrays.copyOfRange(word, from, word.length));
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private int id(String name) {
        return master.getResources().getIdentifier(name, "id", master.getPackageName());
    }

    private View view(String name) {
        return view(id(name));
    }

    /** Gives a sync or a link time to reach the screen, as a person would wait. */
    private static void settleLonger() {
        for (int i = 0; i < 4; i++) settle();
    }

    private void print() {
        Fragment top = master.getFragmentManager().findFragmentById(R.id.content);
        System.out.println("=== " + (top == null ? "(nothing)" : top.getClass().getSimpleName()));
        if (top != null && top.getView() != null) texts(top.getView(), "  ");
        for (; toasts < ShadowToast.shownToastCount(); toasts++)
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("  dialog: " + (dialog instanceof ProgressDialog ? "(progress)" : shadowOf((AlertDialog) dialog).getTitle()));
    }

    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(indent + "[" + edit.getHint() + ": " + edit.getText() + "]");
        } else if (view instanceof CompoundButton) {
            System.out.println(indent + (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), indent);
    }
}
